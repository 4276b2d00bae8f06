// Stand-in for com.umeng.update.l, the obfuscated Umeng update listener (UmengUpdateListener).
// status: 0 an update is available (info describes it), 1 no update (info is null).
package com.umeng.update;

public interface l {

    void a(int status, p info);
}
