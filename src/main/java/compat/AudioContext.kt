package compat

typealias AudioContext = androidx.appcompat.app.AppCompatActivity
