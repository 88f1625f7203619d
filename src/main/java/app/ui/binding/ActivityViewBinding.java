package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cloud.zalneren.backup.restore.R;

/**
 * Binding for activity_view, the searchable file list of a restore.
 */
public final class ActivityViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainerView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnProceed;

  @NonNull
  public final TextView counts;

  @NonNull
  public final RecyclerView rvFiles;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView tvLoadingBanner;

  public ActivityViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adContainerView,
      @NonNull ImageView btnBack,
      @NonNull Button btnProceed,
      @NonNull TextView counts,
      @NonNull RecyclerView rvFiles,
      @NonNull SearchView searchView,
      @NonNull TextView tvLoadingBanner) {
    this.rootView = rootView;
    this.adContainerView = adContainerView;
    this.btnBack = btnBack;
    this.btnProceed = btnProceed;
    this.counts = counts;
    this.rvFiles = rvFiles;
    this.searchView = searchView;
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
  public static ActivityViewBinding inflate(@NonNull LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.activity_view, null, false);
    int id;
    missingId: {
      id = R.id.adContainerView;
      FrameLayout adContainerView = ViewBindings.findChildViewById(view, id);
      if (adContainerView == null) {
        break missingId;
      }
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(view, id);
      if (btnBack == null) {
        break missingId;
      }
      id = R.id.btnProceed;
      Button btnProceed = ViewBindings.findChildViewById(view, id);
      if (btnProceed == null) {
        break missingId;
      }
      id = R.id.counts;
      TextView counts = ViewBindings.findChildViewById(view, id);
      if (counts == null) {
        break missingId;
      }
      id = R.id.rvFiles;
      RecyclerView rvFiles = ViewBindings.findChildViewById(view, id);
      if (rvFiles == null) {
        break missingId;
      }
      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(view, id);
      if (searchView == null) {
        break missingId;
      }
      id = R.id.tvLoadingBanner;
      TextView tvLoadingBanner = ViewBindings.findChildViewById(view, id);
      if (tvLoadingBanner == null) {
        break missingId;
      }
      return new ActivityViewBinding((LinearLayout) view, adContainerView, btnBack, btnProceed, counts, rvFiles, searchView, tvLoadingBanner);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
