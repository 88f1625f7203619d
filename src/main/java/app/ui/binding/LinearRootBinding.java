/*
 * Wraps a LinearLayout as a binding whose getRoot returns it; there is no inflate method, so the
 * creator passes the views in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LinearRootBinding
implements ViewBinding {
    public final LinearLayout root;

    public LinearRootBinding(LinearLayout linearLayout, TextView textView) {
        this.root = linearLayout;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
