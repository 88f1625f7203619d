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

/**
 * Binds a list row. Both constructors take the same view types, except that the second takes
 * pagerTab3 as an AppCompatButton placed before pagerTab2.
 */
public final class ListItemBinding implements ViewBinding {
   /**
    * Records which constructor built the binding. The first stores the caller's value and the
    * second always stores 2. getRoot does not depend on it.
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
   public final LinearLayout bottomLayout;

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
    * The caller's mode is stored unchanged and is not checked. Passing 2 here makes this binding
    * look like one from the other constructor.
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
      this.bottomLayout = bottomLayout;
      this.imageList = imageList;
      this.listImage2 = listImage2;
      this.catPinBtn = catPinBtn;
      this.listLayout = listLayout;
      this.itemSize = itemSize;
      this.itemCount = itemCount;
   }

   /**
    * pagerTab3 comes before pagerTab2 here, the reverse of the first constructor. When both
    * arguments are AppCompatButton values, swapping them still compiles.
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
      this.bottomLayout = bottomLayout;
      this.imageList = imageList;
      this.listImage2 = listImage2;
      this.catPinBtn = catPinBtn;
      this.listLayout = listLayout;
      this.itemSize = itemSize;
      this.itemCount = itemCount;
   }

   /**
    * Always the LinearLayout row, whichever constructor ran.
    */
   @Override
   @NonNull
   public View getRoot() {
      return rootView;
   }
}
