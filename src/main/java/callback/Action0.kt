package callback

typealias Action0 = () -> Any
