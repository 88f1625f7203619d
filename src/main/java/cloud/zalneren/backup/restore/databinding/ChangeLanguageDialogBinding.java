package cloud.zalneren.backup.restore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cloud.zalneren.backup.restore.R;

/**
 * Binding for change_language_dialog: a search field over the language list.
 */
public final class ChangeLanguageDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvLanguageList;

  @NonNull
  public final SearchView searchView;

  public ChangeLanguageDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvLanguageList,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.rvLanguageList = rvLanguageList;
    this.searchView = searchView;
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
  public static ChangeLanguageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.change_language_dialog, null, false);
    int id;
    missingId: {
      id = R.id.rvLanguageList;
      RecyclerView rvLanguageList = ViewBindings.findChildViewById(view, id);
      if (rvLanguageList == null) {
        break missingId;
      }
      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(view, id);
      if (searchView == null) {
        break missingId;
      }
      return new ChangeLanguageDialogBinding((LinearLayout) view, rvLanguageList, searchView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
