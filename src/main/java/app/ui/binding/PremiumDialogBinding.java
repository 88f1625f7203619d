/*
 * Binds the views of several small dialogs through one set of mostly plain View fields, and
 * records in mode (0 to 3) which constructor filled them. Each constructor stores a different mix
 * of widgets, so a caller must know the mode before casting a field. getRoot returns rootView for
 * modes 0 and 2 and buyCard otherwise. inflate builds premium_dialog through the mode 2
 * constructor, and inflateSelectedItems builds selected_items_report_dialog through the mode 3
 * one, passing its CardView root in as buyCard.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cloud.zalneren.backup.restore.R;

import com.airbnb.lottie.LottieAnimationView;

public final class PremiumDialogBinding implements ViewBinding {
  /**
   * Fixed by the constructor; getRoot reads it to choose which field is the root.
   */
  public final int mode;
  /**
   * In modes 1 and 3 this holds a button, an ImageButton or the AppCompatButton btnCancel, rather
   * than the root; getCancelButton returns it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final CardView buyCard;

  @NonNull
  public final View closeBtn;

  @NonNull
  public final TextView descText;

  @NonNull
  public final View lottieView;

  @NonNull
  public final View titleText;

  @NonNull
  public final View buyText;

  /**
   * Used by inflateSelectedItems: btnCancel goes to rootView, btnOk to closeBtn and btnView to
   * lottieView. The three texts go to descText, titleText and buyText.
   */
  public PremiumDialogBinding(CardView buyCard, AppCompatButton rootView, AppCompatButton closeBtn,
      AppCompatButton lottieView, TextView descText, TextView titleText, TextView buyText) {
    this.mode = 3;
    this.buyCard = buyCard;
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.lottieView = lottieView;
    this.descText = descText;
    this.titleText = titleText;
    this.buyText = buyText;
  }

  /**
   * Mode 1 stores an ImageButton in rootView and a CardView in closeBtn, and leaves buyCard as the
   * root.
   */
  public PremiumDialogBinding(CardView buyCard, ImageButton rootView, CardView closeBtn,
      TextView descText, TextView lottieView, TextView titleText, TextView buyText) {
    this.mode = 1;
    this.buyCard = buyCard;
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.descText = descText;
    this.lottieView = lottieView;
    this.titleText = titleText;
    this.buyText = buyText;
  }

  /**
   * Mode 0 places LottieAnimationViews in lottieView and titleText and a ProgressBar in buyText,
   * which is why those fields are plain Views.
   */
  public PremiumDialogBinding(LinearLayout rootView, LottieAnimationView lottieView,
      LottieAnimationView titleText, CardView buyCard, LinearLayout closeBtn, ProgressBar buyText,
      TextView descText) {
    this.mode = 0;
    this.rootView = rootView;
    this.lottieView = lottieView;
    this.titleText = titleText;
    this.buyCard = buyCard;
    this.closeBtn = closeBtn;
    this.buyText = buyText;
    this.descText = descText;
  }

  /**
   * Mode 2, filled by inflate: a LinearLayout root, an ImageView close button and TextViews for
   * the texts.
   */
  public PremiumDialogBinding(LinearLayout rootView, CardView buyCard, ImageView closeBtn,
      TextView descText, LottieAnimationView lottieView, TextView titleText, TextView buyText) {
    this.mode = 2;
    this.rootView = rootView;
    this.buyCard = buyCard;
    this.closeBtn = closeBtn;
    this.descText = descText;
    this.lottieView = lottieView;
    this.titleText = titleText;
    this.buyText = buyText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // An instance from inflate has mode 2 and returns its LinearLayout root. One from
    // inflateSelectedItems has mode 3, falls to default and returns the CardView root it was given
    // as buyCard.
    switch (mode) {
      case 0:
      case 2:
        return (LinearLayout) rootView;
      default:
        return buyCard;
    }
  }

  @NonNull
  public static PremiumDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The tree is unattached, and the root is cast to LinearLayout below, so premium_dialog must
    // have a LinearLayout root.
    View view = inflater.inflate(R.layout.premium_dialog, null, false);
    int id;
    // Each null lookup leaves id at the id just tried and breaks here, so the exception names the
    // first absent view in the order btnBuy, btnCancel, desc, lottie, title, tvBuy.
    missingId: {
      id = R.id.btnBuy;
      CardView buyCard = (CardView) ViewBindings.findChildViewById(view, id);
      if (buyCard == null) {
        break missingId;
      }
      id = R.id.btnCancel;
      ImageView cancelBtn = (ImageView) ViewBindings.findChildViewById(view, id);
      if (cancelBtn == null) {
        break missingId;
      }
      id = R.id.desc;
      TextView desc = (TextView) ViewBindings.findChildViewById(view, id);
      if (desc == null) {
        break missingId;
      }
      id = R.id.lottie;
      LottieAnimationView lottie = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
      if (lottie == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.tvBuy;
      TextView tvBuy = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvBuy == null) {
        break missingId;
      }
      return new PremiumDialogBinding((LinearLayout) view, buyCard, cancelBtn, desc, lottie, title,
          tvBuy);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PremiumDialogBinding inflateSelectedItems(@NonNull LayoutInflater inflater) {
    // Same lookup pattern as inflate, over btnCancel, btnOk, btnView and three texts; this
    // layout's root must be a CardView for the constructor call.
    View view = inflater.inflate(R.layout.selected_items_report_dialog, null, false);
    int id;
    missingId: {
      id = R.id.btnCancel;
      AppCompatButton btnCancel = (AppCompatButton) ViewBindings.findChildViewById(view, id);
      if (btnCancel == null) {
        break missingId;
      }
      id = R.id.btnOk;
      AppCompatButton btnOk = (AppCompatButton) ViewBindings.findChildViewById(view, id);
      if (btnOk == null) {
        break missingId;
      }
      id = R.id.btnView;
      AppCompatButton btnView = (AppCompatButton) ViewBindings.findChildViewById(view, id);
      if (btnView == null) {
        break missingId;
      }
      id = R.id.filesType;
      TextView filesType = (TextView) ViewBindings.findChildViewById(view, id);
      if (filesType == null) {
        break missingId;
      }
      id = R.id.foldersToBackup;
      TextView foldersToBackup = (TextView) ViewBindings.findChildViewById(view, id);
      if (foldersToBackup == null) {
        break missingId;
      }
      id = R.id.imagesToBackup;
      TextView imagesToBackup = (TextView) ViewBindings.findChildViewById(view, id);
      if (imagesToBackup == null) {
        break missingId;
      }
      return new PremiumDialogBinding((CardView) view, btnCancel, btnOk, btnView, filesType, foldersToBackup,
          imagesToBackup);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // The names showSelectionDialog reads in the selected items dialog (mode 3): cancelButton is
  // btnCancel and closeView btnOk.
  @NonNull
  public View getCancelButton() {
    // Returns btnCancel in mode 3; in modes 0 and 2 it returns the root layout.
    return rootView;
  }

  @NonNull
  public View getCloseView() {
    // btnOk in mode 3, and the btnCancel ImageView in mode 2.
    return closeBtn;
  }
}
