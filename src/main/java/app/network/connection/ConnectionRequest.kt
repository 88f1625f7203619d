/*
 * Implements a connection request that requires a non-null route, then takes the connection
 * manager's lock and passes its shutdown state to y_2.d before the method throws; abortRequest
 * does nothing.
 */
package app.network.connection

import org.apache.http.util.Args
import app.network.client.ActivityResultListener
import app.network.client.ClientConnectionRequest
import db.RouteSpec
import kotlinx.coroutines.y_2

class ConnectionRequest(val connectionManager : ClientConnectionManager, val route : RouteSpec?, val state: Any?) : ClientConnectionRequest {
    override fun getConnection() : ActivityResultListener {
        // Args.notNull throws IllegalArgumentException when route is null, before the manager's
        // lock is ever taken.
        Args.notNull(route, "Route")
        synchronized (connectionManager) {
            y_2.d("Connection manager has been shut down", !connectionManager.isShutdown)
            // No connection is handed out once the shutdown check has run
            throw NullPointerException()
        }
    }

    override fun abortRequest() {
    }
}
