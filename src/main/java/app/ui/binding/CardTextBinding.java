/*
 * Pairs a card root with one text view for callers that build both views themselves; getRoot
 * returns the card.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardTextBinding
implements ViewBinding {
    public final CardView root;
    public final TextView titleView;

    public CardTextBinding(CardView cardView, TextView textView) {
        this.root = cardView;
        this.titleView = textView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
