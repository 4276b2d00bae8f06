// Stand-in for com.umeng.update.p, the obfuscated Umeng update information (UpdateResponse).
package com.umeng.update;

public class p {

    public String version;

    public String updateLog;
}
