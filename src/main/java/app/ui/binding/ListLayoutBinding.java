/*
 * Binds the views of two screens with different layouts through one set of fields, filled by one
 * of two constructors. Where the layouts hold different widgets at the same position, the field
 * takes a shared supertype. Getters either return that supertype or cast to the widget one layout
 * uses. With no mode field, a casting getter works only on instances from the matching
 * constructor: getFooterLine needs the first, while getNoLoginLayout, getBadge and getImageTwo
 * need the second.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class ListLayoutBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final FrameLayout cb1;

   @NonNull
   public final LinearLayout headerLayout;

   @NonNull
   public final ImageView backIcon;

   @NonNull
   public final Button homeButton;

   /**
    * An ImageView from the first constructor or a SeekBar from the second.
    */
   @NonNull
   public final View image1;

   @NonNull
   public final Button historyButtonOne;

   /**
    * A Button from the first constructor or a LinearLayout from the second.
    */
   @NonNull
   public final View historyButtonTwo;

   /**
    * Typed ImageView, which covers both the first constructor's ImageView and the second's
    * LottieAnimationView subclass.
    */
   @NonNull
   public final ImageView underlineOne;

   @NonNull
   public final TextView folderName;

   @NonNull
   public final RecyclerView listView;

   /**
    * A SearchView from the first constructor or a TextView from the second.
    */
   @NonNull
   public final View backNav;

   @NonNull
   public final ImageView image2;

   /**
    * A ToggleButton, itself a TextView, from the first constructor or a TextView from the second.
    */
   @NonNull
   public final TextView textView2;

   @NonNull
   public final LinearLayout controlPanel;

   /**
    * A Spinner from the first constructor or a TextView from the second.
    */
   @NonNull
   public final View homeNav;

   @NonNull
   public final TextView controlImages;

   @NonNull
   public final TextView controlViews;

   @NonNull
   public final TextView controlAudio;

   @NonNull
   public final TextView controlDocs;

   /**
    * Stores every argument in the field of the same name; this is the one constructor whose
    * homeNav is a Spinner.
    */
   public ListLayoutBinding(LinearLayout rootView, FrameLayout cb1, LinearLayout headerLayout,
         ImageView backIcon, Button homeButton, ImageView image1, Button historyButtonOne,
         Button historyButtonTwo, ImageView underlineOne, TextView folderName, RecyclerView listView,
         SearchView backNav, ImageView image2, ToggleButton textView2, LinearLayout controlPanel,
         Spinner homeNav, TextView controlImages, TextView controlViews, TextView controlAudio,
         TextView controlDocs) {
      this.rootView = rootView;
      this.cb1 = cb1;
      this.headerLayout = headerLayout;
      this.backIcon = backIcon;
      this.homeButton = homeButton;
      this.image1 = image1;
      this.historyButtonOne = historyButtonOne;
      this.historyButtonTwo = historyButtonTwo;
      this.underlineOne = underlineOne;
      this.folderName = folderName;
      this.listView = listView;
      this.backNav = backNav;
      this.image2 = image2;
      this.textView2 = textView2;
      this.controlPanel = controlPanel;
      this.homeNav = homeNav;
      this.controlImages = controlImages;
      this.controlViews = controlViews;
      this.controlAudio = controlAudio;
      this.controlDocs = controlDocs;
   }

   /**
    * Arguments arrive in a different order from the first constructor but still go to the fields
    * of the same name; image2 receives a LottieAnimationView here.
    */
   public ListLayoutBinding(LinearLayout rootView, FrameLayout cb1, SeekBar image1,
         LinearLayout headerLayout, ImageView backIcon, Button homeButton, Button historyButtonOne,
         TextView folderName, LottieAnimationView underlineOne, LinearLayout controlPanel,
         LottieAnimationView image2, LinearLayout historyButtonTwo, RecyclerView listView,
         TextView controlImages, TextView controlViews, TextView controlAudio, TextView controlDocs,
         TextView backNav, TextView textView2, TextView homeNav) {
      this.rootView = rootView;
      this.cb1 = cb1;
      this.image1 = image1;
      this.headerLayout = headerLayout;
      this.backIcon = backIcon;
      this.homeButton = homeButton;
      this.historyButtonOne = historyButtonOne;
      this.folderName = folderName;
      this.underlineOne = underlineOne;
      this.controlPanel = controlPanel;
      this.image2 = image2;
      this.historyButtonTwo = historyButtonTwo;
      this.listView = listView;
      this.controlImages = controlImages;
      this.controlViews = controlViews;
      this.controlAudio = controlAudio;
      this.controlDocs = controlDocs;
      this.backNav = backNav;
      this.textView2 = textView2;
      this.homeNav = homeNav;
   }

   @Override
   @NonNull
   public View getRoot() {
      return rootView;
   }

   /*
    * The names the documents screen (first layout) and the restore process screen (second layout)
    * read, position by position: frame and adContainerView are cb1, content and backupLayout
    * headerLayout, primaryButton and btnLogin homeButton, secondaryButton and btnStart
    * historyButtonOne, divider and noLoginLayout historyButtonTwo, badge and arcProgress image1,
    * imageTwo underlineOne, imageThree image2, footerView backNav, footerText textView2, footer and
    * noInternetLayout controlPanel, footerLine and selectedLabelText homeNav, and labelOne to
    * labelFour the four control texts. footerView and arcProgress stay plain Views and footerText a
    * TextView because the two layouts hold different kinds of view there.
    */
   @NonNull
   public FrameLayout getFrame() {
      return cb1;
   }

   @NonNull
   public FrameLayout getAdContainerView() {
      return cb1;
   }

   @NonNull
   public LinearLayout getContent() {
      return headerLayout;
   }

   @NonNull
   public LinearLayout getBackupLayout() {
      return headerLayout;
   }

   @NonNull
   public ImageView getIcon() {
      return backIcon;
   }

   @NonNull
   public ImageView getBtnBack() {
      return backIcon;
   }

   @NonNull
   public Button getPrimaryButton() {
      return homeButton;
   }

   @NonNull
   public Button getBtnLogin() {
      return homeButton;
   }

   @NonNull
   public Button getSecondaryButton() {
      return historyButtonOne;
   }

   @NonNull
   public Button getBtnStart() {
      return historyButtonOne;
   }

   @NonNull
   public View getDivider() {
      return historyButtonTwo;
   }

   @NonNull
   public LinearLayout getNoLoginLayout() {
      // Succeeds only when the second constructor stored a LinearLayout; on a first-constructor
      // instance historyButtonTwo is a Button and the cast throws ClassCastException.
      return (LinearLayout) historyButtonTwo;
   }

   @NonNull
   public SeekBar getBadge() {
      // Works only with the second constructor's SeekBar; the first stores an ImageView here, so
      // the cast fails.
      return (SeekBar) image1;
   }

   @NonNull
   public View getArcProgress() {
      // Uncast, so it returns image1 for either constructor.
      return image1;
   }

   @NonNull
   public LottieAnimationView getImageTwo() {
      // The cast needs the second constructor's LottieAnimationView; a plain ImageView passed to
      // the first constructor fails it.
      return (LottieAnimationView) underlineOne;
   }

   @NonNull
   public ImageView getImageThree() {
      // image2 is an ImageView in the first layout and a LottieAnimationView in the second, so no
      // cast is needed.
      return image2;
   }

   @NonNull
   public TextView getTitleText() {
      return folderName;
   }

   @NonNull
   public RecyclerView getRecyclerView() {
      return listView;
   }

   @NonNull
   public RecyclerView getRvFolders() {
      return listView;
   }

   @NonNull
   public View getFooterView() {
      // backNav may be a SearchView or a TextView, so it is returned as a View.
      return backNav;
   }

   @NonNull
   public TextView getFooterText() {
      return textView2;
   }

   @NonNull
   public LinearLayout getFooter() {
      return controlPanel;
   }

   @NonNull
   public LinearLayout getNoInternetLayout() {
      return controlPanel;
   }

   @NonNull
   public Spinner getFooterLine() {
      // The reverse of the other casts: only the first constructor supplies a Spinner, and a
      // second-constructor instance, holding a TextView, throws ClassCastException.
      return (Spinner) homeNav;
   }

   @NonNull
   public View getSelectedLabelText() {
      // Uncast counterpart of getFooterLine; it returns homeNav for either constructor.
      return homeNav;
   }

   @NonNull
   public TextView getLabelOne() {
      return controlImages;
   }

   @NonNull
   public TextView getSelectedFolders() {
      return controlImages;
   }

   @NonNull
   public TextView getLabelTwo() {
      return controlViews;
   }

   @NonNull
   public TextView getTypeProgressText() {
      return controlViews;
   }

   @NonNull
   public TextView getLabelThree() {
      return controlAudio;
   }

   @NonNull
   public TextView getLabelFour() {
      return controlDocs;
   }

   @NonNull
   public TextView getSelectedCountText() {
      return controlDocs;
   }
}
