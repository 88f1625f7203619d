package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * The premium screen's binding (layout activity_premium), built by PremiumActivity from the views
 * it looks up.
 */
public final class ClickListener implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final CardView boughtBackupAll;

  @NonNull
  public final CardView boughtDarkMode;

  @NonNull
  public final CardView boughtRestoreAll;

  @NonNull
  public final CardView btnAutoBackup;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CardView btnBackupAll;

  @NonNull
  public final CardView btnBuyAll;

  @NonNull
  public final CardView btnDarkMode;

  @NonNull
  public final CardView btnPhotoSync;

  @NonNull
  public final CardView btnRemoveAds;

  @NonNull
  public final CardView btnRestoreAll;

  @NonNull
  public final CardView freeTrailAutoBackup;

  @NonNull
  public final CardView freeTrailPhotoSync;

  @NonNull
  public final CardView freeTrailRemoveAds;

  @NonNull
  public final TextView manageSubs;

  @NonNull
  public final LinearLayout notPurchasedAutoBackup;

  @NonNull
  public final LinearLayout notPurchasedPhotoSync;

  @NonNull
  public final LinearLayout notPurchasedRemoveAds;

  @NonNull
  public final TextView per;

  @NonNull
  public final CardView subscibedAutoBackup;

  @NonNull
  public final CardView subscibedPhotoSync;

  @NonNull
  public final CardView subscibedRemoveAds;

  @NonNull
  public final TextView tvAutoBackupDuration;

  @NonNull
  public final TextView tvAutoBackupPrice;

  @NonNull
  public final TextView tvBackupAllPrice;

  @NonNull
  public final TextView tvBuyAll;

  @NonNull
  public final TextView tvDarkModePrice;

  @NonNull
  public final TextView tvPhotoSyncDuration;

  @NonNull
  public final TextView tvPhotoSyncPrice;

  @NonNull
  public final TextView tvRemoveAdsDuration;

  @NonNull
  public final TextView tvRemoveAdsPrice;

  @NonNull
  public final TextView tvRestoreAllPrice;

  public ClickListener(@NonNull LinearLayout root, @NonNull CardView boughtBackupAll, @NonNull CardView boughtDarkMode, @NonNull CardView boughtRestoreAll, @NonNull CardView btnAutoBackup, @NonNull ImageView btnBack, @NonNull CardView btnBackupAll, @NonNull CardView btnBuyAll, @NonNull CardView btnDarkMode, @NonNull CardView btnPhotoSync, @NonNull CardView btnRemoveAds, @NonNull CardView btnRestoreAll, @NonNull CardView freeTrailAutoBackup, @NonNull CardView freeTrailPhotoSync, @NonNull CardView freeTrailRemoveAds, @NonNull TextView manageSubs, @NonNull LinearLayout notPurchasedAutoBackup, @NonNull LinearLayout notPurchasedPhotoSync, @NonNull LinearLayout notPurchasedRemoveAds, @NonNull TextView per, @NonNull CardView subscibedAutoBackup, @NonNull CardView subscibedPhotoSync, @NonNull CardView subscibedRemoveAds, @NonNull TextView tvAutoBackupDuration, @NonNull TextView tvAutoBackupPrice, @NonNull TextView tvBackupAllPrice, @NonNull TextView tvBuyAll, @NonNull TextView tvDarkModePrice, @NonNull TextView tvPhotoSyncDuration, @NonNull TextView tvPhotoSyncPrice, @NonNull TextView tvRemoveAdsDuration, @NonNull TextView tvRemoveAdsPrice, @NonNull TextView tvRestoreAllPrice) {
    this.root = root;
    this.boughtBackupAll = boughtBackupAll;
    this.boughtDarkMode = boughtDarkMode;
    this.boughtRestoreAll = boughtRestoreAll;
    this.btnAutoBackup = btnAutoBackup;
    this.btnBack = btnBack;
    this.btnBackupAll = btnBackupAll;
    this.btnBuyAll = btnBuyAll;
    this.btnDarkMode = btnDarkMode;
    this.btnPhotoSync = btnPhotoSync;
    this.btnRemoveAds = btnRemoveAds;
    this.btnRestoreAll = btnRestoreAll;
    this.freeTrailAutoBackup = freeTrailAutoBackup;
    this.freeTrailPhotoSync = freeTrailPhotoSync;
    this.freeTrailRemoveAds = freeTrailRemoveAds;
    this.manageSubs = manageSubs;
    this.notPurchasedAutoBackup = notPurchasedAutoBackup;
    this.notPurchasedPhotoSync = notPurchasedPhotoSync;
    this.notPurchasedRemoveAds = notPurchasedRemoveAds;
    this.per = per;
    this.subscibedAutoBackup = subscibedAutoBackup;
    this.subscibedPhotoSync = subscibedPhotoSync;
    this.subscibedRemoveAds = subscibedRemoveAds;
    this.tvAutoBackupDuration = tvAutoBackupDuration;
    this.tvAutoBackupPrice = tvAutoBackupPrice;
    this.tvBackupAllPrice = tvBackupAllPrice;
    this.tvBuyAll = tvBuyAll;
    this.tvDarkModePrice = tvDarkModePrice;
    this.tvPhotoSyncDuration = tvPhotoSyncDuration;
    this.tvPhotoSyncPrice = tvPhotoSyncPrice;
    this.tvRemoveAdsDuration = tvRemoveAdsDuration;
    this.tvRemoveAdsPrice = tvRemoveAdsPrice;
    this.tvRestoreAllPrice = tvRestoreAllPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
