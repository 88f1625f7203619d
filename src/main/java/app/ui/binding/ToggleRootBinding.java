package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Two layouts share this binding: mode 0 has a LinearLayout root and mode 1 a RelativeLayout root.
 * Only cb4 (ImageView) and cb6 (Button) keep one type in both, so the other fields are typed View
 * or ViewGroup.
 */
public final class ToggleRootBinding implements ViewBinding {
   public final int mode;
   @NonNull
   public final ViewGroup rootView;

   @NonNull
   public final View cb2;

   @NonNull
   public final View cb3;

   @NonNull
   public final ImageView cb4;

   @NonNull
   public final View cb5;

   @NonNull
   public final Button cb6;

   @NonNull
   public final View cb7;

   /**
    * cb8 and cb9 hold CardView containers in mode 0 and RadioGroup views in mode 1.
    */
   @NonNull
   public final ViewGroup cb8;

   @NonNull
   public final ViewGroup cb9;

   @NonNull
   public final View cb10;

   public ToggleRootBinding(LinearLayout rootView, FrameLayout cb2, LinearLayout cb3,
         ImageView cb4, ImageView cb5, Button cb6, ImageView cb7, CardView cb8, CardView cb9,
         ImageView cb10) {
      this.mode = 0;
      this.rootView = rootView;
      this.cb2 = cb2;
      this.cb3 = cb3;
      this.cb4 = cb4;
      this.cb5 = cb5;
      this.cb6 = cb6;
      this.cb7 = cb7;
      this.cb8 = cb8;
      this.cb9 = cb9;
      this.cb10 = cb10;
   }

   /**
    * The radio buttons arrive in the order cb3, cb2, cb5, cb7, cb10, not in numeric order.
    */
   public ToggleRootBinding(RelativeLayout rootView, ImageView cb4, Button cb6,
         RadioButton cb3, RadioButton cb2, RadioButton cb5, RadioButton cb7, RadioButton cb10,
         RadioGroup cb8, RadioGroup cb9) {
      this.mode = 1;
      this.rootView = rootView;
      this.cb4 = cb4;
      this.cb6 = cb6;
      this.cb3 = cb3;
      this.cb2 = cb2;
      this.cb5 = cb5;
      this.cb7 = cb7;
      this.cb10 = cb10;
      this.cb8 = cb8;
      this.cb9 = cb9;
   }

   @Override
   @NonNull
   public View getRoot() {
      // mode is fixed by the constructor that received the root, so each cast matches that root.
      switch (mode) {
         case 0:
            return (LinearLayout) rootView;
         default:
            return (RelativeLayout) rootView;
      }
   }

   // The names RestoreChoiceActivity (mode 0) and the sort sheet (mode 1) read. icon is the back or
   // close image, button the restore or done button; groupOne and groupTwo are the files and
   // systems cards in mode 0 and the order and sort-by groups in mode 1; frameView is the banner
   // frame in mode 0 and the date button in mode 1. linearView, dividerView, radioOne and radioTwo
   // are the ascending, descending, name and size buttons of mode 1.
   @NonNull
   public ImageView getIcon() {
      return cb4;
   }

   @NonNull
   public Button getButton() {
      return cb6;
   }

   @NonNull
   public ViewGroup getGroupOne() {
      return cb8;
   }

   @NonNull
   public ViewGroup getGroupTwo() {
      return cb9;
   }

   @NonNull
   public View getFrameView() {
      return cb2;
   }

   @NonNull
   public RadioButton getLinearView() {
      return (RadioButton) cb3;
   }

   @NonNull
   public RadioButton getDividerView() {
      return (RadioButton) cb5;
   }

   @NonNull
   public RadioButton getRadioOne() {
      return (RadioButton) cb7;
   }

   @NonNull
   public RadioButton getRadioTwo() {
      return (RadioButton) cb10;
   }
}
