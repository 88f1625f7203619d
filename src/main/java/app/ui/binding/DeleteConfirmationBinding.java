/*
 * Binds a delete confirmation card with cancel and OK buttons and a title. inflate builds variant
 * 1 with a CardView root, while the constructor accepts any root and variant, and getRoot uses the
 * variant to decide how to cast the root. The extra getters give other screens their own names for
 * the same fields and cast where needed, so each works only on bindings whose views have the
 * matching types.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cloud.zalneren.backup.restore.R;

public final class DeleteConfirmationBinding
implements ViewBinding {
    // 0: root is a RelativeLayout, otherwise a CardView (delete confirmation dialog).
    public final int variant;
    public final ViewGroup root;
    public final View confirmButton;
    public final View okButton;
    public final View titleView;

    public DeleteConfirmationBinding(ViewGroup root, View appCompatButton, View appCompatButton2, View textView, int variant) {
        this.variant = variant;
        this.root = root;
        this.confirmButton = appCompatButton;
        this.okButton = appCompatButton2;
        this.titleView = textView;
    }

    /**
     * Looks up btnCancel, btnOk and tv_titleDelete in that order; the first null stops the chain
     * with id still naming that view.
     */
    public static DeleteConfirmationBinding inflate(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.delete_confirmation_dialog, null, false);
        int id = R.id.btnCancel;
        AppCompatButton appCompatButton = (AppCompatButton)ViewBindings.findChildViewById(view, id);
        if (appCompatButton != null) {
            id = R.id.btnOk;
            AppCompatButton appCompatButton2 = (AppCompatButton)ViewBindings.findChildViewById(view, id);
            if (appCompatButton2 != null) {
                id = R.id.tv_titleDelete;
                TextView textView = (TextView)ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    // The root is cast to CardView, matching variant 1; a different top-level type
                    // makes the cast throw.
                    return new DeleteConfirmationBinding((CardView)view, appCompatButton, appCompatButton2, textView, 1);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // The name the photo toolbar and DocumentActionListener call.
    public static DeleteConfirmationBinding inflateDeleteConfirmation(LayoutInflater layoutInflater) {
        return inflate(layoutInflater);
    }

    @Override
    public final View getRoot() {
        int currentVariant = this.variant;
        // Any nonzero variant, not only 1, takes the CardView branch.
        View view = currentVariant != 0 ? (CardView)this.root : (RelativeLayout)this.root;
        return view;
    }

    // The names the audio and archive screens read: cancelButton is confirmButton (btnCancel),
    // deleteButton okButton (btnOk) and dialogCard the card root. In the formats sheet (variant 0)
    // searchView is titleView.
    public final View getCancelButton() {
        return this.confirmButton;
    }

    public final View getDeleteButton() {
        return this.okButton;
    }

    public final CardView getDialogCard() {
        // Throws ClassCastException for a variant 0 binding built with a RelativeLayout root.
        return (CardView)this.root;
    }

    public final SearchView getSearchView() {
        // Bindings from inflate hold the tv_titleDelete TextView here, so on them this cast
        // throws; it works only when the constructor got a SearchView.
        return (SearchView)this.titleView;
    }
}
