package activity

typealias AudioContext = androidx.appcompat.app.AppCompatActivity
