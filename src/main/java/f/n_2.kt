package f

typealias n_2 = androidx.appcompat.app.AppCompatActivity
