// Stand-in for com.umeng.update.a_2, the obfuscated Umeng update dialog button listener
// (UmengDialogButtonListener). code: 5 update now, 6 ignore this version, 7 not now.
package com.umeng.update;

public interface a_2 {

    void a(int code);
}
