package app.listeners

typealias LoadFailureHandler = i8.b_2
