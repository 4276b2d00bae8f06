// Stand-in for the Umeng feedback SDK's com.umeng.fb.model.UserInfo: the user's contact details
// sent with feedback (e.g. "qq" or "email" to a value).
package com.umeng.fb.model;

import java.util.Map;

public class UserInfo {

    private Map<String, String> contact;

    public Map<String, String> getContact() {
        return contact;
    }

    public void setContact(Map<String, String> contact) {
        this.contact = contact;
    }
}
