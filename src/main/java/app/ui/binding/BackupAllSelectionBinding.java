package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cloud.zalneren.backup.restore.R;

/**
 * Binding for activity_backup_all_selection (ActivityBackupAllSelectionBinding is the same class).
 * The listeners read some switches under plural names (apksSwitch, callLogsSwitch, ...).
 */
public final class BackupAllSelectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainerView;

  @NonNull
  public final SwitchCompat apkSwitch;

  @NonNull
  public final SwitchCompat appsSwitch;

  @NonNull
  public final SwitchCompat archSwitch;

  @NonNull
  public final SwitchCompat audioSwitch;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final SwitchCompat calendarSwitch;

  @NonNull
  public final SwitchCompat callogsSwitch;

  @NonNull
  public final SwitchCompat contactsSwitch;

  @NonNull
  public final SwitchCompat documentSwitch;

  @NonNull
  public final LinearLayout mediaLayout;

  @NonNull
  public final SwitchCompat smsSwitch;

  @NonNull
  public final LinearLayout systemLayout;

  @NonNull
  public final TextView tvLoadingBanner;

  public BackupAllSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adContainerView,
      @NonNull SwitchCompat apkSwitch,
      @NonNull SwitchCompat appsSwitch,
      @NonNull SwitchCompat archSwitch,
      @NonNull SwitchCompat audioSwitch,
      @NonNull ImageView btnBack,
      @NonNull Button btnContinue,
      @NonNull SwitchCompat calendarSwitch,
      @NonNull SwitchCompat callogsSwitch,
      @NonNull SwitchCompat contactsSwitch,
      @NonNull SwitchCompat documentSwitch,
      @NonNull LinearLayout mediaLayout,
      @NonNull SwitchCompat smsSwitch,
      @NonNull LinearLayout systemLayout,
      @NonNull TextView tvLoadingBanner) {
    this.rootView = rootView;
    this.adContainerView = adContainerView;
    this.apkSwitch = apkSwitch;
    this.appsSwitch = appsSwitch;
    this.archSwitch = archSwitch;
    this.audioSwitch = audioSwitch;
    this.btnBack = btnBack;
    this.btnContinue = btnContinue;
    this.calendarSwitch = calendarSwitch;
    this.callogsSwitch = callogsSwitch;
    this.contactsSwitch = contactsSwitch;
    this.documentSwitch = documentSwitch;
    this.mediaLayout = mediaLayout;
    this.smsSwitch = smsSwitch;
    this.systemLayout = systemLayout;
    this.tvLoadingBanner = tvLoadingBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public FrameLayout getAdContainer() {
    return adContainerView;
  }

  @NonNull
  public TextView getLoadingText() {
    return tvLoadingBanner;
  }

  @NonNull
  public SwitchCompat getApksSwitch() {
    return apkSwitch;
  }

  @NonNull
  public SwitchCompat getAppSwitch() {
    return appsSwitch;
  }

  @NonNull
  public SwitchCompat getArchivesSwitch() {
    return archSwitch;
  }

  @NonNull
  public SwitchCompat getAudiosSwitch() {
    return audioSwitch;
  }

  @NonNull
  public SwitchCompat getCallLogsSwitch() {
    return callogsSwitch;
  }

  @NonNull
  public SwitchCompat getDocumentsSwitch() {
    return documentSwitch;
  }

  /**
   * Throws NullPointerException naming the first required view the layout lacks.
   */
  @NonNull
  public static BackupAllSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.activity_backup_all_selection, null, false);
    int id;
    missingId: {
      id = R.id.adContainerView;
      FrameLayout adContainerView = ViewBindings.findChildViewById(view, id);
      if (adContainerView == null) {
        break missingId;
      }
      id = R.id.apkSwitch;
      SwitchCompat apkSwitch = ViewBindings.findChildViewById(view, id);
      if (apkSwitch == null) {
        break missingId;
      }
      id = R.id.appsSwitch;
      SwitchCompat appsSwitch = ViewBindings.findChildViewById(view, id);
      if (appsSwitch == null) {
        break missingId;
      }
      id = R.id.archSwitch;
      SwitchCompat archSwitch = ViewBindings.findChildViewById(view, id);
      if (archSwitch == null) {
        break missingId;
      }
      id = R.id.audioSwitch;
      SwitchCompat audioSwitch = ViewBindings.findChildViewById(view, id);
      if (audioSwitch == null) {
        break missingId;
      }
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(view, id);
      if (btnBack == null) {
        break missingId;
      }
      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(view, id);
      if (btnContinue == null) {
        break missingId;
      }
      id = R.id.calendarSwitch;
      SwitchCompat calendarSwitch = ViewBindings.findChildViewById(view, id);
      if (calendarSwitch == null) {
        break missingId;
      }
      id = R.id.callogsSwitch;
      SwitchCompat callogsSwitch = ViewBindings.findChildViewById(view, id);
      if (callogsSwitch == null) {
        break missingId;
      }
      id = R.id.contactsSwitch;
      SwitchCompat contactsSwitch = ViewBindings.findChildViewById(view, id);
      if (contactsSwitch == null) {
        break missingId;
      }
      id = R.id.documentSwitch;
      SwitchCompat documentSwitch = ViewBindings.findChildViewById(view, id);
      if (documentSwitch == null) {
        break missingId;
      }
      id = R.id.mediaLayout;
      LinearLayout mediaLayout = ViewBindings.findChildViewById(view, id);
      if (mediaLayout == null) {
        break missingId;
      }
      id = R.id.smsSwitch;
      SwitchCompat smsSwitch = ViewBindings.findChildViewById(view, id);
      if (smsSwitch == null) {
        break missingId;
      }
      id = R.id.systemLayout;
      LinearLayout systemLayout = ViewBindings.findChildViewById(view, id);
      if (systemLayout == null) {
        break missingId;
      }
      id = R.id.tvLoadingBanner;
      TextView tvLoadingBanner = ViewBindings.findChildViewById(view, id);
      if (tvLoadingBanner == null) {
        break missingId;
      }
      return new BackupAllSelectionBinding((LinearLayout) view, adContainerView, apkSwitch, appsSwitch, archSwitch, audioSwitch, btnBack, btnContinue, calendarSwitch, callogsSwitch, contactsSwitch, documentSwitch, mediaLayout, smsSwitch, systemLayout, tvLoadingBanner);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
