package listeners

// consent form load failure, logged
typealias FormErrorListener = i8.b_2
