/*
 * Handles QQ login callbacks in two steps that share the activity's mQqLoginResultEntity. The type
 * 1 listener parses the login result, saves it to preferences and asks for the user profile with a
 * new type 3 listener. The type 3 listener builds a UserProfile from the stored open id and the
 * returned nickname and avatar, then calls loginWayByThird. Cancel and error only show toasts.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.PreferenceStore;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.model.request.UserProfile;
import com.zalrinex.android.vcard.model2.OpenIdResult;
import com.zalrinex.android.vcard.model2.QqUserInfo;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class TencentLoginListener
  implements IUiListener
{
  // 1: login result carrying the open id, 3: the user's QQ profile
  private int loginType;
  final LoginActivity activity;

  public TencentLoginListener(LoginActivity activity, int loginType)
  {
    this.activity = activity;
    this.loginType = loginType;
  }

  @Override
  public void onCancel()
  {
    AppUtils.showShortResToast(2131165983, new Object[0]);
  }

  @Override
  public void onComplete(Object response)
  {
    switch (this.loginType)
    {
    case 1:
      // A null login response ends the flow without a profile request.
      if (ValueUtils.isNotNull(response))
      {
        // The result is stored before the profile request because the type 3 callback reads its
        // open id.
        this.activity.mQqLoginResultEntity = JsonUtils.fromJsonObject((JSONObject)response, OpenIdResult.class);
        new UserInfo(this.activity, this.activity.mTencent.getQQToken()).getUserInfo(new TencentLoginListener(this.activity, 3));
        PreferenceStore.getInstance().putString("KEY_LOGIN_TENCENT_QQ", JsonUtils.toJson2(this.activity.mQqLoginResultEntity));
      }
      break;
    case 3:
    {
      AppUtils.showDialog(this.activity, 2131165616);
      QqUserInfo qqUserInfo = JsonUtils.fromJsonObject((JSONObject)response, QqUserInfo.class);
      AppSession.getInstance().setLoginType(3);
      // Login type 3 and fixed region strings are sent along with the open id, an empty string and
      // the device id.
      UserProfile userProfile = new UserProfile(this.activity.mQqLoginResultEntity.getOpenid(), "", AppSession.getInstance().getDeviceId(), 3, qqUserInfo.getFigureUrlQq2(), qqUserInfo.getNickname(), "福建省", "福州市");
      this.activity.loginWayByThird(userProfile);
      break;
    }
    default:
      break;
    }
  }

  @Override
  public void onError(UiError error)
  {
    AppUtils.showShortResToast(2131165982, new Object[0]);
  }
}
