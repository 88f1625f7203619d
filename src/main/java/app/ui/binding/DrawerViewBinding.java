package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cloud.zalneren.backup.restore.R;

/**
 * Binding for the navigation drawer included in activity_main under the id drawerView.
 */
public final class DrawerViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnContactsUs;

  @NonNull
  public final TextView btnHome;

  @NonNull
  public final TextView btnMoreApps;

  @NonNull
  public final TextView btnPrem;

  @NonNull
  public final TextView btnPremiumFeatures;

  @NonNull
  public final TextView btnPrivacyPolicy;

  @NonNull
  public final TextView btnRateApp;

  @NonNull
  public final TextView btnRemoveAds;

  @NonNull
  public final TextView btnSettings;

  @NonNull
  public final TextView btnShareApp;

  @NonNull
  public final TextView btnUpdate;

  public DrawerViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnContactsUs,
      @NonNull TextView btnHome,
      @NonNull TextView btnMoreApps,
      @NonNull TextView btnPrem,
      @NonNull TextView btnPremiumFeatures,
      @NonNull TextView btnPrivacyPolicy,
      @NonNull TextView btnRateApp,
      @NonNull TextView btnRemoveAds,
      @NonNull TextView btnSettings,
      @NonNull TextView btnShareApp,
      @NonNull TextView btnUpdate) {
    this.rootView = rootView;
    this.btnContactsUs = btnContactsUs;
    this.btnHome = btnHome;
    this.btnMoreApps = btnMoreApps;
    this.btnPrem = btnPrem;
    this.btnPremiumFeatures = btnPremiumFeatures;
    this.btnPrivacyPolicy = btnPrivacyPolicy;
    this.btnRateApp = btnRateApp;
    this.btnRemoveAds = btnRemoveAds;
    this.btnSettings = btnSettings;
    this.btnShareApp = btnShareApp;
    this.btnUpdate = btnUpdate;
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
  public static DrawerViewBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.btnContactsUs;
      TextView btnContactsUs = ViewBindings.findChildViewById(view, id);
      if (btnContactsUs == null) {
        break missingId;
      }
      id = R.id.btnHome;
      TextView btnHome = ViewBindings.findChildViewById(view, id);
      if (btnHome == null) {
        break missingId;
      }
      id = R.id.btnMoreApps;
      TextView btnMoreApps = ViewBindings.findChildViewById(view, id);
      if (btnMoreApps == null) {
        break missingId;
      }
      id = R.id.btnPrem;
      TextView btnPrem = ViewBindings.findChildViewById(view, id);
      if (btnPrem == null) {
        break missingId;
      }
      id = R.id.btnPremiumFeatures;
      TextView btnPremiumFeatures = ViewBindings.findChildViewById(view, id);
      if (btnPremiumFeatures == null) {
        break missingId;
      }
      id = R.id.btnPrivacyPolicy;
      TextView btnPrivacyPolicy = ViewBindings.findChildViewById(view, id);
      if (btnPrivacyPolicy == null) {
        break missingId;
      }
      id = R.id.btnRateApp;
      TextView btnRateApp = ViewBindings.findChildViewById(view, id);
      if (btnRateApp == null) {
        break missingId;
      }
      id = R.id.btnRemoveAds;
      TextView btnRemoveAds = ViewBindings.findChildViewById(view, id);
      if (btnRemoveAds == null) {
        break missingId;
      }
      id = R.id.btnSettings;
      TextView btnSettings = ViewBindings.findChildViewById(view, id);
      if (btnSettings == null) {
        break missingId;
      }
      id = R.id.btnShareApp;
      TextView btnShareApp = ViewBindings.findChildViewById(view, id);
      if (btnShareApp == null) {
        break missingId;
      }
      id = R.id.btnUpdate;
      TextView btnUpdate = ViewBindings.findChildViewById(view, id);
      if (btnUpdate == null) {
        break missingId;
      }
      return new DrawerViewBinding((LinearLayout) view, btnContactsUs, btnHome, btnMoreApps, btnPrem, btnPremiumFeatures, btnPrivacyPolicy, btnRateApp, btnRemoveAds, btnSettings, btnShareApp, btnUpdate);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
