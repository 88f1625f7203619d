/*
 * Maps names to int ids in a Context; one variant takes a checkDefault flag.
 */
package app.resolve;

import android.content.Context;

public interface ResourceLookup {
	int lookupId(Context context, String name);
	int lookupIdOrDefault(Context context, String name, boolean checkDefault);
}
