/*
 * Implements RouteContract over an x_2 source, an InterstitialCallback owner and a RouteSpec, with
 * both methods touching their inputs before throwing.
 */
package app.route

import app.activity.ActivityMessages
import androidx.appcompat.widget.x_2
import app.connection.RouteContract
import app.connection.RouteHandle
import app.routing.RouteSpec
import app.work.util.InterstitialCallback
import org.apache.http.util.Args
import signin.GoogleSignInHelper

class RouteConnection(
    @JvmField val source: x_2,
    @JvmField val owner: InterstitialCallback,
    @JvmField val route: RouteSpec
) : RouteContract {

    // always ends in a NullPointerException
    override fun getRoute(): RouteHandle {
        Args.notNull(route, "Route")
        ActivityMessages.handle(source.q)
        throw NullPointerException()
    }

    // always ends in a NullPointerException
    override fun reset() {
        // If owner.tag is not a GoogleSignInHelper, this cast throws ClassCastException, so that
        // error reaches the caller first.
        owner.tag as GoogleSignInHelper
        throw NullPointerException()
    }
}
