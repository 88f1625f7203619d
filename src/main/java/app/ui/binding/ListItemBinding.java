/*
 * Binds the views of several list screens that share one shape: a frame, a bar layout, three row
 * layouts, an image list and a selection toggle with its row. Both constructors take the same
 * widgets, except that the sixth and seventh arguments land in pagerTab2 and pagerTab3 in opposite
 * order. The second constructor marks itself with mode 2 so the button getters can undo that swap.
 * Most getters come in pairs that return the same field under two names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListItemBinding implements ViewBinding {
   /**
    * 2 when built by the second constructor, otherwise whatever the first constructor was given;
    * only the three button getters read it.
    */
   public final int mode;
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final FrameLayout container;

   @NonNull
   public final LinearLayout itemLayout;

   @NonNull
   public final ImageView listImage;

   /**
    * pagerSwipe, pagerTab2 and pagerTab3 are all typed Button; the second constructor passes an
    * AppCompatButton, a Button subclass, into pagerTab3.
    */
   @NonNull
   public final Button pagerSwipe;

   @NonNull
   public final Button pagerTab2;

   @NonNull
   public final Button pagerTab3;

   @NonNull
   public final TextView itemName;

   @NonNull
   public final LinearLayout topLayout;

   @NonNull
   public final LinearLayout middleLayout;

   @NonNull
   public final LinearLayout noLoginLayout;

   @NonNull
   public final RecyclerView imageList;

   @NonNull
   public final ImageView listImage2;

   @NonNull
   public final ToggleButton catPinBtn;

   @NonNull
   public final LinearLayout listLayout;

   @NonNull
   public final TextView itemSize;

   @NonNull
   public final TextView itemCount;

   /**
    * The bottomLayout argument is stored in noLoginLayout. Passing mode 2 here makes the button
    * getters behave as they do for the second constructor.
    */
   public ListItemBinding(LinearLayout rootView, FrameLayout container, LinearLayout itemLayout,
         ImageView listImage, Button pagerSwipe, Button pagerTab2, Button pagerTab3, TextView itemName,
         LinearLayout topLayout, LinearLayout middleLayout, LinearLayout bottomLayout,
         RecyclerView imageList, ImageView listImage2, ToggleButton catPinBtn, LinearLayout listLayout,
         TextView itemSize, TextView itemCount, int mode) {
      this.mode = mode;
      this.rootView = rootView;
      this.container = container;
      this.itemLayout = itemLayout;
      this.listImage = listImage;
      this.pagerSwipe = pagerSwipe;
      this.pagerTab2 = pagerTab2;
      this.pagerTab3 = pagerTab3;
      this.itemName = itemName;
      this.topLayout = topLayout;
      this.middleLayout = middleLayout;
      this.noLoginLayout = bottomLayout;
      this.imageList = imageList;
      this.listImage2 = listImage2;
      this.catPinBtn = catPinBtn;
      this.listLayout = listLayout;
      this.itemSize = itemSize;
      this.itemCount = itemCount;
   }

   /**
    * Parameter order differs from the first constructor: the sixth argument goes to pagerTab3 and
    * the seventh to pagerTab2.
    */
   public ListItemBinding(LinearLayout rootView, FrameLayout container, LinearLayout itemLayout,
         ImageView listImage, Button pagerSwipe, AppCompatButton pagerTab3, Button pagerTab2,
         TextView itemName, LinearLayout topLayout, LinearLayout middleLayout, LinearLayout bottomLayout,
         RecyclerView imageList, ImageView listImage2, ToggleButton catPinBtn, LinearLayout listLayout,
         TextView itemSize, TextView itemCount) {
      this.mode = 2;
      this.rootView = rootView;
      this.container = container;
      this.itemLayout = itemLayout;
      this.listImage = listImage;
      this.pagerSwipe = pagerSwipe;
      this.pagerTab3 = pagerTab3;
      this.pagerTab2 = pagerTab2;
      this.itemName = itemName;
      this.topLayout = topLayout;
      this.middleLayout = middleLayout;
      this.noLoginLayout = bottomLayout;
      this.imageList = imageList;
      this.listImage2 = listImage2;
      this.catPinBtn = catPinBtn;
      this.listLayout = listLayout;
      this.itemSize = itemSize;
      this.itemCount = itemCount;
   }

   @Override
   @NonNull
   public View getRoot() {
      // Both constructors take a LinearLayout root, so mode plays no part here.
      return rootView;
   }

   /*
    * The ids of the three list screens (activity_restore, activity_restore_list and
    * activity_conversation_view) as their activities read them, and the other names
    * RestoreListActivity and BannerAdListener use: frame is the banner frame, content the bottom
    * bar, rowOne, rowTwo and rowThree the empty, no internet and no login layouts, badge and toggle
    * the select-all image and toggle, footer the toggle's row, icon the back image, primaryButton
    * the login button, secondaryButton the review button (the second constructor
    * holds btnRestore in pagerTab3 and btnReviewSelectedItems in pagerTab2), titleText the count text, captionText
    * the select text and valueText the banner label.
    */
   @NonNull
   public FrameLayout getAdContainerView() {
      // container is the FrameLayout second argument; getFrame returns the same object.
      return container;
   }

   @NonNull
   public FrameLayout getFrame() {
      return container;
   }

   @NonNull
   public LinearLayout getBottomLayout() {
      // Returns itemLayout, the third constructor argument; the argument named bottomLayout is
      // reached through getRowThree instead. getContent returns this same view.
      return itemLayout;
   }

   @NonNull
   public LinearLayout getContent() {
      return itemLayout;
   }

   @NonNull
   public ImageView getBtnBack() {
      return listImage;
   }

   @NonNull
   public ImageView getIcon() {
      return listImage;
   }

   @NonNull
   public Button getBtnLogin() {
      return pagerSwipe;
   }

   @NonNull
   public Button getPrimaryButton() {
      return pagerSwipe;
   }

   @NonNull
   public Button getBtnRestore() {
      // The sixth constructor argument comes back in both normal cases. A first-constructor
      // instance with mode 0 returns pagerTab2, its sixth argument, and a second-constructor
      // instance (mode 2) returns pagerTab3, also its sixth argument. A first-constructor instance
      // given mode 2 returns the seventh argument instead.
      return mode == 2 ? pagerTab3 : pagerTab2;
   }

   @NonNull
   public Button getBtnReviewSelectedItems() {
      // Mirror of getBtnRestore: the seventh constructor argument, under the same mode rule.
      return mode == 2 ? pagerTab2 : pagerTab3;
   }

   @NonNull
   public Button getSecondaryButton() {
      // Same logic as getBtnReviewSelectedItems, so both names give the same button.
      return mode == 2 ? pagerTab2 : pagerTab3;
   }

   @NonNull
   public TextView getCounts() {
      return itemName;
   }

   @NonNull
   public TextView getTitleText() {
      return itemName;
   }

   @NonNull
   public LinearLayout getEmptyLayout() {
      return topLayout;
   }

   @NonNull
   public LinearLayout getRowOne() {
      return topLayout;
   }

   @NonNull
   public LinearLayout getNoInternetLayout() {
      return middleLayout;
   }

   @NonNull
   public LinearLayout getRowTwo() {
      return middleLayout;
   }

   @NonNull
   public LinearLayout getRowThree() {
      // noLoginLayout holds the constructor's bottomLayout argument.
      return noLoginLayout;
   }

   @NonNull
   public RecyclerView getRvImages() {
      return imageList;
   }

   @NonNull
   public RecyclerView getRecyclerView() {
      return imageList;
   }

   @NonNull
   public ImageView getSelection() {
      return listImage2;
   }

   @NonNull
   public ImageView getBadge() {
      return listImage2;
   }

   @NonNull
   public ToggleButton getSelectionChoice() {
      return catPinBtn;
   }

   @NonNull
   public ToggleButton getToggle() {
      return catPinBtn;
   }

   @NonNull
   public LinearLayout getSelectionChoiceLayout() {
      return listLayout;
   }

   @NonNull
   public LinearLayout getFooter() {
      return listLayout;
   }

   @NonNull
   public TextView getTvLoadingBanner() {
      // itemSize and itemCount are plain TextViews from both constructors, so these getters need
      // no mode check.
      return itemSize;
   }

   @NonNull
   public TextView getValueText() {
      return itemSize;
   }

   @NonNull
   public TextView getTvSelect() {
      return itemCount;
   }

   @NonNull
   public TextView getCaptionText() {
      return itemCount;
   }
}
