/*
 * Binds a permission dialog whose CardView root holds cancel and OK buttons; inflate finds both by
 * ID and inflateSensitivePermission forwards to it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cloud.zalneren.backup.restore.R;

public final class SensitivePermissionBinding
implements ViewBinding {
    public final CardView root;
    /**
     * The btnCancel and btnOk buttons, typed as plain View.
     */
    public final View cancelButton;
    public final View okButton;

    public SensitivePermissionBinding(CardView cardView, View appCompatButton, View appCompatButton2, int variant) {
        this.root = cardView;
        this.cancelButton = appCompatButton;
        this.okButton = appCompatButton2;
    }

    /**
     * Looks up btnCancel then btnOk; the first null leaves id naming it for the exception.
     */
    public static SensitivePermissionBinding inflate(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.sensitive_permission_dialog, null, false);
        int id = R.id.btnCancel;
        AppCompatButton appCompatButton = (AppCompatButton)ViewBindings.findChildViewById(view, id);
        if (appCompatButton != null) {
            id = R.id.btnOk;
            AppCompatButton appCompatButton2 = (AppCompatButton)ViewBindings.findChildViewById(view, id);
            if (appCompatButton2 != null) {
                // The root must be a CardView or the cast throws ClassCastException.
                return new SensitivePermissionBinding((CardView)view, appCompatButton, appCompatButton2, 1);
            }
        }
        // For a missing btnOk the message ends with the resource name of R.id.btnOk.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // The name ContextKt.showConfirmDialog calls.
    public static SensitivePermissionBinding inflateSensitivePermission(LayoutInflater layoutInflater) {
        return inflate(layoutInflater);
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
