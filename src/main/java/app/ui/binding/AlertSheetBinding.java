/*
 * Binds the views of three dialog layouts through one type: an alert sheet, an animated dialog and
 * a progress card. Each static inflate method inflates its layout, looks up the required children
 * in a fixed order and passes them to the constructor whose parameter types match, which records
 * the variant. The shared fields hold different views per variant, and getRoot reads the variant
 * to cast the root back. Callers must use only the getters that fit the variant that built the
 * binding, since several of them cast a field and throw ClassCastException on a binding of another
 * layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cloud.zalneren.backup.restore.R;

import com.airbnb.lottie.LottieAnimationView;

public final class AlertSheetBinding
implements ViewBinding {
    // Which layout this binding holds: 0 alert sheet, 1 lottie dialog, 2 progress bar.
    public final int variant;
    /**
     * A LinearLayout in the alert sheet and a CardView in the other two layouts; getRoot and
     * getCardView cast it back by variant.
     */
    public final ViewGroup root;
    /**
     * The adContainer frame in the alert sheet, the root card again in the animated dialog, and
     * the ProgressBar in the progress card.
     */
    public final View panel;
    /**
     * The btnCancel button, the animation view, or the tv_percentage text, by variant.
     */
    public final View actionView;
    /**
     * btnOkay or btn_ok in the first two layouts; in the progress card it holds the
     * tv_restoreContacts text view.
     */
    public final TextView button;
    /**
     * Receives tvMsg, tv_description or tv_contStatus, so getTvMessage and getTvCount return
     * message and status text rather than the titles.
     */
    public final TextView titleView;
    public final TextView messageView;

    public AlertSheetBinding(LinearLayout linearLayout, FrameLayout frameLayout, AppCompatButton appCompatButton, Button button, TextView textView, TextView textView2) {
        this.variant = 0;
        this.root = linearLayout;
        this.panel = frameLayout;
        this.actionView = appCompatButton;
        this.button = button;
        this.titleView = textView;
        this.messageView = textView2;
    }

    /**
     * Takes separate root and panel parameters, but inflateLottieDialog passes the same card for
     * both.
     */
    public AlertSheetBinding(CardView cardView, Button button, CardView cardView2, LottieAnimationView lottieAnimationView, TextView textView, TextView textView2) {
        this.variant = 1;
        this.root = cardView;
        this.button = button;
        this.panel = cardView2;
        this.actionView = lottieAnimationView;
        this.titleView = textView;
        this.messageView = textView2;
    }

    /**
     * The text views fill titleView, messageView, actionView and button in that order, so the
     * percentage text lands in actionView.
     */
    public AlertSheetBinding(CardView cardView, ProgressBar progressBar, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        this.variant = 2;
        this.root = cardView;
        this.panel = progressBar;
        this.titleView = textView;
        this.messageView = textView2;
        this.actionView = textView3;
        this.button = textView4;
    }

    /**
     * Looks up adContainer, btnCancel, btnOkay, tvMsg and tvTitle in turn, setting id before each
     * lookup; the first null stops the chain with id still naming that view.
     */
    public static AlertSheetBinding inflate(LayoutInflater layoutInflater) {
        // Inflated with no parent and not attached, so the caller places the root itself, for
        // example as a dialog's content.
        View view = layoutInflater.inflate(R.layout.alert_dialog_sheet, null, false);
        int id = R.id.adContainer;
        FrameLayout frameLayout = (FrameLayout)ViewBindings.findChildViewById(view, id);
        if (frameLayout != null) {
            id = R.id.btnCancel;
            AppCompatButton appCompatButton = (AppCompatButton)ViewBindings.findChildViewById(view, id);
            if (appCompatButton != null) {
                id = R.id.btnOkay;
                Button button = (Button)ViewBindings.findChildViewById(view, id);
                if (button != null) {
                    id = R.id.tvMsg;
                    TextView textView = (TextView)ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        id = R.id.tvTitle;
                        TextView textView2 = (TextView)ViewBindings.findChildViewById(view, id);
                        if (textView2 != null) {
                            // Casting the root throws ClassCastException if the layout's top view
                            // is not a LinearLayout; tvMsg is passed before tvTitle, which puts it
                            // in titleView.
                            return new AlertSheetBinding((LinearLayout)view, frameLayout, appCompatButton, button, textView, textView2);
                        }
                    }
                }
            }
        }
        // Reached only on a failed lookup: if btnOkay is missing, id holds R.id.btnOkay and the
        // message ends with that ID's resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static AlertSheetBinding inflateLottieDialog(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.lottie_dialog, null, false);
        int id = R.id.btn_ok;
        Button button = (Button)ViewBindings.findChildViewById(view, id);
        if (button != null) {
            CardView cardView = (CardView)view;
            id = R.id.lottie_file;
            LottieAnimationView lottieAnimationView = (LottieAnimationView)ViewBindings.findChildViewById(view, id);
            if (lottieAnimationView != null) {
                id = R.id.tv_description;
                TextView textView = (TextView)ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    id = R.id.tv_titleDialog;
                    TextView textView2 = (TextView)ViewBindings.findChildViewById(view, id);
                    if (textView2 != null) {
                        return new AlertSheetBinding(cardView, button, cardView, lottieAnimationView, textView, textView2);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static AlertSheetBinding inflateProgressBar(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.progress_bar_layout, null, false);
        int id = R.id.pbProcessing;
        ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(view, id);
        if (progressBar != null) {
            id = R.id.tv_contStatus;
            TextView textView = (TextView)ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.tv_loading;
                TextView textView2 = (TextView)ViewBindings.findChildViewById(view, id);
                if (textView2 != null) {
                    id = R.id.tv_percentage;
                    TextView textView3 = (TextView)ViewBindings.findChildViewById(view, id);
                    if (textView3 != null) {
                        id = R.id.tv_restoreContacts;
                        TextView textView4 = (TextView)ViewBindings.findChildViewById(view, id);
                        if (textView4 != null) {
                            return new AlertSheetBinding((CardView)view, progressBar, textView, textView2, textView3, textView4);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final CardView getCardView() {
        int currentVariant = this.variant;
        // Every branch casts root to CardView, so this is only valid for variants 1 and 2; on the
        // alert sheet the LinearLayout root makes the cast throw.
        CardView cardView = currentVariant != 0 ? (currentVariant != 1 ? (CardView)this.root : (CardView)this.root) : (CardView)this.root;
        return cardView;
    }

    @Override
    public final View getRoot() {
        int currentVariant = this.variant;
        // Variant 0 returns the LinearLayout root; any other value goes through getCardView.
        View view = currentVariant != 0 ? (currentVariant != 1 ? this.getCardView() : this.getCardView()) : (LinearLayout)this.root;
        return view;
    }

    // The names the sheet and delete-progress callers read. In the alert sheet btnCancel is
    // actionView, tvMessage titleView and btnOk button; in the progress bar variant progressBar is
    // panel, tvPercentage and tvProgress actionView, and tvCount titleView.
    public final View getBtnCancel() {
        return this.actionView;
    }

    public final TextView getTvMessage() {
        return this.titleView;
    }

    public final TextView getBtnOk() {
        return this.button;
    }

    public final ProgressBar getProgressBar() {
        // Only the progress card holds a ProgressBar in panel; the other variants make this cast
        // throw.
        return (ProgressBar)this.panel;
    }

    public final TextView getTvPercentage() {
        // Both this and getTvProgress read actionView, the tv_percentage text in the progress
        // card; on the animated dialog, whose actionView is the animation view, the cast throws.
        return (TextView)this.actionView;
    }

    public final TextView getTvProgress() {
        return (TextView)this.actionView;
    }

    public final TextView getTvCount() {
        return this.titleView;
    }
}
