package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cloud.zalneren.backup.restore.R;

/**
 * Binding for activity_auto_sync, the photo sync schedule screen. The other names callers use
 * (wifiRadio, scheduleButton, scheduleSwitch, ...) return the same views.
 */
public final class ActivityAutoSyncBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CardView btnCancel;

  @NonNull
  public final ToggleButton btnGoogleDrive;

  @NonNull
  public final CardView btnStart;

  @NonNull
  public final CardView googleDriveLayout;

  @NonNull
  public final RadioGroup radioGroupStatus;

  @NonNull
  public final RadioButton rdBoth;

  @NonNull
  public final RadioButton rdMobileData;

  @NonNull
  public final RadioButton rdWifi;

  @NonNull
  public final TextView tvStart;

  public ActivityAutoSyncBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack,
      @NonNull CardView btnCancel,
      @NonNull ToggleButton btnGoogleDrive,
      @NonNull CardView btnStart,
      @NonNull CardView googleDriveLayout,
      @NonNull RadioGroup radioGroupStatus,
      @NonNull RadioButton rdBoth,
      @NonNull RadioButton rdMobileData,
      @NonNull RadioButton rdWifi,
      @NonNull TextView tvStart) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.btnGoogleDrive = btnGoogleDrive;
    this.btnStart = btnStart;
    this.googleDriveLayout = googleDriveLayout;
    this.radioGroupStatus = radioGroupStatus;
    this.rdBoth = rdBoth;
    this.rdMobileData = rdMobileData;
    this.rdWifi = rdWifi;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public RadioButton getWifiRadioButton() {
    return rdWifi;
  }

  @NonNull
  public RadioButton getWifiRadio() {
    return rdWifi;
  }

  @NonNull
  public RadioButton getMobileDataRadioButton() {
    return rdMobileData;
  }

  @NonNull
  public RadioButton getMobileDataRadio() {
    return rdMobileData;
  }

  @NonNull
  public RadioButton getBothRadioButton() {
    return rdBoth;
  }

  @NonNull
  public RadioButton getBothNetworksRadio() {
    return rdBoth;
  }

  @NonNull
  public TextView getScheduleButton() {
    return tvStart;
  }

  @NonNull
  public ToggleButton getGoogleDriveCheckBox() {
    return btnGoogleDrive;
  }

  @NonNull
  public ToggleButton getScheduleSwitch() {
    return btnGoogleDrive;
  }

  /**
   * Throws NullPointerException naming the first required view the layout lacks.
   */
  @NonNull
  public static ActivityAutoSyncBinding inflate(@NonNull LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.activity_auto_sync, null, false);
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(view, id);
      if (btnBack == null) {
        break missingId;
      }
      id = R.id.btnCancel;
      CardView btnCancel = ViewBindings.findChildViewById(view, id);
      if (btnCancel == null) {
        break missingId;
      }
      id = R.id.btnGoogleDrive;
      ToggleButton btnGoogleDrive = ViewBindings.findChildViewById(view, id);
      if (btnGoogleDrive == null) {
        break missingId;
      }
      id = R.id.btnStart;
      CardView btnStart = ViewBindings.findChildViewById(view, id);
      if (btnStart == null) {
        break missingId;
      }
      id = R.id.googleDriveLayout;
      CardView googleDriveLayout = ViewBindings.findChildViewById(view, id);
      if (googleDriveLayout == null) {
        break missingId;
      }
      id = R.id.radioGroupStatus;
      RadioGroup radioGroupStatus = ViewBindings.findChildViewById(view, id);
      if (radioGroupStatus == null) {
        break missingId;
      }
      id = R.id.rdBoth;
      RadioButton rdBoth = ViewBindings.findChildViewById(view, id);
      if (rdBoth == null) {
        break missingId;
      }
      id = R.id.rdMobileData;
      RadioButton rdMobileData = ViewBindings.findChildViewById(view, id);
      if (rdMobileData == null) {
        break missingId;
      }
      id = R.id.rdWifi;
      RadioButton rdWifi = ViewBindings.findChildViewById(view, id);
      if (rdWifi == null) {
        break missingId;
      }
      id = R.id.tvStart;
      TextView tvStart = ViewBindings.findChildViewById(view, id);
      if (tvStart == null) {
        break missingId;
      }
      return new ActivityAutoSyncBinding((LinearLayout) view, btnBack, btnCancel, btnGoogleDrive, btnStart, googleDriveLayout, radioGroupStatus, rdBoth, rdMobileData, rdWifi, tvStart);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
