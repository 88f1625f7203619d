package messages

typealias ActivityMessages = helpers.ActivityMessages
