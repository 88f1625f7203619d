/*
 * Holds the views of the backup report dialog in public final fields and hands them out through
 * getters. inflate builds the backup_report_dialog tree and finds each required child by id in a
 * fixed order. It then passes the found views to the second constructor, and the first absent id
 * stops the search and is named in a NullPointerException. The first constructor stores a
 * different mix of widgets in the same fields, so several fields are typed View or ViewGroup and
 * the text getters cast them back.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cloud.zalneren.backup.restore.R;

import com.airbnb.lottie.LottieAnimationView;

public final class BackupReportDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout cb1;

  @NonNull
  public final ViewGroup cb2;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final TextView text1;

  /**
   * img2, text2 and text3 are plain Views because the two constructors put different kinds here:
   * an ImageView, a RecyclerView and an ImageView from the first, TextViews from the second.
   */
  @NonNull
  public final View img2;

  @NonNull
  public final View text2;

  @NonNull
  public final View text3;

  @NonNull
  public final TextView text4;

  /**
   * Stores each argument unchanged; text1 takes a Button, which is a TextView subclass, so the
   * TextView field still fits.
   */
  public BackupReportDialogBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout cb1,
      @NonNull LinearLayout cb2, @NonNull ImageView img1, @NonNull Button text1,
      @NonNull ImageView img2, @NonNull RecyclerView text2, @NonNull ImageView text3,
      @NonNull TextView text4) {
    this.rootView = rootView;
    this.cb1 = cb1;
    this.cb2 = cb2;
    this.img1 = img1;
    this.text1 = text1;
    this.img2 = img2;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
  }

  /**
   * Argument order differs from field order: btnOk goes to cb1 and btnEditSch to cb2, which works
   * because CardView extends FrameLayout. This is the constructor inflate calls.
   */
  public BackupReportDialogBinding(LinearLayout container, CardView btnEditSch, CardView btnOk,
      LottieAnimationView lottie, TextView tvBackupType, TextView tvBackupUsingValue,
      TextView tvDuration, TextView tvOk, TextView tvEditSch) {
    this.rootView = container;
    this.cb2 = btnEditSch;
    this.cb1 = btnOk;
    this.img1 = lottie;
    this.text4 = tvBackupType;
    this.img2 = tvBackupUsingValue;
    this.text3 = tvDuration;
    this.text1 = tvOk;
    this.text2 = tvEditSch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BackupReportDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the tree unattached to any parent.
    View view = inflater.inflate(R.layout.backup_report_dialog, null, false);
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just tried. For
    // example, a layout lacking tv_duration leaves id at R.id.tv_duration, and the exception names
    // it. Because lookups run in order, only the earliest absent id is reported.
    missingId: {
      id = R.id.btn_editSch;
      CardView btnEditSch = (CardView) ViewBindings.findChildViewById(view, id);
      if (btnEditSch == null) {
        break missingId;
      }
      id = R.id.btnOk;
      CardView btnOk = (CardView) ViewBindings.findChildViewById(view, id);
      if (btnOk == null) {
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
      id = R.id.tv_backupType;
      TextView tvBackupType = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvBackupType == null) {
        break missingId;
      }
      id = R.id.tv_backupUsing;
      TextView tvBackupUsing = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvBackupUsing == null) {
        break missingId;
      }
      id = R.id.tv_backupUsingValue;
      TextView tvBackupUsingValue = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvBackupUsingValue == null) {
        break missingId;
      }
      id = R.id.tv_duration;
      TextView tvDuration = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvDuration == null) {
        break missingId;
      }
      id = R.id.tv_ok;
      TextView tvOk = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvOk == null) {
        break missingId;
      }
      id = R.id.tveditSch;
      TextView tvEditSch = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvEditSch == null) {
        break missingId;
      }
      // The layout's root must be a LinearLayout; any other root type throws ClassCastException at
      // this cast.
      return new BackupReportDialogBinding((LinearLayout) view, btnEditSch, btnOk, lottie,
          tvBackupType, tvBackupUsingValue, tvDuration, tvOk, tvEditSch);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // The names the schedule dialogs of AutoSyncActivity and AutoBackupActivity read: frame is the
  // OK card, container the edit card, and the texts are tv_duration, tv_backupType and
  // tv_backupUsingValue.
  @NonNull
  public FrameLayout getFrame() {
    return cb1;
  }

  @NonNull
  public ViewGroup getContainer() {
    return cb2;
  }

  @NonNull
  public TextView getTvDuration() {
    // The cast holds for instances from the second constructor; for the first, text3 is an
    // ImageView and the cast throws ClassCastException. getDurationText returns the same view
    // under the same rule.
    return (TextView) text3;
  }

  @NonNull
  public TextView getDurationText() {
    return (TextView) text3;
  }

  @NonNull
  public TextView getTvBackupType() {
    return text4;
  }

  @NonNull
  public TextView getUsingValueText() {
    // Same rule as the duration getters: img2 is a TextView only when the second constructor
    // filled it.
    return (TextView) img2;
  }
}
