package helpers

typealias ViewHelper = ActivityMessages
