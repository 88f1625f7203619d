package support

typealias AudioContext = androidx.appcompat.app.AppCompatActivity
