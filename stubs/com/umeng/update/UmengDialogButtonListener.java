// Stand-in for the Umeng update SDK's com.umeng.update.UmengDialogButtonListener.
// status: 5 update now, 6 ignore this version, 7 not now.
package com.umeng.update;

public interface UmengDialogButtonListener {

    void onClick(int status);
}
