/*
 * Builds bindings for a two-button caution dialog and only checks a payment success layout.
 * inflate looks up six children of the caution layout in order and, if all exist, stores the root,
 * both card buttons, the animation view and the tv_title text; inflateCaution is a second entry
 * point to the same method. inflatePaymentSuccess runs the same kind of presence checks on another
 * layout and returns nothing, so callers get no views from it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cloud.zalneren.backup.restore.R;

import com.airbnb.lottie.LottieAnimationView;

public final class CautionDialogBinding
implements ViewBinding {
    public final LinearLayout root;
    /**
     * Both buttons are CardViews, found under btnCancel and btnYes.
     */
    public final CardView cancelButton;
    public final CardView yesButton;
    public final LottieAnimationView lottieView;
    /**
     * The tv_title text from the caution layout.
     */
    public final TextView titleView;

    public CautionDialogBinding(LinearLayout linearLayout, CardView cardView, CardView cardView2, LottieAnimationView lottieAnimationView, TextView textView, TextView textView2, int variant) {
        this.root = linearLayout;
        this.cancelButton = cardView;
        this.yesButton = cardView2;
        this.lottieView = lottieAnimationView;
        this.titleView = textView;
    }

    /**
     * Order: btnCancel, btnYes, lottie, tvCancel, tv_title, tvYes; id is set before each lookup so
     * the failure message names the first missing one.
     */
    public static CautionDialogBinding inflate(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.caution_dialog, null, false);
        int id = R.id.btnCancel;
        CardView cardView = (CardView)ViewBindings.findChildViewById(view, id);
        if (cardView != null) {
            id = R.id.btnYes;
            CardView cardView2 = (CardView)ViewBindings.findChildViewById(view, id);
            if (cardView2 != null) {
                id = R.id.lottie;
                LottieAnimationView lottieAnimationView = (LottieAnimationView)ViewBindings.findChildViewById(view, id);
                if (lottieAnimationView != null) {
                    id = R.id.tvCancel;
                    // tvCancel is only tested for presence: the layout must contain it or
                    // inflation fails, yet the binding keeps no reference to it.
                    if ((TextView)ViewBindings.findChildViewById(view, id) != null) {
                        id = R.id.tv_title;
                        TextView textView = (TextView)ViewBindings.findChildViewById(view, id);
                        if (textView != null) {
                            id = R.id.tvYes;
                            TextView textView2 = (TextView)ViewBindings.findChildViewById(view, id);
                            if (textView2 != null) {
                                // Throws ClassCastException if the layout's top view is not a
                                // LinearLayout.
                                return new CautionDialogBinding((LinearLayout)view, cardView, cardView2, lottieAnimationView, textView, textView2, 0);
                            }
                        }
                    }
                }
            }
        }
        // If tvYes were missing, id would hold R.id.tvYes and the message would end with its
        // resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // The name AutoBackupActivity, AutoBackupClickListener and AutoSyncClickListener call.
    public static CautionDialogBinding inflateCaution(LayoutInflater layoutInflater) {
        return inflate(layoutInflater);
    }

    // Only checks that the payment success layout has all its views; nothing is bound.
    public static void inflatePaymentSuccess(LayoutInflater layoutInflater) {
        // Six IDs are checked in order, btn_later through tv_titleSuccess, and the first missing
        // one is named in the thrown exception.
        View view = layoutInflater.inflate(R.layout.payment_success_dialog, null, false);
        int id = R.id.btn_later;
        if ((CardView)ViewBindings.findChildViewById(view, id) != null) {
            id = R.id.btn_restart;
            if ((CardView)ViewBindings.findChildViewById(view, id) != null) {
                id = R.id.lottie;
                if ((LottieAnimationView)ViewBindings.findChildViewById(view, id) != null) {
                    id = R.id.tvLater;
                    if ((TextView)ViewBindings.findChildViewById(view, id) != null) {
                        id = R.id.tv_restart;
                        if ((TextView)ViewBindings.findChildViewById(view, id) != null) {
                            id = R.id.tv_titleSuccess;
                            if ((TextView)ViewBindings.findChildViewById(view, id) != null) {
                                // The cast only confirms the root is a LinearLayout, throwing
                                // ClassCastException otherwise, before returning.
                                LinearLayout linearLayout = (LinearLayout)view;
                                return;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
