package base

typealias AudioContext = androidx.appcompat.app.AppCompatActivity
