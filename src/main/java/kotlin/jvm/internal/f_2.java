package kotlin.jvm.internal;

import org.apache.http.util.Args;

/**
 * HttpCore's argument checks (org.apache.http.util.Args) under the short names the HttpCore
 * copies call: l notNull, k notNegative, m positive, b check (message first).
 */
public final class f_2 {

    private f_2() {
    }

    public static <T> T l(T argument, String name) {
        return Args.notNull(argument, name);
    }

    public static int k(int n, String name) {
        return Args.notNegative(n, name);
    }

    public static int m(int n, String name) {
        return Args.positive(n, name);
    }

    public static void b(String message, boolean expression) {
        Args.check(expression, message);
    }
}
