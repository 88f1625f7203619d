package appopen

// the splash's app-open ad manager
typealias AppOpenAd = app.work.util.InterstitialCallback
