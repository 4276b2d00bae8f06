// Stand-in for the Umeng update SDK's com.umeng.update.UpdateResponse, the update information.
package com.umeng.update;

public class UpdateResponse {

    public String version;

    public String updateLog;
}
