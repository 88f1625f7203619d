package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cloud.zalneren.backup.restore.R;

/**
 * Binding for activity_main: the DrawerLayout root holds the main menu and the included drawer.
 * switchDrive and checkBox are other names for btnGoogleDrive, tvDriveStatus for tvGoogleDrive.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final FrameLayout adContainerView;

  @NonNull
  public final CardView btnAutoBackup;

  @NonNull
  public final CardView btnBackup;

  @NonNull
  public final CardView btnBackupAll;

  @NonNull
  public final CardView btnConnection;

  @NonNull
  public final SwitchCompat btnGoogleDrive;

  @NonNull
  public final ImageView btnNavigation;

  @NonNull
  public final CardView btnPhotoSync;

  @NonNull
  public final CardView btnRestore;

  @NonNull
  public final DrawerViewBinding drawerView;

  @NonNull
  public final ImageView prem;

  @NonNull
  public final TextView tvGoogleDrive;

  @NonNull
  public final TextView tvLoadingBanner;

  public ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout adContainerView,
      @NonNull CardView btnAutoBackup,
      @NonNull CardView btnBackup,
      @NonNull CardView btnBackupAll,
      @NonNull CardView btnConnection,
      @NonNull SwitchCompat btnGoogleDrive,
      @NonNull ImageView btnNavigation,
      @NonNull CardView btnPhotoSync,
      @NonNull CardView btnRestore,
      @NonNull DrawerViewBinding drawerView,
      @NonNull ImageView prem,
      @NonNull TextView tvGoogleDrive,
      @NonNull TextView tvLoadingBanner) {
    this.rootView = rootView;
    this.adContainerView = adContainerView;
    this.btnAutoBackup = btnAutoBackup;
    this.btnBackup = btnBackup;
    this.btnBackupAll = btnBackupAll;
    this.btnConnection = btnConnection;
    this.btnGoogleDrive = btnGoogleDrive;
    this.btnNavigation = btnNavigation;
    this.btnPhotoSync = btnPhotoSync;
    this.btnRestore = btnRestore;
    this.drawerView = drawerView;
    this.prem = prem;
    this.tvGoogleDrive = tvGoogleDrive;
    this.tvLoadingBanner = tvLoadingBanner;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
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
  public DrawerLayout getDrawerLayout() {
    return rootView;
  }

  @NonNull
  public SwitchCompat getSwitchDrive() {
    return btnGoogleDrive;
  }

  @NonNull
  public SwitchCompat getCheckBox() {
    return btnGoogleDrive;
  }

  @NonNull
  public TextView getTvDriveStatus() {
    return tvGoogleDrive;
  }

  /**
   * Throws NullPointerException naming the first required view the layout lacks.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.activity_main, null, false);
    int id;
    missingId: {
      id = R.id.adContainerView;
      FrameLayout adContainerView = ViewBindings.findChildViewById(view, id);
      if (adContainerView == null) {
        break missingId;
      }
      id = R.id.btnAutoBackup;
      CardView btnAutoBackup = ViewBindings.findChildViewById(view, id);
      if (btnAutoBackup == null) {
        break missingId;
      }
      id = R.id.btnBackup;
      CardView btnBackup = ViewBindings.findChildViewById(view, id);
      if (btnBackup == null) {
        break missingId;
      }
      id = R.id.btnBackupAll;
      CardView btnBackupAll = ViewBindings.findChildViewById(view, id);
      if (btnBackupAll == null) {
        break missingId;
      }
      id = R.id.btnConnection;
      CardView btnConnection = ViewBindings.findChildViewById(view, id);
      if (btnConnection == null) {
        break missingId;
      }
      id = R.id.btnGoogleDrive;
      SwitchCompat btnGoogleDrive = ViewBindings.findChildViewById(view, id);
      if (btnGoogleDrive == null) {
        break missingId;
      }
      id = R.id.btnNavigation;
      ImageView btnNavigation = ViewBindings.findChildViewById(view, id);
      if (btnNavigation == null) {
        break missingId;
      }
      id = R.id.btnPhotoSync;
      CardView btnPhotoSync = ViewBindings.findChildViewById(view, id);
      if (btnPhotoSync == null) {
        break missingId;
      }
      id = R.id.btnRestore;
      CardView btnRestore = ViewBindings.findChildViewById(view, id);
      if (btnRestore == null) {
        break missingId;
      }
      id = R.id.drawerView;
      View drawerView = ViewBindings.findChildViewById(view, id);
      if (drawerView == null) {
        break missingId;
      }
      DrawerViewBinding binding_drawerView = DrawerViewBinding.bind(drawerView);
      id = R.id.prem;
      ImageView prem = ViewBindings.findChildViewById(view, id);
      if (prem == null) {
        break missingId;
      }
      id = R.id.tvGoogleDrive;
      TextView tvGoogleDrive = ViewBindings.findChildViewById(view, id);
      if (tvGoogleDrive == null) {
        break missingId;
      }
      id = R.id.tvLoadingBanner;
      TextView tvLoadingBanner = ViewBindings.findChildViewById(view, id);
      if (tvLoadingBanner == null) {
        break missingId;
      }
      return new ActivityMainBinding((DrawerLayout) view, adContainerView, btnAutoBackup, btnBackup, btnBackupAll, btnConnection, btnGoogleDrive, btnNavigation, btnPhotoSync, btnRestore, binding_drawerView, prem, tvGoogleDrive, tvLoadingBanner);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
