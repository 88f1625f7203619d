package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cloud.zalneren.backup.restore.R;

/**
 * One binding for the file-list screens: activity_all_archieve_files (variant 0), activity_all_audio_files (1),
 * activity_all_document_files (2, built by inflate) and activity_all_image_files_directories (3). All hold the
 * same views; callers read some under other names (recyclerView, titleText, selectAllCheckBox, ...).
 */
public final class ActivityLayoutBinding implements ViewBinding {
  // Which layout the views came from: 0 archives, 1 audio, 2 documents, 3 images.
  public final int variant;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainerView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnBackup;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final Button btnReviewSelectedItems;

  @NonNull
  public final Button btnSelectMore;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final TextView counts;

  @NonNull
  public final RecyclerView rvDirectories;

  @NonNull
  public final ImageView selection;

  @NonNull
  public final ToggleButton selectionChoice;

  @NonNull
  public final LinearLayout selectionChoiceLayout;

  @NonNull
  public final TextView tvLoadingBanner;

  @NonNull
  public final TextView tvSelect;

  public ActivityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adContainerView,
      @NonNull LinearLayout bottomLayout,
      @NonNull ImageView btnBack,
      @NonNull Button btnBackup,
      @NonNull ImageView btnDelete,
      @NonNull Button btnReviewSelectedItems,
      @NonNull Button btnSelectMore,
      @NonNull ImageView btnShare,
      @NonNull TextView counts,
      @NonNull RecyclerView rvDirectories,
      @NonNull ImageView selection,
      @NonNull ToggleButton selectionChoice,
      @NonNull LinearLayout selectionChoiceLayout,
      @NonNull TextView tvLoadingBanner,
      @NonNull TextView tvSelect, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.adContainerView = adContainerView;
    this.bottomLayout = bottomLayout;
    this.btnBack = btnBack;
    this.btnBackup = btnBackup;
    this.btnDelete = btnDelete;
    this.btnReviewSelectedItems = btnReviewSelectedItems;
    this.btnSelectMore = btnSelectMore;
    this.btnShare = btnShare;
    this.counts = counts;
    this.rvDirectories = rvDirectories;
    this.selection = selection;
    this.selectionChoice = selectionChoice;
    this.selectionChoiceLayout = selectionChoiceLayout;
    this.tvLoadingBanner = tvLoadingBanner;
    this.tvSelect = tvSelect;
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
  public RecyclerView getRecyclerView() {
    return rvDirectories;
  }

  @NonNull
  public RecyclerView getRvImages() {
    return rvDirectories;
  }

  @NonNull
  public TextView getTitleText() {
    return counts;
  }

  @NonNull
  public TextView getTvTitle() {
    return counts;
  }

  @NonNull
  public TextView getToolbarTitle() {
    return counts;
  }

  @NonNull
  public TextView getK() {
    return counts;
  }

  @NonNull
  public ImageView getSelectAllIcon() {
    return selection;
  }

  @NonNull
  public TextView getSelectText() {
    return tvSelect;
  }

  @NonNull
  public TextView getSelectAllText() {
    return tvSelect;
  }

  @NonNull
  public TextView getSelectionText() {
    return tvSelect;
  }

  @NonNull
  public TextView getSelectButton() {
    return tvSelect;
  }

  @NonNull
  public ToggleButton getSelectCheckBox() {
    return selectionChoice;
  }

  @NonNull
  public ToggleButton getSelectAllCheckBox() {
    return selectionChoice;
  }

  /**
   * Throws NullPointerException naming the first required view the layout lacks.
   */
  @NonNull
  public static ActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.activity_all_document_files, null, false);
    int id;
    missingId: {
      id = R.id.adContainerView;
      FrameLayout adContainerView = ViewBindings.findChildViewById(view, id);
      if (adContainerView == null) {
        break missingId;
      }
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(view, id);
      if (bottomLayout == null) {
        break missingId;
      }
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(view, id);
      if (btnBack == null) {
        break missingId;
      }
      id = R.id.btnBackup;
      Button btnBackup = ViewBindings.findChildViewById(view, id);
      if (btnBackup == null) {
        break missingId;
      }
      id = R.id.btnDelete;
      ImageView btnDelete = ViewBindings.findChildViewById(view, id);
      if (btnDelete == null) {
        break missingId;
      }
      id = R.id.btnReviewSelectedItems;
      Button btnReviewSelectedItems = ViewBindings.findChildViewById(view, id);
      if (btnReviewSelectedItems == null) {
        break missingId;
      }
      id = R.id.btnSelectMore;
      Button btnSelectMore = ViewBindings.findChildViewById(view, id);
      if (btnSelectMore == null) {
        break missingId;
      }
      id = R.id.btnShare;
      ImageView btnShare = ViewBindings.findChildViewById(view, id);
      if (btnShare == null) {
        break missingId;
      }
      id = R.id.counts;
      TextView counts = ViewBindings.findChildViewById(view, id);
      if (counts == null) {
        break missingId;
      }
      id = R.id.rvDirectories;
      RecyclerView rvDirectories = ViewBindings.findChildViewById(view, id);
      if (rvDirectories == null) {
        break missingId;
      }
      id = R.id.selection;
      ImageView selection = ViewBindings.findChildViewById(view, id);
      if (selection == null) {
        break missingId;
      }
      id = R.id.selectionChoice;
      ToggleButton selectionChoice = ViewBindings.findChildViewById(view, id);
      if (selectionChoice == null) {
        break missingId;
      }
      id = R.id.selectionChoiceLayout;
      LinearLayout selectionChoiceLayout = ViewBindings.findChildViewById(view, id);
      if (selectionChoiceLayout == null) {
        break missingId;
      }
      id = R.id.tvLoadingBanner;
      TextView tvLoadingBanner = ViewBindings.findChildViewById(view, id);
      if (tvLoadingBanner == null) {
        break missingId;
      }
      id = R.id.tvSelect;
      TextView tvSelect = ViewBindings.findChildViewById(view, id);
      if (tvSelect == null) {
        break missingId;
      }
      return new ActivityLayoutBinding((LinearLayout) view, adContainerView, bottomLayout, btnBack, btnBackup, btnDelete, btnReviewSelectedItems, btnSelectMore, btnShare, counts, rvDirectories, selection, selectionChoice, selectionChoiceLayout, tvLoadingBanner, tvSelect, 2);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
