// Stand-in for the Sina Weibo SDK's com.weibo.sdk.android.Oauth2AccessToken.
package com.weibo.sdk.android;

public class Oauth2AccessToken {

    private final String token;

    private long expiresTime;

    /** expiresIn is in seconds, as the sign-in answer gives it. */
    public Oauth2AccessToken(String token, String expiresIn) {
        this.token = token;
        if (expiresIn != null && !expiresIn.equals("0")) {
            this.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
        }
    }

    public String getToken() {
        return token;
    }

    public boolean isSessionValid() {
        return token != null && token.length() > 0 && expiresTime != 0
                && System.currentTimeMillis() < expiresTime;
    }
}
