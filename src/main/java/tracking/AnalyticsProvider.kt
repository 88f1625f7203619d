package tracking

/** The same provider under the package some screens import it from. */
typealias AnalyticsProvider = analytics.AnalyticsProvider
