package app.selection

typealias SelectionHolder = app.work.util.InterstitialCallback
