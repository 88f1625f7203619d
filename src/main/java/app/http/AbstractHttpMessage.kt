package app.http

import org.apache.http.util.Args
import org.apache.http.HttpMessage
import org.apache.http.message.BasicHeader
import org.apache.http.message.HeaderGroup
import org.apache.http.params.BasicHttpParams
import org.apache.http.params.HttpParams

abstract class AbstractHttpMessage : HttpMessage {
    @JvmField
    var headerGroup: HeaderGroup = HeaderGroup()

    @JvmField
    var params: HttpParams? = null

    /**
     * A convenience method for creating and adding a new [org.apache.http.Header].
     *
     * @param name the name of the `Header`.
     * @param value the value of the `Header`.
     */
    override fun addHeader(name: String?, value: String?) {
        Args.notNull(name, "Header name")
        // Appends rather than replaces, so repeated names keep every header.
        headerGroup.addHeader(
            BasicHeader(name, value)
        )
    }

    /**
     * Created on first access and kept, so later calls return the same object.
     */
    override fun getParams(): HttpParams? {
        if (params == null) {
            params = BasicHttpParams()
        }
        return params
    }
}
