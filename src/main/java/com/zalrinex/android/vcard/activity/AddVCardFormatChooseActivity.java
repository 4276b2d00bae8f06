/*
 * Lets the user pick one of three card templates, then swaps the same window to a preview view
 * where front and back images are chosen and passed on to the trim screen. initViews inflates both
 * views once. showPreview switches to the preview and hands display to a lazily created
 * FormatChooseHelper. onActivityResult stores the returned image paths by request code, and
 * validateAndNext and launchTrimActivity forward the paths and rotations in this activity's own
 * intent. Every content view is forced to screen width and to the height left over after the
 * status bar.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.DialogUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;

import java.io.File;

public class AddVCardFormatChooseActivity extends BaseActivity {
   private static final String TAG = AddVCardFormatChooseActivity.class.getSimpleName();
   /**
    * Static, so it is shared by all instances; it is computed in initViews and must be set before
    * the first setContentView call, or views would get a height of 0.
    */
   private static int contentHeight = 0;
   static int requestCounter = 0;
   private View rootView;
   View previewView;
   int cardFormat;
   int lastSelectedIndex;
   String frontImagePath;
   String backImagePath;
   int frontRotation = 0;
   int backRotation = 0;
   private boolean isPreviewing = false;
   private final String imageMimeType = "image/*";
   private FormatChooseHelper imageProcessor;
   private int cardWidth;
   private View.OnClickListener optionClickListener = new CardTemplateClickListener(this);

   private void setLayoutSize(LinearLayout layout, int width, int height) {
      ViewGroup.LayoutParams params = layout.getLayoutParams();
      params.width = width;
      params.height = height;
      layout.setLayoutParams(params);
      layout.setGravity(17);
   }

   private void initViews() {
      // Inflated without a parent, so the overridden setContentView sizes it only after it has
      // been attached.
      this.rootView = this.getLayoutInflater().inflate(R.layout.content_choose_template, null);
      contentHeight = AppUtils.getScreenHeight() - ImageLoader.getStatusBarHeight();
      this.setContentView(this.rootView);
      super.initTop();
      super.setTopTitle(R.string.title_card_template);
      super.setTopBackButtonVisibility(0);
      this.previewView = this.getLayoutInflater().inflate(R.layout.content_rename, null);
      LinearLayout firstCardLayout = (LinearLayout)this.rootView.findViewById(R.id.layout_card_1);
      LinearLayout secondCardLayout = (LinearLayout)this.rootView.findViewById(R.id.layout_card_2);
      LinearLayout thirdCardLayout = (LinearLayout)this.rootView.findViewById(R.id.layout_card_3);
      // On a 1080x1920 screen this gives a width of 518 and heights of 345, 288 and 595 (18%, 15%
      // and 31% of the height, truncated).
      this.cardWidth = (int)(AppUtils.getScreenWidth() * 0.48D);
      int firstHeight = (int)(AppUtils.getScreenHeight() * 0.18D);
      int secondHeight = (int)(AppUtils.getScreenHeight() * 0.15D);
      int thirdHeight = (int)(AppUtils.getScreenHeight() * 0.31D);
      this.setLayoutSize(firstCardLayout, this.cardWidth, firstHeight);
      this.setLayoutSize(secondCardLayout, this.cardWidth, secondHeight);
      this.setLayoutSize(thirdCardLayout, this.cardWidth, thirdHeight);
      firstCardLayout.setOnClickListener(this.optionClickListener);
      thirdCardLayout.setOnClickListener(this.optionClickListener);
      secondCardLayout.setOnClickListener(this.optionClickListener);
   }

   final void showPreview(int format) {
      this.isPreviewing = true;
      // Clearing both paths keeps images picked for an earlier template from carrying over into
      // validateAndNext.
      this.frontImagePath = "";
      this.backImagePath = "";
      this.setContentView(this.previewView);
      // The helper is created once and reused on later previews; onBackPressed relies on it
      // existing whenever isPreviewing is true.
      if (ValueUtils.isNull(this.imageProcessor)) {
         this.imageProcessor = new FormatChooseHelper(this);
      }

      this.imageProcessor.showFormat(format);
   }

   final void validateAndNext() {
      // Nothing happens while no front image has been chosen; once a back image is also set, the
      // flow goes straight to the trim screen.
      if (!ValueUtils.isEmpty(this.frontImagePath)) {
         if (ValueUtils.isNotEmpty(this.frontImagePath)) {
            // Ask for confirmation when only the front side has been chosen
            if (ValueUtils.isNotEmpty(this.frontImagePath) && ValueUtils.isEmpty(this.backImagePath)) {
               DialogUtils.showConfirmDialog(this, R.string.title_back_confirm, R.string.content_back_confirm, R.string.ignore_warning, R.string.add_back_picture, new FormatConfirmListener(this));
            } else {
               this.launchTrimActivity();
            }
         } else {
            AppUtils.showShortResToast(R.string.msg_card_image_invalid, new Object[0]);
         }
      }

   }

   final void launchTrimActivity() {
      Intent intent = this.getIntent();
      intent.putExtra("INTENT_KEY_IS_CARD_NEED_CROP", false);
      // The activity's own intent is reused, so extras it was started with travel on to the trim
      // screen as well.
      if (ValueUtils.isNotEmpty(this.frontImagePath)) {
         intent.putExtra("INTENT_KEY_CARD_FORM", this.cardFormat);
         intent.putExtra("INTENT_KEY_CARD_SCAN_PATH_FRONT", this.frontImagePath);
         // Rotation is reduced modulo 360, so an accumulated 450 is sent as 90.
         intent.putExtra("INTENT_KEY_CARD_SCAN_FRONT_ROTATE", this.frontRotation % 360);
         if (ValueUtils.isNotEmpty(this.backImagePath)) {
            intent.putExtra("INTENT_KEY_CARD_SCAN_PATH_BACK", this.backImagePath);
            intent.putExtra("INTENT_KEY_CARD_SCAN_BACK_ROTATE", this.backRotation % 360);
         }

         AppUtils.startActivity(this, AddVCardTrimActivity.class, intent, true);
      }

   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Only a result code of -1 is handled; any other code, including a cancelled pick, leaves
      // the stored paths untouched.
      if (-1 == resultCode) {
         String imagePath = ImageLoader.getImagePath(data, this);
         if (!ValueUtils.isEmpty(imagePath) && !ValueUtils.isNull(this.imageProcessor)) {
            // Images larger than 100 KB are not taken over as card sides
            if (new File(imagePath).length() / 1024L > 100L) {
               this.imageProcessor.setLoading(true);
            } else {
               this.imageProcessor.loadPreview(imagePath, requestCode);
               // Request codes 11, 21 and 31 fill the front side and 12, 22 and 32 fill the back;
               // any other code still loads the preview but stores no path.
               switch(requestCode) {
               case 11:
               case 21:
               case 31:
                  this.frontImagePath = imagePath;
                  break;
               case 12:
               case 22:
               case 32:
                  this.backImagePath = imagePath;
               }
            }
         } else {
            AppUtils.showShortResToast(R.string.msg_load_file_failed, new Object[0]);
         }
      }

   }

   @Override
   public void onBackPressed() {
      if (this.isPreviewing) {
         // While previewing, a back press restores the last template selection and returns to the
         // template grid instead of closing the activity.
         this.imageProcessor.resetFormatSelection(this.lastSelectedIndex);
         this.setContentView(this.rootView);
         this.isPreviewing = false;
      } else {
         super.onBackPressed();
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.initViews();
   }

   @Override
   public void setContentView(View view) {
      super.setContentView(view);
      // The params are read after the super call, which attaches the view; they are then
      // overwritten with the full screen width and the shared contentHeight.
      ViewGroup.LayoutParams params = view.getLayoutParams();
      params.width = AppUtils.getScreenWidth();
      params.height = contentHeight;
      view.setLayoutParams(params);
   }
}
