/*
 * Starts an upload once its callback finishes. onFinish builds the upload URL from the activity's
 * urlConfig and the stored file name, serializes the current card to JSON, and passes both to
 * activity.upload with the stored type and path. onStart and onTick do nothing.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.common.util.Callback;
import com.zalrinex.android.vcard.account.CardManager;

import org.json.JSONObject;

class MessageChatUploadCallback
  implements Callback
{
  final MessageChatActivity activity;
  final String fileName;
  final String filePath;
  final int uploadType;

  MessageChatUploadCallback(MessageChatActivity activity, String fileName, int uploadType, String filePath)
  {
    this.activity = activity;
    this.fileName = fileName;
    this.uploadType = uploadType;
    this.filePath = filePath;
  }

  @Override
  public void onStart()
  {
  }

  @Override
  public void onFinish()
  {
    // For a fileName of a.jpg, the URL ends in ?category=push-file/a.jpg.
    String url = this.activity.urlConfig.getImgBaseService().concat(this.activity.urlConfig.getCommonUpload()) + "?category=push-file/" + this.fileName;
    JSONObject params = new JSONObject();
    try
    {
      String cardJson = JsonUtils.toJson2(CardManager.getInstance().getCurrentCard());
      this.activity.upload(this.uploadType, url, this.filePath, "", params, cardJson);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void onTick()
  {
  }
}
