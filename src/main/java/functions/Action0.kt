package functions

/** The same callback as callback.Action0. */
typealias Action0 = callback.Action0
