/*
 * Binds two dialog layouts, a premium subscription offer and a done dialog, plus a card-rooted
 * form built only through its constructor. The three constructors are chosen by parameter types,
 * and each sets the variant and maps its views onto the same eight fields, so a name like descView
 * or buyTextView says little about which view it holds; the field comments give the mapping.
 * getRoot returns the card for variant 0 and the LinearLayout root for the others.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cloud.zalneren.backup.restore.R;

import com.airbnb.lottie.LottieAnimationView;

public final class PremiumSubsBinding
implements ViewBinding {
    // 0: the card is the root, 1: premium subscription dialog, 2: done dialog.
    public final int variant;
    /**
     * Set by all three constructors, though getRoot does not return it for variant 0.
     */
    public final LinearLayout root;
    /**
     * btnBuy in the subscription dialog, btnOk in the done dialog, and the root card in variant 0.
     */
    public final CardView buyButton;
    /**
     * The btnCancel image, the btnView card, or a FrameLayout in variant 0.
     */
    public final View cancelIcon;
    /**
     * descEnd in the subscription dialog but the R.id.title text in the done dialog.
     */
    public final TextView descView;
    /**
     * The lottie ID looked up as an ImageView in the subscription dialog and as an animation view
     * in the done dialog; a button in variant 0.
     */
    public final View lottieView;
    /**
     * title in the subscription dialog, tvView in the done dialog.
     */
    public final TextView titleView;
    /**
     * trialDuration, or tvYes in the done dialog.
     */
    public final TextView durationView;
    /**
     * The tvBuy text, or the isView LinearLayout in the done dialog.
     */
    public final View buyTextView;

    public PremiumSubsBinding(CardView cardView, FrameLayout frameLayout, AppCompatButton appCompatButton, AppCompatButton appCompatButton2, LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView, TextView textView2) {
        this.variant = 0;
        this.buyButton = cardView;
        this.cancelIcon = frameLayout;
        this.lottieView = appCompatButton;
        this.durationView = appCompatButton2;
        this.root = linearLayout;
        this.buyTextView = linearLayout2;
        this.descView = textView;
        this.titleView = textView2;
    }

    /**
     * Differs from the variant 1 constructor at the third parameter, a CardView rather than an
     * ImageView, which is how the done dialog call resolves here.
     */
    public PremiumSubsBinding(LinearLayout linearLayout, CardView cardView, CardView cardView2, LinearLayout linearLayout2, LottieAnimationView lottieAnimationView, TextView textView, TextView textView2, TextView textView3) {
        this.variant = 2;
        this.root = linearLayout;
        this.buyButton = cardView;
        this.cancelIcon = cardView2;
        this.buyTextView = linearLayout2;
        this.lottieView = lottieAnimationView;
        this.descView = textView;
        this.titleView = textView2;
        this.durationView = textView3;
    }

    public PremiumSubsBinding(LinearLayout linearLayout, CardView cardView, ImageView imageView, TextView textView, ImageView imageView2, TextView textView2, TextView textView3, TextView textView4) {
        this.variant = 1;
        this.root = linearLayout;
        this.buyButton = cardView;
        this.cancelIcon = imageView;
        this.descView = textView;
        this.lottieView = imageView2;
        this.titleView = textView2;
        this.durationView = textView3;
        this.buyTextView = textView4;
    }

    /**
     * Checks btnBuy, btnCancel, descEnd, lottie, title, trialDuration and tvBuy in order; the
     * first null ends the chain and id still names it.
     */
    public static PremiumSubsBinding inflate(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.premium_subs_dialog, null, false);
        int id = R.id.btnBuy;
        CardView cardView = (CardView)ViewBindings.findChildViewById(view, id);
        if (cardView != null) {
            id = R.id.btnCancel;
            ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.descEnd;
                TextView textView = (TextView)ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    id = R.id.lottie;
                    // Cast to ImageView, so a lottie view of an incompatible type throws
                    // ClassCastException.
                    ImageView imageView2 = (ImageView)ViewBindings.findChildViewById(view, id);
                    if (imageView2 != null) {
                        id = R.id.title;
                        TextView textView2 = (TextView)ViewBindings.findChildViewById(view, id);
                        if (textView2 != null) {
                            id = R.id.trialDuration;
                            TextView textView3 = (TextView)ViewBindings.findChildViewById(view, id);
                            if (textView3 != null) {
                                id = R.id.tvBuy;
                                TextView textView4 = (TextView)ViewBindings.findChildViewById(view, id);
                                if (textView4 != null) {
                                    return new PremiumSubsBinding((LinearLayout)view, cardView, imageView, textView, imageView2, textView2, textView3, textView4);
                                }
                            }
                        }
                    }
                }
            }
        }
        // If trialDuration is missing, id holds R.id.trialDuration and its resource name closes
        // the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // The name ContextKt.showTrialDialog calls.
    public static PremiumSubsBinding inflatePremiumSubs(LayoutInflater layoutInflater) {
        return inflate(layoutInflater);
    }

    /**
     * Same pattern over btnOk, btnView, isView, lottie, title, tvView and tvYes, producing variant
     * 2.
     */
    public static PremiumSubsBinding inflateShowDone(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.show_done_dialog, null, false);
        int id = R.id.btnOk;
        CardView cardView = (CardView)ViewBindings.findChildViewById(view, id);
        if (cardView != null) {
            id = R.id.btnView;
            CardView cardView2 = (CardView)ViewBindings.findChildViewById(view, id);
            if (cardView2 != null) {
                id = R.id.isView;
                LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                if (linearLayout != null) {
                    id = R.id.lottie;
                    LottieAnimationView lottieAnimationView = (LottieAnimationView)ViewBindings.findChildViewById(view, id);
                    if (lottieAnimationView != null) {
                        id = R.id.title;
                        TextView textView = (TextView)ViewBindings.findChildViewById(view, id);
                        if (textView != null) {
                            id = R.id.tvView;
                            TextView textView2 = (TextView)ViewBindings.findChildViewById(view, id);
                            if (textView2 != null) {
                                id = R.id.tvYes;
                                TextView textView3 = (TextView)ViewBindings.findChildViewById(view, id);
                                if (textView3 != null) {
                                    // Argument order puts title in descView, tvView in titleView
                                    // and tvYes in durationView.
                                    return new PremiumSubsBinding((LinearLayout)view, cardView, cardView2, linearLayout, lottieAnimationView, textView, textView2, textView3);
                                }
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
        int currentVariant = this.variant;
        // Variant 0 returns the buyButton card; 1 and 2 return the LinearLayout root.
        View view = currentVariant != 0 ? this.root : this.buyButton;
        return view;
    }
}
