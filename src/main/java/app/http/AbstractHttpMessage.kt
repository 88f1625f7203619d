package app.http

import org.apache.http.f_2
import org.apache.http.message.BasicHeader
import org.apache.http.message.HeaderGroup
import org.apache.http.params.BasicHttpParams
import qb.b_2

abstract class AbstractHttpMessage : f_2 {
    @JvmField
    var headerGroup: HeaderGroup = HeaderGroup()

    @JvmField
    var params: b_2? = null

    /**
     * A convenience method for creating and adding a new [org.apache.http.Header].
     *
     * @param name the name of the `Header`.
     * @param value the value of the `Header`.
     */
    override fun addHeader(name: String?, value: String?) {
        kotlin.jvm.internal.f_2.l(name, "Header name")
        // Appends rather than replaces, so repeated names keep every header.
        headerGroup.addHeader(
            BasicHeader(name, value)
        )
    }

    /**
     * Created on first access and kept, so later calls return the same object.
     */
    override fun getParams(): b_2? {
        if (params == null) {
            params = BasicHttpParams()
        }
        return params
    }
}
