package cloud.zalneren.backup.restore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cloud.zalneren.backup.restore.R;

/**
 * Binding for activity_permission: all-files access and notification permission rows.
 */
public final class ActivityPermissionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnAllFilePer;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button btnNotifyPer;

  @NonNull
  public final LinearLayout notifyPerLayout;

  @NonNull
  public final TextView tvAllFileAllowed;

  @NonNull
  public final TextView tvAllFilePer;

  @NonNull
  public final TextView tvNotifyPer;

  @NonNull
  public final TextView tvNotifyPerAllowed;

  public ActivityPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAllFilePer,
      @NonNull Button btnContinue,
      @NonNull Button btnNotifyPer,
      @NonNull LinearLayout notifyPerLayout,
      @NonNull TextView tvAllFileAllowed,
      @NonNull TextView tvAllFilePer,
      @NonNull TextView tvNotifyPer,
      @NonNull TextView tvNotifyPerAllowed) {
    this.rootView = rootView;
    this.btnAllFilePer = btnAllFilePer;
    this.btnContinue = btnContinue;
    this.btnNotifyPer = btnNotifyPer;
    this.notifyPerLayout = notifyPerLayout;
    this.tvAllFileAllowed = tvAllFileAllowed;
    this.tvAllFilePer = tvAllFilePer;
    this.tvNotifyPer = tvNotifyPer;
    this.tvNotifyPerAllowed = tvNotifyPerAllowed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first required view the layout lacks.
   */
  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.activity_permission, null, false);
    int id;
    missingId: {
      id = R.id.btnAllFilePer;
      Button btnAllFilePer = ViewBindings.findChildViewById(view, id);
      if (btnAllFilePer == null) {
        break missingId;
      }
      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(view, id);
      if (btnContinue == null) {
        break missingId;
      }
      id = R.id.btnNotifyPer;
      Button btnNotifyPer = ViewBindings.findChildViewById(view, id);
      if (btnNotifyPer == null) {
        break missingId;
      }
      id = R.id.notifyPerLayout;
      LinearLayout notifyPerLayout = ViewBindings.findChildViewById(view, id);
      if (notifyPerLayout == null) {
        break missingId;
      }
      id = R.id.tvAllFileAllowed;
      TextView tvAllFileAllowed = ViewBindings.findChildViewById(view, id);
      if (tvAllFileAllowed == null) {
        break missingId;
      }
      id = R.id.tvAllFilePer;
      TextView tvAllFilePer = ViewBindings.findChildViewById(view, id);
      if (tvAllFilePer == null) {
        break missingId;
      }
      id = R.id.tvNotifyPer;
      TextView tvNotifyPer = ViewBindings.findChildViewById(view, id);
      if (tvNotifyPer == null) {
        break missingId;
      }
      id = R.id.tvNotifyPerAllowed;
      TextView tvNotifyPerAllowed = ViewBindings.findChildViewById(view, id);
      if (tvNotifyPerAllowed == null) {
        break missingId;
      }
      return new ActivityPermissionBinding((LinearLayout) view, btnAllFilePer, btnContinue, btnNotifyPer, notifyPerLayout, tvAllFileAllowed, tvAllFilePer, tvNotifyPer, tvNotifyPerAllowed);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
