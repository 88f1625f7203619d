package routing;

import java.util.Collections;

import org.apache.http.HttpHost;
import org.apache.http.conn.routing.RouteInfo.LayerType;
import org.apache.http.conn.routing.RouteInfo.TunnelType;

import db.RouteSpec;

/**
 * Holds shared route constants. defaultRoute targets noHost, with null second argument, an empty
 * list, false, and plain tunnel and layer types.
 */
public abstract class RouteDefaults {

    /**
     * The special host used when there is no host.
     */
    public static final HttpHost noHost = new HttpHost("127.0.0.255", 0, "no-host");

    /**
     * The default route.
     */
    public static final RouteSpec defaultRoute = new RouteSpec(
                    noHost, null,
                    Collections.emptyList(),
                    false,
                    TunnelType.PLAIN,
                    LayerType.PLAIN);

}
