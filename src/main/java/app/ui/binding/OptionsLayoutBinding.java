package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import ui.ViewContainer;

/**
 * Holds the views of the options screen. Every field is final and set once in the constructor, so
 * a binding never changes after it is created.
 */
public final class OptionsLayoutBinding implements ViewContainer {
   @NonNull
   public final LinearLayout rootView;

   /**
    * cb1 is a FrameLayout, unlike cb2 to cb11, which are check boxes. The cb numbering does not
    * mean one shared type.
    */
   @NonNull
   public final FrameLayout cb1;

   @NonNull
   public final ImageView optionsIcon;

   @NonNull
   public final CardView frgBackup;

   @NonNull
   public final CardView frgRestore;

   @NonNull
   public final ToggleButton optionsButton;

   @NonNull
   public final CardView optionImages;

   @NonNull
   public final CardView optionViews;

   @NonNull
   public final CardView optionAudios;

   @NonNull
   public final CardView optionDocs;

   @NonNull
   public final CardView optionFavImages;

   @NonNull
   public final CardView optionFavViews;

   @NonNull
   public final CardView optionWallpapers;

   @NonNull
   public final CardView optionDownloads;

   @NonNull
   public final CardView optionArchives;

   @NonNull
   public final CardView optionApps;

   @NonNull
   public final CardView frgAppearance;

   @NonNull
   public final CardView optionAbout;

   @NonNull
   public final CardView frgWallpaper;

   @NonNull
   public final CardView frgHistory;

   @NonNull
   public final CardView frgManageFolders;

   @NonNull
   public final CardView frgPrivacy;

   /**
    * The ten check boxes and six radio buttons are bound by number only; nothing here records
    * which option each one controls.
    */
   @NonNull
   public final CheckBox cb2;

   @NonNull
   public final CheckBox cb3;

   @NonNull
   public final CheckBox cb4;

   @NonNull
   public final CheckBox cb5;

   @NonNull
   public final CheckBox cb6;

   @NonNull
   public final CheckBox cb7;

   @NonNull
   public final CheckBox cb8;

   @NonNull
   public final CheckBox cb9;

   @NonNull
   public final CheckBox cb10;

   @NonNull
   public final CheckBox cb11;

   /**
    * rg1 and rg2 are kept apart from rb1 to rb6, and this class does not record which buttons sit
    * in which group.
    */
   @NonNull
   public final RadioGroup rg1;

   @NonNull
   public final RadioGroup rg2;

   @NonNull
   public final RadioButton rb1;

   @NonNull
   public final RadioButton rb2;

   @NonNull
   public final RadioButton rb3;

   @NonNull
   public final RadioButton rb4;

   @NonNull
   public final RadioButton rb5;

   @NonNull
   public final RadioButton rb6;

   @NonNull
   public final ScrollView scrollView1;

   @NonNull
   public final TextView textView1;

   @NonNull
   public final TextView textView2;

   public OptionsLayoutBinding(LinearLayout rootView, FrameLayout cb1, ImageView optionsIcon,
         CardView frgBackup, CardView frgRestore, ToggleButton optionsButton, CardView optionImages,
         CardView optionViews, CardView optionAudio, CardView optionDocs, CardView optionFavImages,
         CardView optionFavViews, CardView optionWallpapers, CardView optionDownloads,
         CardView optionArchives, CardView optionApps, CardView frgAppearance, CardView optionAbout,
         CardView frgWallpaper, CardView frgHistory, CardView frgManageFolders, CardView frgPrivacy,
         CheckBox cb2, CheckBox cb3, CheckBox cb4, CheckBox cb5,
         CheckBox cb6, CheckBox cb7, CheckBox cb8, CheckBox cb9, CheckBox cb10, CheckBox cb11,
         RadioGroup rg1, RadioGroup rg2, RadioButton rb1, RadioButton rb2, RadioButton rb3,
         RadioButton rb4, RadioButton rb5, RadioButton rb6, ScrollView scrollView1, TextView textView1,
         TextView textView2) {
      this.rootView = rootView;
      this.cb1 = cb1;
      this.optionsIcon = optionsIcon;
      this.frgBackup = frgBackup;
      this.frgRestore = frgRestore;
      this.optionsButton = optionsButton;
      this.optionImages = optionImages;
      this.optionViews = optionViews;
      this.optionAudios = optionAudio;
      this.optionDocs = optionDocs;
      this.optionFavImages = optionFavImages;
      this.optionFavViews = optionFavViews;
      this.optionWallpapers = optionWallpapers;
      this.optionDownloads = optionDownloads;
      this.optionArchives = optionArchives;
      this.optionApps = optionApps;
      this.frgAppearance = frgAppearance;
      this.optionAbout = optionAbout;
      this.frgWallpaper = frgWallpaper;
      this.frgHistory = frgHistory;
      this.frgManageFolders = frgManageFolders;
      this.frgPrivacy = frgPrivacy;
      this.cb2 = cb2;
      this.cb3 = cb3;
      this.cb4 = cb4;
      this.cb5 = cb5;
      this.cb6 = cb6;
      this.cb7 = cb7;
      this.cb8 = cb8;
      this.cb9 = cb9;
      this.cb10 = cb10;
      this.cb11 = cb11;
      this.rg1 = rg1;
      this.rg2 = rg2;
      this.rb1 = rb1;
      this.rb2 = rb2;
      this.rb3 = rb3;
      this.rb4 = rb4;
      this.rb5 = rb5;
      this.rb6 = rb6;
      this.scrollView1 = scrollView1;
      this.textView1 = textView1;
      this.textView2 = textView2;
   }

   /**
    * Always the LinearLayout root given to the constructor.
    */
   @Override
   @NonNull
   public View getRoot() {
      return rootView;
   }
}
