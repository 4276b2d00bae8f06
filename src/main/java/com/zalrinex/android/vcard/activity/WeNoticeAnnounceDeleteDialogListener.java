/*
 * Confirms removal of the long-pressed image. On the positive button, the path at selectedPosition
 * is recorded once in selectedImages and removed from imageList and the adapter; the dialog is
 * dismissed whichever button was pressed.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

import com.zalrinex.android.util.ValueUtils;

import java.util.ArrayList;

class WeNoticeAnnounceDeleteDialogListener implements
      android.content.DialogInterface.OnClickListener {

   final NewWeNoticeAnnounceActivity activity;

   WeNoticeAnnounceDeleteDialogListener(NewWeNoticeAnnounceActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int whiich) {
      if (whiich == DialogInterface.BUTTON_POSITIVE) {
         if (ValueUtils.isNull(activity.selectedImages)) {
            activity.selectedImages = new ArrayList<String>();
         }
         // The path is read before removeItem, because afterwards the position would no longer
         // point to this path.
         String path = activity.imageAdapter
               .getItemString(activity.selectedPosition);
         if (!activity.selectedImages.contains(path)) {
            activity.selectedImages.add(path);
         }
         activity.imageList.remove(path);
         activity.imageAdapter.removeItem(path);
      }
      dialog.dismiss();
   }

}
