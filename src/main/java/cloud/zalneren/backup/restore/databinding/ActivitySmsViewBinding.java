package cloud.zalneren.backup.restore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cloud.zalneren.backup.restore.R;

/**
 * Binding for activity_sms_view, the list of backed-up messages.
 */
public final class ActivitySmsViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnRestore;

  @NonNull
  public final RecyclerView rvImages;

  public ActivitySmsViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack,
      @NonNull Button btnRestore,
      @NonNull RecyclerView rvImages) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRestore = btnRestore;
    this.rvImages = rvImages;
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
  public static ActivitySmsViewBinding inflate(@NonNull LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.activity_sms_view, null, false);
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(view, id);
      if (btnBack == null) {
        break missingId;
      }
      id = R.id.btnRestore;
      Button btnRestore = ViewBindings.findChildViewById(view, id);
      if (btnRestore == null) {
        break missingId;
      }
      id = R.id.rvImages;
      RecyclerView rvImages = ViewBindings.findChildViewById(view, id);
      if (rvImages == null) {
        break missingId;
      }
      return new ActivitySmsViewBinding((LinearLayout) view, btnBack, btnRestore, rvImages);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
