package qb

/** HttpCore's HttpParams. */
typealias b_2 = org.apache.http.params.HttpParams
