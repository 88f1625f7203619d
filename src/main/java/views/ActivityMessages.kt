package views

typealias ActivityMessages = helpers.ActivityMessages
