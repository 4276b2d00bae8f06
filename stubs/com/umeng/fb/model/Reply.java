// Stand-in for the Umeng feedback SDK's com.umeng.fb.model.Reply: one message of a feedback
// conversation; type is "user_reply" (the user's) or "dev_reply" (the developers').
package com.umeng.fb.model;

public class Reply {

    public static final String TYPE_USER_REPLY = "user_reply";

    public static final String TYPE_DEV_REPLY = "dev_reply";

    public String type;

    public String content;

    /** Whether sync has sent this user reply. */
    boolean sent;

    Reply(String type, String content, boolean sent) {
        this.type = type;
        this.content = content;
        this.sent = sent;
    }
}
