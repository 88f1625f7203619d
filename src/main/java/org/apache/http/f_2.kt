package org.apache.http

/** HttpCore's HttpMessage. */
typealias f_2 = HttpMessage
