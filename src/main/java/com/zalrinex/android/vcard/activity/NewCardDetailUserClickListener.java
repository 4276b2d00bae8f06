/*
 * Dispatches clicks on the card detail screen by view id. Some cases change cardStatusCode and
 * then call updateActionState, others start screens for a result or show toasts. Two cases toggle
 * expandable sections and then replace their flag with the result of isNotLoaded or isNotReady.
 * Ids not listed do nothing.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.NetworkUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.account.CardManager;

class NewCardDetailUserClickListener implements View.OnClickListener {
	final NewCardDetailUserActivity activity;

	NewCardDetailUserClickListener(NewCardDetailUserActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.img_head: {//点击头像
			// headUrl is passed unchanged to the head image screen.
			activity.startUserHeadActivity(activity.headUrl);
			break;
		}
		case R.id.btn_delete: {//删除
			// Both delete buttons check the network first. When offline they show the error and
			// skip deleteRelationtion. The delete button passes the card's relation id, and
			// the ignore button passes null.
			if (NetworkUtils.isNetworkAvailable(activity.getBaseContext())) {
				activity.deleteRelationtion(false, activity.cardUser.getRelationId());
			} else {
				activity.showNetworkError(false);
			}
			break;
		}
		case R.id.btn_ignore: {//删除
			if (NetworkUtils.isNetworkAvailable(activity.getBaseContext())) {
				activity.deleteRelationtion(false, null);
			} else {
				activity.showNetworkError(false);
			}
			break;
		}
		case R.id.txvAddFriend: {//关注
			// Status 1 only shows a toast and returns. Status 0 becomes 1, and any other value
			// becomes 2 (for example, 3 becomes 2). The follow request is then sent and the state
			// is refreshed.
			if (activity.cardStatusCode == 1) {
				AppUtils.showShortResToast(R.string.test_cardetail_focused, new Object[0]);
				return;
			} else if (activity.cardStatusCode == 0) {
				activity.cardStatusCode = 1;
			} else {
				activity.cardStatusCode = 2;
			}
			AppUtils.showShortResToast(R.string.test_cardetail_focus_success, new Object[0]);
			CardManager.getInstance().follow(activity.cardUser.getAccountId(), activity);
			activity.updateActionState();
			break;
		}
		case R.id.btn_agree: {//邀请
			AppUtils.showShortResToast(R.string.text_add_card_invite_tip,new Object[0]);
			break;
		}
		case R.id.txvSendMessage: {//介绍
			AppUtils.showShortResToast(R.string.layout_tip_in_construction,new Object[0]);
			break;
		}
		case R.id.txvContact: {
			// A card request is sent only when status is 2; any other status gets the
			// already-added toast.
			if (activity.cardStatusCode == 2) {
				AppUtils.showShortResToast(R.string.text_cardetail_add_tip, new Object[0]);
				CardManager.getInstance().sendCardRequest(activity.userId, R.string.text_my_transelate);
			} else {
				AppUtils.showShortResToast(R.string.test_already_add_card, new Object[0]);
			}
			break;
		}
		case R.id.tv_email: {//显示更多信息
			// When isLoaded is true, the intro expands to 100 lines; when false, it collapses to
			// 2.
			if (activity.isLoaded) {
				activity.introView.setMaxLines(100);
			} else {
				activity.introView.setMaxLines(2);
			}
			activity.extraLayout.postInvalidate();
			activity.isLoaded = activity.isNotLoaded();
			break;
		}
		case R.id.txvMore: {//显示更多信息
			// When isReady is true, the extra section opens. The tag block appears only if the
			// card has tags, the label block and divider2 only if it has labels, and divider1
			// always. Otherwise all four are hidden.
			if (activity.isReady) {
				activity.moreView.setText(R.string.text_hide_extra);
				if (ValueUtils.isNotEmpty(activity.cardUser.getTags())) {
					activity.tagLayout.setVisibility(View.VISIBLE);
				}
				if (ValueUtils.isNotEmpty(activity.cardUser.getLabels())) {
					activity.labelLayout.setVisibility(View.VISIBLE);
					activity.divider2.setVisibility(View.VISIBLE);
				}
				activity.divider1.setVisibility(View.VISIBLE);
			} else {
				activity.moreView.setText(R.string.text_show_more);
				activity.tagLayout.setVisibility(View.GONE);
				activity.labelLayout.setVisibility(View.GONE);
				activity.divider1.setVisibility(View.GONE);
				activity.divider2.setVisibility(View.GONE);
			}
			activity.isReady = activity.isNotReady();
			activity.extraLayout.postInvalidate();
			break;
		}
		case R.id.txvStatus: {//登录
			// Unregistered users go to RegisterActivity with INTENT_CODE_NAME 2026 and request
			// code 1002; registered users only get a toast.
			if (AppSession.getInstance().isUnregistered()) {
				Intent intent = new Intent(activity, RegisterActivity.class);
				intent.putExtra("INTENT_CODE_NAME", 2026);
				activity.startActivityForResult(intent, 1002);
			} else {
				AppUtils.showShortResToast(R.string.layout_register_success_tip, new Object[0]);
			}
			break;
		}
		case R.id.tv_barTextRight : {
			// The edit screen opens, with request code 0, only when pageType is 2029.
			if (activity.pageType == 2029) {
				Intent intent = new Intent(activity, NewCardDetailUserEditActivity.class);
				activity.startActivityForResult(intent, 0);
			}
			break;
		}
		case R.id.img_barLeft : {
			// After the popup menu is shown, control falls through to default, which does nothing
			// more.
			activity.showPopupMenu();
		}
		default:
			break;
		}


	
	}

}
