/*
 * When onFinish is called, builds an upload URL for a chat file and passes it to activity.upload.
 * The call also carries the file type, the text content, an empty JSON object and a JSON list of
 * all cards. onStart and onTick do nothing.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.common.util.Callback;
import com.zalrinex.android.vcard.account.CardManager;

import org.json.JSONObject;

class ChatFileUploadCallback implements Callback {
    final MessageChatActivity activity;
    final String filePath;
    final int fileType;
    final String content;

    ChatFileUploadCallback(MessageChatActivity activity, String filePath, int fileType, String content) {
        this.activity = activity;
        this.filePath = filePath;
        this.fileType = fileType;
        this.content = content;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {
        // The URL is the image service base plus the common upload path, then
        // "?category=push-file/" and the file path, so a file path "a.amr" ends in
        // "?category=push-file/a.amr".
        String url = activity.urlConfig.getImgBaseService()
                .concat(activity.urlConfig.getCommonUpload())
                + "?category="
                + "push-file" + "/" + filePath;

        JSONObject obj = new JSONObject();
        // If serialising the cards throws, the stack trace is printed and no upload is made.
        try {
            String cardListJson = JsonUtils.toJson2(CardManager
                    .getInstance().getAllCards());

            activity.upload(fileType, url, content, "", obj,
                    cardListJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTick() {
    }
}
