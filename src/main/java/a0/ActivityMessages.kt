package a0

typealias ActivityMessages = helpers.ActivityMessages
