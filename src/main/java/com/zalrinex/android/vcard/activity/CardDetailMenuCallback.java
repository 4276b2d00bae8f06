/*
 * Acts on items picked from the card detail popup menu, matched by their string resource id.
 * Unfollow calls CardManager.unfollow and changes the status code, and delete friend opens a
 * confirmation dialog. The popup menu is dismissed after every pick, including ids that match
 * neither case.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.util.AppLog;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.CardManager;
import com.zalrinex.android.vcard.model.ActionItem;
import com.zalrinex.android.vcard.widget.ItemPickListener;

class CardDetailMenuCallback implements ItemPickListener {

	final NewCardDetailUserActivity activity;
	
	CardDetailMenuCallback(NewCardDetailUserActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemPicked(ActionItem item) {
		switch (item.getItemId()) {
			case R.string.text_more_action_unfocus: {//取消关注
				AppLog.logDebug(NewCardDetailUserActivity.TAG, "取消关注");
				AppUtils.showShortResToast(R.string.test_unfocused, new Object[0]);
				CardManager.getInstance().unfollow(activity.cardUser.getAccountId(), activity);
				// Status 2 becomes 3 and every other status becomes 0; for example, 1 goes to 0.
				// updateActionState then runs with the new value.
				if(activity.cardStatusCode == 2){
					activity.cardStatusCode = 3;
				}else{
					activity.cardStatusCode = 0;
				}
				activity.updateActionState();
				break;
			}
			case R.string.text_more_action_delete_friend: {//删除好友
				AppLog.logDebug(NewCardDetailUserActivity.TAG, "删除好友");
				activity.showDeleteDialog(R.string.confirm_delete_friend);
				break;
			}
		}
		activity.dismissPopupMenu();
		
	}
}
