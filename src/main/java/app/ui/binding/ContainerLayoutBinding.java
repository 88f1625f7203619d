/*
 * Keeps the views of two differently built screens in one set of fields. The first constructor
 * takes a LinearLayout tree and a caller-chosen mode; the second takes a ConstraintLayout tree and
 * fixes mode at 2. getRoot uses mode to pick the root's cast, and the getters only rename fields.
 * Each field is typed by the common supertype of what the two constructors store there, so a
 * caller needing a specific widget must cast it.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ContainerLayoutBinding implements ViewBinding {
   /**
    * Set to the caller's value by the first constructor and to 2 by the second; getRoot treats 0
    * and 1 as a LinearLayout root and every other value as a ConstraintLayout root.
    */
   public final int mode;

   @NonNull
   public final ViewGroup rootView;

   @NonNull
   public final View headerFrame;

   @NonNull
   public final ViewGroup mainLayout;

   @NonNull
   public final ImageView imageViewOne;

   @NonNull
   public final Button parentButtonOne;

   @NonNull
   public final Button parentButtonTwo;

   @NonNull
   public final Button parentButtonThree;

   @NonNull
   public final View divider;

   @NonNull
   public final TextView parentTwo;

   @NonNull
   public final View list;

   @NonNull
   public final View filterSearch;

   @NonNull
   public final View sortIcon;

   @NonNull
   public final TextView parentToggle;

   @NonNull
   public final ViewGroup footer;

   @NonNull
   public final TextView text1;

   @NonNull
   public final TextView text2;

   @NonNull
   public final TextView textView1;

   @NonNull
   public final TextView textView2;

   /**
    * mode must be 0 or 1 for this LinearLayout root; any other value sends getRoot to the
    * ConstraintLayout cast, which throws ClassCastException. The ToggleButton parentOne fits the
    * TextView field parentToggle because ToggleButton descends from TextView.
    */
   public ContainerLayoutBinding(LinearLayout rootView, FrameLayout headerFrame,
         LinearLayout mainLayout, ImageView imageViewOne, Button parentButtonOne,
         Button parentButtonTwo, Button parentButtonThree, ImageView divider, TextView parentTwo,
         RecyclerView list, androidx.appcompat.widget.SearchView filterSearch, ImageView sortIcon,
         ToggleButton parentOne, LinearLayout footer, TextView text1, TextView text2,
         TextView textView1, TextView textView2, int mode) {
      this.mode = mode;
      this.rootView = rootView;
      this.headerFrame = headerFrame;
      this.mainLayout = mainLayout;
      this.imageViewOne = imageViewOne;
      this.parentButtonOne = parentButtonOne;
      this.parentButtonTwo = parentButtonTwo;
      this.parentButtonThree = parentButtonThree;
      this.divider = divider;
      this.parentTwo = parentTwo;
      this.list = list;
      this.filterSearch = filterSearch;
      this.sortIcon = sortIcon;
      this.parentToggle = parentOne;
      this.footer = footer;
      this.text1 = text1;
      this.text2 = text2;
      this.textView1 = textView1;
      this.textView2 = textView2;
   }

   /**
    * RadioButtons fill the Button fields because RadioButton extends Button. RadioGroups take the
    * divider and sortIcon slots, the CardViews serve as mainLayout and footer, and the
    * CircleImageView takes headerFrame.
    */
   public ContainerLayoutBinding(ConstraintLayout rootView, ImageView imageViewOne,
         CardView mainLayout, CardView footer, TextView parentTwo, CircleImageView headerFrame,
         RadioGroup divider, RadioGroup sortIcon, RadioButton parentButtonOne,
         RadioButton parentButtonTwo, RadioButton parentButtonThree, RadioButton list,
         RadioButton filterSearch, TextView text1, TextView text2, TextView textView1,
         TextView textView2, TextView parentToggle) {
      this.mode = 2;
      this.rootView = rootView;
      this.imageViewOne = imageViewOne;
      this.mainLayout = mainLayout;
      this.footer = footer;
      this.parentTwo = parentTwo;
      this.headerFrame = headerFrame;
      this.divider = divider;
      this.sortIcon = sortIcon;
      this.parentButtonOne = parentButtonOne;
      this.parentButtonTwo = parentButtonTwo;
      this.parentButtonThree = parentButtonThree;
      this.list = list;
      this.filterSearch = filterSearch;
      this.text1 = text1;
      this.text2 = text2;
      this.textView1 = textView1;
      this.textView2 = textView2;
      this.parentToggle = parentToggle;
   }

   @Override
   @NonNull
   public View getRoot() {
      // The casts return the same object and only check its type: mode 1 with a LinearLayout root
      // passes, as does mode 2 with a ConstraintLayout root.
      switch (mode) {
         case 0:
         case 1:
            return (LinearLayout) rootView;
         default:
            return (ConstraintLayout) rootView;
      }
   }

   /*
    * The names the archives screen (mode 1) and BannerAdListener read: container is the root,
    * header the banner frame, panel the bottom bar, image the back image, the three buttons are
    * backup, review and select more, titleText the count, badge the select-all image, toggle the
    * select toggle, subtitleText the formats text, statusText the sort text and captionText the
    * banner label.
    */
   @NonNull
   public ViewGroup getContainer() {
      return rootView;
   }

   @NonNull
   public View getHeader() {
      return headerFrame;
   }

   /**
    * Same view as getHeader: a FrameLayout in the first layout, a CircleImageView in the second.
    */
   @NonNull
   public View getAdContainerView() {
      return headerFrame;
   }

   @NonNull
   public ViewGroup getPanel() {
      return mainLayout;
   }

   @NonNull
   public ImageView getImage() {
      return imageViewOne;
   }

   @NonNull
   public Button getPrimaryButton() {
      return parentButtonOne;
   }

   @NonNull
   public Button getSecondaryButton() {
      return parentButtonTwo;
   }

   @NonNull
   public Button getTertiaryButton() {
      return parentButtonThree;
   }

   @NonNull
   public TextView getTitleText() {
      return parentTwo;
   }

   @NonNull
   public View getRecyclerView() {
      // list is a RecyclerView from the first constructor and a RadioButton from the second, hence
      // the View return type; getSearchView likewise gives a SearchView or a RadioButton.
      return list;
   }

   @NonNull
   public View getSearchView() {
      return filterSearch;
   }

   @NonNull
   public View getBadge() {
      // An ImageView from the first constructor, a RadioGroup from the second.
      return sortIcon;
   }

   @NonNull
   public TextView getToggle() {
      // A ToggleButton in the first layout and a plain TextView in the second.
      return parentToggle;
   }

   @NonNull
   public TextView getSubtitleText() {
      return text1;
   }

   @NonNull
   public TextView getCaptionText() {
      return text2;
   }

   @NonNull
   public TextView getValueText() {
      return textView1;
   }

   @NonNull
   public TextView getStatusText() {
      return textView2;
   }
}
