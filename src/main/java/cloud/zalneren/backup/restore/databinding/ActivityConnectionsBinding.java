package cloud.zalneren.backup.restore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cloud.zalneren.backup.restore.R;

/**
 * Binding for activity_connections; the screen binds no child views.
 */
public final class ActivityConnectionsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ActivityConnectionsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectionsBinding inflate(@NonNull LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.activity_connections, null, false);
    return new ActivityConnectionsBinding((LinearLayout) view);
  }
}
