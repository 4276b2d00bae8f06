package com.zalrinex.android.vcard;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.android.command.CommandCallback;
import com.zalrinex.android.command.JsonCommandTask;
import com.zalrinex.android.util.AppLog;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.PreferenceStore;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.account.CardManager;

import org.json.JSONObject;

/**
 * 界面基类
 *
 * The top bar (title and back button of the screen's layout), view lookup, the first-use guide
 * overlay, and the server calls: postForResult and upload run in the background through
 * JsonCommandTask and their replies come back to onCommandCallback, which routes the envelope
 * {"responseCode","msgInfo","data"} to the onResponse* hooks and onCommandCallback2.
 */
public class BaseActivity extends Activity implements CommandCallback<JSONObject> {
	private static final String TAG = "BaseActivity";
	private TextView topTitleTextView;
	private View topBackButton;
	// The guide overlay this screen shows, while it is shown.
	private ImageView useExplainView;

	/**
	 * 初始化顶部栏，须在setContentView之后调用
	 */
	public void initTop() {
		topTitleTextView = (TextView) findViewById(R.id.top_title_text_view);
		topBackButton = findViewById(R.id.top_back_button);
		if (ValueUtils.isNotNull(topBackButton)) {
			topBackButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
	}

	public void setTopTitle(int resId) {
		if (ValueUtils.isNotNull(topTitleTextView)) {
			topTitleTextView.setText(resId);
		}
	}

	public void setTopTitle(String title) {
		if (ValueUtils.isNotNull(topTitleTextView)) {
			topTitleTextView.setText(title);
		}
	}

	public void setTopBackButtonVisibility(int visibility) {
		if (ValueUtils.isNotNull(topBackButton)) {
			topBackButton.setVisibility(visibility);
		}
	}

	public void setTopTitleClickable(boolean clickable) {
		if (ValueUtils.isNotNull(topTitleTextView)) {
			topTitleTextView.setClickable(clickable);
		}
	}

	public TextView getTopTitleTextView() {
		return topTitleTextView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int id) {
		return (T) findViewById(id);
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(View parent, int id) {
		return (T) parent.findViewById(id);
	}

	/**
	 * True for the screen that is the root of the app; back then leaves the app in the
	 * background instead of closing the screen.
	 */
	protected boolean isMainActivity() {
		return false;
	}

	@Override
	public void onBackPressed() {
		if (isMainActivity()) {
			moveTaskToBack(true);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 显示使用指南：盖在root上的整屏图片，点击关闭。The stored count of the screen
	 * (KEY_LOGIN_COUNT_*) becomes loginCount + 1, so the guide shows once.
	 *
	 * @param code 100 我的名片, 2004 消息, 2013 名片夹, 2029 我的信息
	 */
	public void showUseExplain(int code, int loginCount, final RelativeLayout root) {
		int imageId;
		String countKey;
		switch (code) {
			case 100:
				imageId = R.drawable.img_use_explain;
				countKey = "KEY_LOGIN_COUNT_MYCARD";
				break;
			case 2004:
				imageId = R.drawable.img_use_explain_session;
				countKey = "KEY_LOGIN_COUNT_SESSION";
				break;
			case 2013:
				imageId = R.drawable.img_use_explain_cardcase;
				countKey = "KEY_LOGIN_COUNT_CARDCASE";
				break;
			case 2029:
				imageId = R.drawable.img_use_explain_myinfo;
				countKey = "KEY_LOGIN_COUNT_MYINFO";
				break;
			default:
				return;
		}
		dismissUseExplain(root);
		useExplainView = new ImageView(this);
		useExplainView.setImageResource(imageId);
		useExplainView.setScaleType(ImageView.ScaleType.FIT_XY);
		useExplainView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissUseExplain(root);
			}
		});
		root.addView(useExplainView, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		PreferenceStore.getInstance().putInt(countKey, loginCount + 1);
	}

	/**
	 * 关闭使用指南
	 *
	 * @return true:成功关闭 false:未显示
	 */
	public boolean dismissUseExplain(RelativeLayout root) {
		if (ValueUtils.isNotNull(useExplainView) && ValueUtils.isNotNull(root)
				&& useExplainView.getParent() == root) {
			root.removeView(useExplainView);
			useExplainView = null;
			return true;
		}
		return false;
	}

	/**
	 * POST of a JSON body in the background; the extras come back unchanged with the reply.
	 */
	public void postForResult(int opcode, String url, String token, String body, Object... extras) {
		JsonCommandTask task = new JsonCommandTask(opcode, url, token, body, this, extras);
		task.setAgentName(CardManager.getInstance().getTerminalAgent(true));
		task.execute();
	}

	public void postForResult(int opcode, String url, String token, JSONObject body, Object... extras) {
		postForResult(opcode, url, token, body.toString(), extras);
	}

	/**
	 * Multipart upload of one file with the session token; the extras come back unchanged with the
	 * reply.
	 */
	public void upload(int opcode, String url, String filePath, String formName, JSONObject params, Object... extras) {
		JsonCommandTask task = new JsonCommandTask(opcode, url, AppSession.getInstance().getToken(), filePath, formName, params, this, extras);
		task.setAgentName(CardManager.getInstance().getTerminalAgent(true));
		task.execute();
	}

	/**
	 * Routes a reply: an error code to onResponseFailAndGetMsgInfo; success without data to
	 * onResponseSuccessAndNoResult or, with a message, onResponseSuccessAndGetMsgInfo; success with
	 * data to onCommandCallback2 with the "data" object.
	 *
	 * @return false when the data went to onCommandCallback2, true when the reply was handled here
	 */
	@Override
	public boolean onCommandCallback(int opcode, JSONObject result, Object... args) {
		// An empty reply still reaches onCommandCallback2, whose base answer stops the parse.
		if (ValueUtils.isEmpty(result)) {
			AppLog.logError(TAG, "onCommandCallback no commandResult!!!!!!");
			onCommandCallback2(opcode, result, args);
			return true;
		}
		// A missing responseCode reads as 0 and is treated as success.
		int responseCode = result.optInt("responseCode");
		if (responseCode != 0) {
			onResponseFailAndGetMsgInfo(opcode, responseCode, result.optString("msgInfo"));
		} else {
			// data is absent, empty, or an object
			String data = result.optString("data");
			if (ValueUtils.isEmpty(data) || "null".equals(data) || "[]".equals(data)) {
				String msgInfo = result.optString("msgInfo");
				if (!ValueUtils.isNotEmpty(msgInfo) || "null".equals(msgInfo)) {
					onResponseSuccessAndNoResult(opcode);
				} else {
					onResponseSuccessAndGetMsgInfo(opcode, msgInfo);
				}
			} else {
				onCommandCallback2(opcode, result.optJSONObject("data"), args);
				return false;
			}
		}
		return true;
	}

	/**
	 * Subclasses parse data only when this returns false.
	 *
	 * @return true when there is no data object to parse
	 */
	protected boolean onCommandCallback2(int opcode, JSONObject data, Object... args) {
		return ValueUtils.isEmpty(data);
	}

	protected void onResponseFailAndGetMsgInfo(int opcode, int responseCode, String msgInfo) {
		// Dismissed for every error before the code is examined.
		AppUtils.dismissProgress();
		AppLog.logError(TAG, "TAG:" + opcode + " 错误代码:" + responseCode + " 错误信息:" + msgInfo);
		switch (responseCode) {
			case 1:
				AppUtils.showShortToast(msgInfo);
				break;
			case 101: // 请求参数错误
				AppLog.logError(TAG, "请求参数错误");
				break;
			case 102:
				AppLog.logError(TAG, "推送服务未启动");
				break;
			case -1:
				AppUtils.showShortResToast(R.string.text_server_service_no_response);
				break;
			case -11:
				// 客户端自定义的错误码，强制重新登录
				AppSession.getInstance().setNeedRelogin(true);
				AppSession.getInstance().setReloginMessage(msgInfo);
				break;
			default:
				break;
		}
	}

	protected void onResponseSuccessAndNoResult(int opcode) {
	}

	protected void onResponseSuccessAndGetMsgInfo(int opcode, String msgInfo) {
	}
}
