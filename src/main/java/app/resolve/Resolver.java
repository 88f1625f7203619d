/*
 * Turns a raw id into a LookupResult using a supplied ResourceLookup.
 */
package app.resolve;

import android.content.Context;

public interface Resolver {
	LookupResult resolve(Context context, String rawId, ResourceLookup lookup);
}
