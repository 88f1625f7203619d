package cloud.zalneren.backup.restore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cloud.zalneren.backup.restore.R;

/**
 * Binding for activity_backup_selection: system or file backup.
 */
public final class ActivityBackupSelectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainerView;

  @NonNull
  public final CardView backupFiles;

  @NonNull
  public final CardView backupSystems;

  @NonNull
  public final ImageView btnBack;

  public ActivityBackupSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adContainerView,
      @NonNull CardView backupFiles,
      @NonNull CardView backupSystems,
      @NonNull ImageView btnBack) {
    this.rootView = rootView;
    this.adContainerView = adContainerView;
    this.backupFiles = backupFiles;
    this.backupSystems = backupSystems;
    this.btnBack = btnBack;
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
  public static ActivityBackupSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.activity_backup_selection, null, false);
    int id;
    missingId: {
      id = R.id.adContainerView;
      FrameLayout adContainerView = ViewBindings.findChildViewById(view, id);
      if (adContainerView == null) {
        break missingId;
      }
      id = R.id.backupFiles;
      CardView backupFiles = ViewBindings.findChildViewById(view, id);
      if (backupFiles == null) {
        break missingId;
      }
      id = R.id.backupSystems;
      CardView backupSystems = ViewBindings.findChildViewById(view, id);
      if (backupSystems == null) {
        break missingId;
      }
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(view, id);
      if (btnBack == null) {
        break missingId;
      }
      return new ActivityBackupSelectionBinding((LinearLayout) view, adContainerView, backupFiles, backupSystems, btnBack);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
