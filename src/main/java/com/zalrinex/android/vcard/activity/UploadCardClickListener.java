/*
 * Opens the system picker for an image when one of the card upload buttons is tapped, using the
 * request code to say which format and side the image is for. A front-side tap also records the
 * chosen format in cardFormat. A reverse-side tap is refused with a toast until frontImagePath
 * holds a front image.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;

class UploadCardClickListener
  implements View.OnClickListener
{
  final FormatChooseHelper helper;

  UploadCardClickListener(FormatChooseHelper helper)
  {
    this.helper = helper;
  }

  // request codes: tens digit is the card slot, units digit the side (1 front, 2 reverse)
  @Override
  public void onClick(View view)
  {
    try
    {
      Intent intent = new Intent("android.intent.action.GET_CONTENT");
      intent.setType("image/*");
      switch (view.getId())
      {
      case 2131363352:
        AnalyticsHelper.logEvent(this.helper.activity, "UploadCardActivity_UploadFrontSide");
        // For example, this front button uses code 31, slot 3 side 1, and sets cardFormat to 3.
        this.helper.activity.startActivityForResult(intent, 31);
        this.helper.activity.cardFormat = 3;
        break;
      case 2131363356:
        AnalyticsHelper.logEvent(this.helper.activity, "UploadCardActivity_UploadReverseSide");
        // frontImagePath is one field shared by all formats, so a front image picked for any
        // format lets this reverse picker open.
        if (ValueUtils.isEmpty(this.helper.activity.frontImagePath))
        {
          AppUtils.showShortResToast(2131166276, new Object[0]);
          break;
        }
        this.helper.activity.startActivityForResult(intent, 32);
        break;
      case 2131363361:
        AnalyticsHelper.logEvent(this.helper.activity, "UploadCardActivity_UploadFrontSide");
        this.helper.activity.startActivityForResult(intent, 11);
        this.helper.activity.cardFormat = 1;
        break;
      case 2131363364:
        AnalyticsHelper.logEvent(this.helper.activity, "UploadCardActivity_UploadReverseSide");
        if (ValueUtils.isEmpty(this.helper.activity.frontImagePath))
        {
          AppUtils.showShortResToast(2131166276, new Object[0]);
          break;
        }
        this.helper.activity.startActivityForResult(intent, 12);
        break;
      case 2131363368:
        AnalyticsHelper.logEvent(this.helper.activity, "UploadCardActivity_UploadFrontSide");
        this.helper.activity.startActivityForResult(intent, 21);
        this.helper.activity.cardFormat = 2;
        break;
      case 2131363371:
        AnalyticsHelper.logEvent(this.helper.activity, "UploadCardActivity_UploadReverseSide");
        if (ValueUtils.isEmpty(this.helper.activity.frontImagePath))
        {
          AppUtils.showShortResToast(2131166276, new Object[0]);
          break;
        }
        this.helper.activity.startActivityForResult(intent, 22);
        break;
      default:
        break;
      }
    }
    catch (Exception e)
    {
      // Any exception, for example when no app handles GET_CONTENT, is printed and reported with a
      // toast.
      e.printStackTrace();
      AppUtils.showShortResToast(2131165834, new Object[0]);
    }
  }
}
