package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cloud.zalneren.backup.restore.R;

/**
 * Binding for activity_categories, the system or media backup category screen.
 */
public final class ActivityCategoriesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainerView;

  @NonNull
  public final CardView autoBackup;

  @NonNull
  public final CardView backupAllMedia;

  @NonNull
  public final CardView backupAllSystem;

  @NonNull
  public final CardView backupApks;

  @NonNull
  public final CardView backupApps;

  @NonNull
  public final CardView backupArchive;

  @NonNull
  public final CardView backupAudio;

  @NonNull
  public final CardView backupCalendar;

  @NonNull
  public final CardView backupCallogs;

  @NonNull
  public final CardView backupContacts;

  @NonNull
  public final CardView backupDocuments;

  @NonNull
  public final CardView backupPhotos;

  @NonNull
  public final CardView backupSms;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CardView connections;

  @NonNull
  public final TextView counts;

  @NonNull
  public final LinearLayout mediaLayout;

  @NonNull
  public final LinearLayout systemLayout;

  @NonNull
  public final TextView tvLoadingBanner;

  public ActivityCategoriesBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adContainerView,
      @NonNull CardView autoBackup,
      @NonNull CardView backupAllMedia,
      @NonNull CardView backupAllSystem,
      @NonNull CardView backupApks,
      @NonNull CardView backupApps,
      @NonNull CardView backupArchive,
      @NonNull CardView backupAudio,
      @NonNull CardView backupCalendar,
      @NonNull CardView backupCallogs,
      @NonNull CardView backupContacts,
      @NonNull CardView backupDocuments,
      @NonNull CardView backupPhotos,
      @NonNull CardView backupSms,
      @NonNull ImageView btnBack,
      @NonNull CardView connections,
      @NonNull TextView counts,
      @NonNull LinearLayout mediaLayout,
      @NonNull LinearLayout systemLayout,
      @NonNull TextView tvLoadingBanner) {
    this.rootView = rootView;
    this.adContainerView = adContainerView;
    this.autoBackup = autoBackup;
    this.backupAllMedia = backupAllMedia;
    this.backupAllSystem = backupAllSystem;
    this.backupApks = backupApks;
    this.backupApps = backupApps;
    this.backupArchive = backupArchive;
    this.backupAudio = backupAudio;
    this.backupCalendar = backupCalendar;
    this.backupCallogs = backupCallogs;
    this.backupContacts = backupContacts;
    this.backupDocuments = backupDocuments;
    this.backupPhotos = backupPhotos;
    this.backupSms = backupSms;
    this.btnBack = btnBack;
    this.connections = connections;
    this.counts = counts;
    this.mediaLayout = mediaLayout;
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

  /**
   * Throws NullPointerException naming the first required view the layout lacks.
   */
  @NonNull
  public static ActivityCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.activity_categories, null, false);
    int id;
    missingId: {
      id = R.id.adContainerView;
      FrameLayout adContainerView = ViewBindings.findChildViewById(view, id);
      if (adContainerView == null) {
        break missingId;
      }
      id = R.id.autoBackup;
      CardView autoBackup = ViewBindings.findChildViewById(view, id);
      if (autoBackup == null) {
        break missingId;
      }
      id = R.id.backupAllMedia;
      CardView backupAllMedia = ViewBindings.findChildViewById(view, id);
      if (backupAllMedia == null) {
        break missingId;
      }
      id = R.id.backupAllSystem;
      CardView backupAllSystem = ViewBindings.findChildViewById(view, id);
      if (backupAllSystem == null) {
        break missingId;
      }
      id = R.id.backupApks;
      CardView backupApks = ViewBindings.findChildViewById(view, id);
      if (backupApks == null) {
        break missingId;
      }
      id = R.id.backupApps;
      CardView backupApps = ViewBindings.findChildViewById(view, id);
      if (backupApps == null) {
        break missingId;
      }
      id = R.id.backupArchive;
      CardView backupArchive = ViewBindings.findChildViewById(view, id);
      if (backupArchive == null) {
        break missingId;
      }
      id = R.id.backupAudio;
      CardView backupAudio = ViewBindings.findChildViewById(view, id);
      if (backupAudio == null) {
        break missingId;
      }
      id = R.id.backupCalendar;
      CardView backupCalendar = ViewBindings.findChildViewById(view, id);
      if (backupCalendar == null) {
        break missingId;
      }
      id = R.id.backupCallogs;
      CardView backupCallogs = ViewBindings.findChildViewById(view, id);
      if (backupCallogs == null) {
        break missingId;
      }
      id = R.id.backupContacts;
      CardView backupContacts = ViewBindings.findChildViewById(view, id);
      if (backupContacts == null) {
        break missingId;
      }
      id = R.id.backupDocuments;
      CardView backupDocuments = ViewBindings.findChildViewById(view, id);
      if (backupDocuments == null) {
        break missingId;
      }
      id = R.id.backupPhotos;
      CardView backupPhotos = ViewBindings.findChildViewById(view, id);
      if (backupPhotos == null) {
        break missingId;
      }
      id = R.id.backupSms;
      CardView backupSms = ViewBindings.findChildViewById(view, id);
      if (backupSms == null) {
        break missingId;
      }
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(view, id);
      if (btnBack == null) {
        break missingId;
      }
      id = R.id.connections;
      CardView connections = ViewBindings.findChildViewById(view, id);
      if (connections == null) {
        break missingId;
      }
      id = R.id.counts;
      TextView counts = ViewBindings.findChildViewById(view, id);
      if (counts == null) {
        break missingId;
      }
      id = R.id.mediaLayout;
      LinearLayout mediaLayout = ViewBindings.findChildViewById(view, id);
      if (mediaLayout == null) {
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
      return new ActivityCategoriesBinding((LinearLayout) view, adContainerView, autoBackup, backupAllMedia, backupAllSystem, backupApks, backupApps, backupArchive, backupAudio, backupCalendar, backupCallogs, backupContacts, backupDocuments, backupPhotos, backupSms, btnBack, connections, counts, mediaLayout, systemLayout, tvLoadingBanner);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
