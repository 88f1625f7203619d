/*
 * Binds the views of the activity_auto_backup layout: a frame, a back image, eighteen cards, a
 * toggle, ten check boxes, two radio groups with six radio buttons, a scroll view and two texts.
 * inflate looks each one up by id, stops at the first absent id, and passes the views by position
 * to the single constructor. The field names do not match the ids they end up holding; for
 * instance optionImages holds btnStart. Because of that, the getters name what each field holds:
 * one set follows the layout ids, another counts cards, check boxes and radio buttons in
 * constructor order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cloud.zalneren.backup.restore.R;


/**
 * getRoot hands out the inflated LinearLayout root; every other view is reached through a field or
 * getter.
 */
public final class OptionsLayoutBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   /**
    * Holds the adContainerView frame after inflate.
    */
   @NonNull
   public final FrameLayout cb1;

   /**
    * Holds the btnBack image.
    */
   @NonNull
   public final ImageView optionsIcon;

   /**
    * frgBackup and frgRestore hold the btnCancel and btnConnection cards, the first and second
    * cards in the counted order.
    */
   @NonNull
   public final CardView frgBackup;

   @NonNull
   public final CardView frgRestore;

   /**
    * Holds the btnGoogleDrive toggle; getToggle and getBtnGoogleDrive both return it.
    */
   @NonNull
   public final ToggleButton optionsButton;

   /**
    * From here to frgPrivacy the sixteen cards follow the inflate order. optionImages is btnStart,
    * followed by cardApks, cardApps, cardArchives, cardAudios, cardBoth, cardCalendar,
    * cardCallogs, cardContacts, cardDaily, cardDoc, cardFortnightly, cardMobileData, cardSms,
    * cardWeekly and cardWifi.
    */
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

   /**
    * Holds cardCalendar, the ninth card, so getCardCalendar and getCardNine return the same view.
    */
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
    * cb2 through cb11 hold the ten check boxes in id order: cbApks, cbApps, cbArchives, cbAudios,
    * cbCalendar, cbCallogs, cbContacts, cbDoc, cbPhotos and cbSms. cb1 is the frame, not a check
    * box.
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

   /**
    * Holds cbPhotos, returned by getCheckNine.
    */
   @NonNull
   public final CheckBox cb10;

   @NonNull
   public final CheckBox cb11;

   /**
    * rg1 holds radioGroupBackupType and rg2 holds radioGroupStatus.
    */
   @NonNull
   public final RadioGroup rg1;

   @NonNull
   public final RadioGroup rg2;

   /**
    * rb1 to rb6 hold rdBoth, rdDaily, rdFortnightly, rdMobileData, rdWeekly and rdWifi in that
    * order.
    */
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

   /**
    * textView1 holds tvLoadingBanner and textView2 holds tvStart.
    */
   @NonNull
   public final TextView textView1;

   @NonNull
   public final TextView textView2;

   /**
    * Arguments are stored by position, not by meaning: the parameter optionAudio fills
    * optionAudios, and each argument of inflate's call lands in whichever field sits at the same
    * position. Adding or removing a view means changing this list, the fields and the inflate call
    * together. Otherwise every later view shifts into the neighbouring field, and getters would
    * return the wrong widget without any error when the types agree.
    */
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

   @Override
   @NonNull
   public View getRoot() {
      return rootView;
   }

   // AutoBackupActivity reads the views by their ids; its listeners count them (cardFour is the fourth
   // card, checkOne the first check box) and BannerAdListener reads frame and titleText.

   @NonNull
   public FrameLayout getAdContainerView() {
      return cb1;
   }

   @NonNull
   public ImageView getBtnBack() {
      return optionsIcon;
   }

   @NonNull
   public CardView getBtnCancel() {
      return frgBackup;
   }

   @NonNull
   public CardView getBtnConnection() {
      return frgRestore;
   }

   @NonNull
   public ToggleButton getBtnGoogleDrive() {
      return optionsButton;
   }

   @NonNull
   public CardView getBtnStart() {
      // btnStart sits in optionImages, the third card in the counted order.
      return optionImages;
   }

   @NonNull
   public CardView getCardCalendar() {
      return optionWallpapers;
   }

   @NonNull
   public CardView getCardCallogs() {
      // cardCallogs is the tenth card, so getCardTen returns the same view.
      return optionDownloads;
   }

   @NonNull
   public CardView getCardContacts() {
      return optionArchives;
   }

   @NonNull
   public CardView getCardSms() {
      // cardSms is the sixteenth card, so getCardSixteen returns the same view.
      return frgHistory;
   }

   @NonNull
   public CheckBox getCbApks() {
      return cb2;
   }

   @NonNull
   public CheckBox getCbApps() {
      return cb3;
   }

   @NonNull
   public CheckBox getCbArchives() {
      return cb4;
   }

   @NonNull
   public CheckBox getCbAudios() {
      return cb5;
   }

   @NonNull
   public CheckBox getCbCalendar() {
      return cb6;
   }

   @NonNull
   public CheckBox getCbCallogs() {
      return cb7;
   }

   @NonNull
   public CheckBox getCbContacts() {
      return cb8;
   }

   @NonNull
   public CheckBox getCbDoc() {
      return cb9;
   }

   @NonNull
   public CheckBox getCbSms() {
      // Returns cb11, skipping cb10 (cbPhotos); getCheckTen gives the same check box.
      return cb11;
   }

   @NonNull
   public RadioGroup getRadioGroupBackupType() {
      return rg1;
   }

   @NonNull
   public RadioGroup getRadioGroupStatus() {
      return rg2;
   }

   @NonNull
   public RadioButton getRdBoth() {
      return rb1;
   }

   @NonNull
   public RadioButton getRdMobileData() {
      // rb4 holds rdMobileData, the fourth radio button, so getRadioFour returns it as well.
      return rb4;
   }

   @NonNull
   public RadioButton getRdWifi() {
      return rb6;
   }

   @NonNull
   public ScrollView getScrollView() {
      // getScroll returns the same ScrollView.
      return scrollView1;
   }

   @NonNull
   public TextView getTvStart() {
      return textView2;
   }

   @NonNull
   public CardView getCardFour() {
      // Cards are counted in constructor order starting at frgBackup: 1 btnCancel, 2
      // btnConnection, 3 btnStart, 4 cardApks. So getCardFour gives cardApks and getCardEighteen
      // gives cardWifi. Cards one to three are read through getBtnCancel, getBtnConnection and
      // getBtnStart.
      return optionViews;
   }

   @NonNull
   public CardView getCardFive() {
      return optionAudios;
   }

   @NonNull
   public CardView getCardSix() {
      return optionDocs;
   }

   @NonNull
   public CardView getCardSeven() {
      return optionFavImages;
   }

   @NonNull
   public CardView getCardEight() {
      return optionFavViews;
   }

   @NonNull
   public CardView getCardNine() {
      // Ninth card, cardCalendar, the same view getCardCalendar returns.
      return optionWallpapers;
   }

   @NonNull
   public CardView getCardTen() {
      return optionDownloads;
   }

   @NonNull
   public CardView getCardEleven() {
      return optionArchives;
   }

   @NonNull
   public CardView getCardTwelve() {
      return optionApps;
   }

   @NonNull
   public CardView getCardThirteen() {
      return frgAppearance;
   }

   @NonNull
   public CardView getCardFourteen() {
      return optionAbout;
   }

   @NonNull
   public CardView getCardFifteen() {
      return frgWallpaper;
   }

   @NonNull
   public CardView getCardSixteen() {
      return frgHistory;
   }

   @NonNull
   public CardView getCardSeventeen() {
      return frgManageFolders;
   }

   @NonNull
   public CardView getCardEighteen() {
      return frgPrivacy;
   }

   @NonNull
   public CheckBox getCheckOne() {
      // Check boxes are counted from cb2, so getCheckOne is cbApks and getCheckTen is cbSms; each
      // count runs one below its field suffix.
      return cb2;
   }

   @NonNull
   public CheckBox getCheckTwo() {
      return cb3;
   }

   @NonNull
   public CheckBox getCheckThree() {
      return cb4;
   }

   @NonNull
   public CheckBox getCheckFour() {
      return cb5;
   }

   @NonNull
   public CheckBox getCheckFive() {
      return cb6;
   }

   @NonNull
   public CheckBox getCheckSix() {
      return cb7;
   }

   @NonNull
   public CheckBox getCheckSeven() {
      return cb8;
   }

   @NonNull
   public CheckBox getCheckEight() {
      return cb9;
   }

   @NonNull
   public CheckBox getCheckNine() {
      // cb10 holds cbPhotos, and this is the one getter that returns it.
      return cb10;
   }

   @NonNull
   public CheckBox getCheckTen() {
      return cb11;
   }

   @NonNull
   public RadioButton getRadioOne() {
      // Radio buttons keep their field numbers: getRadioOne is rdBoth and getRadioSix is rdWifi.
      return rb1;
   }

   @NonNull
   public RadioButton getRadioTwo() {
      return rb2;
   }

   @NonNull
   public RadioButton getRadioThree() {
      return rb3;
   }

   @NonNull
   public RadioButton getRadioFour() {
      return rb4;
   }

   @NonNull
   public RadioButton getRadioFive() {
      return rb5;
   }

   @NonNull
   public RadioButton getRadioSix() {
      return rb6;
   }

   @NonNull
   public TextView getDescText() {
      return textView2;
   }

   @NonNull
   public ScrollView getScroll() {
      return scrollView1;
   }

   @NonNull
   public ToggleButton getToggle() {
      // Same toggle as getBtnGoogleDrive.
      return optionsButton;
   }

   @NonNull
   public FrameLayout getFrame() {
      return cb1;
   }

   @NonNull
   public TextView getTitleText() {
      // textView1 is the tvLoadingBanner text, not tvStart.
      return textView1;
   }

   /**
    * Inflates activity_auto_backup, the screen of AutoBackupActivity (ActivityAutoBackupBinding is this class).
    * Views are looked up by id in constructor order; the first one missing is named in the
    * NullPointerException.
    */
   @NonNull
   public static OptionsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
      // A null parent and attachToRoot false return the tree unattached. The root is cast to
      // LinearLayout in the constructor call below, so the layout's root must be one, or a
      // ClassCastException follows.
      View view = inflater.inflate(R.layout.activity_auto_backup, null, false);
      int id;
      // Each lookup that returns null breaks out with id still set to the id just tried, and the
      // message after the block names it. For example, if cardBoth is absent, the ten lookups
      // before it succeed and the exception reports cardBoth. Any later absent ids go unreported
      // until that one is present.
      missingId: {
         id = R.id.adContainerView;
         // findChildViewById is generic, so the result type comes from the variable; a view of
         // another class under this id throws ClassCastException at the assignment rather than
         // returning null.
         FrameLayout adContainerView = ViewBindings.findChildViewById(view, id);
         if (adContainerView == null) {
            break missingId;
         }
         id = R.id.btnBack;
         ImageView btnBack = ViewBindings.findChildViewById(view, id);
         if (btnBack == null) {
            break missingId;
         }
         id = R.id.btnCancel;
         CardView btnCancel = ViewBindings.findChildViewById(view, id);
         if (btnCancel == null) {
            break missingId;
         }
         id = R.id.btnConnection;
         CardView btnConnection = ViewBindings.findChildViewById(view, id);
         if (btnConnection == null) {
            break missingId;
         }
         id = R.id.btnGoogleDrive;
         ToggleButton btnGoogleDrive = ViewBindings.findChildViewById(view, id);
         if (btnGoogleDrive == null) {
            break missingId;
         }
         id = R.id.btnStart;
         CardView btnStart = ViewBindings.findChildViewById(view, id);
         if (btnStart == null) {
            break missingId;
         }
         id = R.id.cardApks;
         CardView cardApks = ViewBindings.findChildViewById(view, id);
         if (cardApks == null) {
            break missingId;
         }
         id = R.id.cardApps;
         CardView cardApps = ViewBindings.findChildViewById(view, id);
         if (cardApps == null) {
            break missingId;
         }
         id = R.id.cardArchives;
         CardView cardArchives = ViewBindings.findChildViewById(view, id);
         if (cardArchives == null) {
            break missingId;
         }
         id = R.id.cardAudios;
         CardView cardAudios = ViewBindings.findChildViewById(view, id);
         if (cardAudios == null) {
            break missingId;
         }
         // cardBoth is the eleventh lookup and lands in optionFavViews, the eighth card, which
         // getCardEight returns.
         id = R.id.cardBoth;
         CardView cardBoth = ViewBindings.findChildViewById(view, id);
         if (cardBoth == null) {
            break missingId;
         }
         id = R.id.cardCalendar;
         CardView cardCalendar = ViewBindings.findChildViewById(view, id);
         if (cardCalendar == null) {
            break missingId;
         }
         id = R.id.cardCallogs;
         CardView cardCallogs = ViewBindings.findChildViewById(view, id);
         if (cardCallogs == null) {
            break missingId;
         }
         id = R.id.cardContacts;
         CardView cardContacts = ViewBindings.findChildViewById(view, id);
         if (cardContacts == null) {
            break missingId;
         }
         // cardDaily fills optionApps, which is read through getCardTwelve.
         id = R.id.cardDaily;
         CardView cardDaily = ViewBindings.findChildViewById(view, id);
         if (cardDaily == null) {
            break missingId;
         }
         id = R.id.cardDoc;
         CardView cardDoc = ViewBindings.findChildViewById(view, id);
         if (cardDoc == null) {
            break missingId;
         }
         id = R.id.cardFortnightly;
         CardView cardFortnightly = ViewBindings.findChildViewById(view, id);
         if (cardFortnightly == null) {
            break missingId;
         }
         id = R.id.cardMobileData;
         CardView cardMobileData = ViewBindings.findChildViewById(view, id);
         if (cardMobileData == null) {
            break missingId;
         }
         id = R.id.cardSms;
         CardView cardSms = ViewBindings.findChildViewById(view, id);
         if (cardSms == null) {
            break missingId;
         }
         id = R.id.cardWeekly;
         CardView cardWeekly = ViewBindings.findChildViewById(view, id);
         if (cardWeekly == null) {
            break missingId;
         }
         id = R.id.cardWifi;
         CardView cardWifi = ViewBindings.findChildViewById(view, id);
         if (cardWifi == null) {
            break missingId;
         }
         // The check boxes start here and fill cb2 onward, since cb1 already holds the frame.
         id = R.id.cbApks;
         CheckBox cbApks = ViewBindings.findChildViewById(view, id);
         if (cbApks == null) {
            break missingId;
         }
         id = R.id.cbApps;
         CheckBox cbApps = ViewBindings.findChildViewById(view, id);
         if (cbApps == null) {
            break missingId;
         }
         id = R.id.cbArchives;
         CheckBox cbArchives = ViewBindings.findChildViewById(view, id);
         if (cbArchives == null) {
            break missingId;
         }
         id = R.id.cbAudios;
         CheckBox cbAudios = ViewBindings.findChildViewById(view, id);
         if (cbAudios == null) {
            break missingId;
         }
         id = R.id.cbCalendar;
         CheckBox cbCalendar = ViewBindings.findChildViewById(view, id);
         if (cbCalendar == null) {
            break missingId;
         }
         id = R.id.cbCallogs;
         CheckBox cbCallogs = ViewBindings.findChildViewById(view, id);
         if (cbCallogs == null) {
            break missingId;
         }
         id = R.id.cbContacts;
         CheckBox cbContacts = ViewBindings.findChildViewById(view, id);
         if (cbContacts == null) {
            break missingId;
         }
         id = R.id.cbDoc;
         CheckBox cbDoc = ViewBindings.findChildViewById(view, id);
         if (cbDoc == null) {
            break missingId;
         }
         id = R.id.cbPhotos;
         CheckBox cbPhotos = ViewBindings.findChildViewById(view, id);
         if (cbPhotos == null) {
            break missingId;
         }
         id = R.id.cbSms;
         CheckBox cbSms = ViewBindings.findChildViewById(view, id);
         if (cbSms == null) {
            break missingId;
         }
         id = R.id.radioGroupBackupType;
         RadioGroup radioGroupBackupType = ViewBindings.findChildViewById(view, id);
         if (radioGroupBackupType == null) {
            break missingId;
         }
         id = R.id.radioGroupStatus;
         RadioGroup radioGroupStatus = ViewBindings.findChildViewById(view, id);
         if (radioGroupStatus == null) {
            break missingId;
         }
         // The radio buttons start here and fill rb1 to rb6 in lookup order.
         id = R.id.rdBoth;
         RadioButton rdBoth = ViewBindings.findChildViewById(view, id);
         if (rdBoth == null) {
            break missingId;
         }
         id = R.id.rdDaily;
         RadioButton rdDaily = ViewBindings.findChildViewById(view, id);
         if (rdDaily == null) {
            break missingId;
         }
         id = R.id.rdFortnightly;
         RadioButton rdFortnightly = ViewBindings.findChildViewById(view, id);
         if (rdFortnightly == null) {
            break missingId;
         }
         id = R.id.rdMobileData;
         RadioButton rdMobileData = ViewBindings.findChildViewById(view, id);
         if (rdMobileData == null) {
            break missingId;
         }
         id = R.id.rdWeekly;
         RadioButton rdWeekly = ViewBindings.findChildViewById(view, id);
         if (rdWeekly == null) {
            break missingId;
         }
         id = R.id.rdWifi;
         RadioButton rdWifi = ViewBindings.findChildViewById(view, id);
         if (rdWifi == null) {
            break missingId;
         }
         id = R.id.scrollView;
         ScrollView scrollView = ViewBindings.findChildViewById(view, id);
         if (scrollView == null) {
            break missingId;
         }
         // tvLoadingBanner fills textView1, which getTitleText returns.
         id = R.id.tvLoadingBanner;
         TextView tvLoadingBanner = ViewBindings.findChildViewById(view, id);
         if (tvLoadingBanner == null) {
            break missingId;
         }
         id = R.id.tvStart;
         TextView tvStart = ViewBindings.findChildViewById(view, id);
         if (tvStart == null) {
            break missingId;
         }
         // Arguments follow the lookup order, which must match the constructor's parameter order
         // position by position; the root's cast to LinearLayout is checked here.
         return new OptionsLayoutBinding((LinearLayout) view, adContainerView, btnBack, btnCancel, btnConnection, btnGoogleDrive, btnStart, cardApks, cardApps, cardArchives, cardAudios, cardBoth, cardCalendar, cardCallogs, cardContacts, cardDaily, cardDoc, cardFortnightly, cardMobileData, cardSms, cardWeekly, cardWifi, cbApks, cbApps, cbArchives, cbAudios, cbCalendar, cbCallogs, cbContacts, cbDoc, cbPhotos, cbSms, radioGroupBackupType, radioGroupStatus, rdBoth, rdDaily, rdFortnightly, rdMobileData, rdWeekly, rdWifi, scrollView, tvLoadingBanner, tvStart);
      }
      // getResourceName gives the id in package:type/name form for the message.
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
