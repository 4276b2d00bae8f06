package com.zalrinex.android.vcard.account;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zalrinex.android.command.CommandCallback;
import com.zalrinex.android.command.JsonCommandTask;
import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.PreferenceStore;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.AccountInfo;
import com.zalrinex.android.vcard.model.BaseUser;
import com.zalrinex.android.vcard.model.BusinessCard;
import com.zalrinex.android.vcard.model.CardExchangeInfo;
import com.zalrinex.android.vcard.model.ClientInfo;
import com.zalrinex.android.vcard.model.request.CardIdListRequest;
import com.zalrinex.android.vcard.model.request.CardIdRequest;
import com.zalrinex.android.vcard.model.request.CardSaveRequest;
import com.zalrinex.android.vcard.model.request.CardShareParams;
import com.zalrinex.android.vcard.model.request.EnterpriseMemberRequest;
import com.zalrinex.android.vcard.model.request.GroupMember;
import com.zalrinex.android.vcard.model.request.MessageGroupMembers;
import com.zalrinex.android.vcard.model.request.VcardNoRequest;
import com.zalrinex.android.vcard.model2.ApiUrls;
import com.zalrinex.android.vcard.model2.CardListResult;
import com.zalrinex.android.vcard.model2.OfflineMessage;
import com.zalrinex.android.vcard.model2.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The user's requests about cards and people: each one goes to the server (a JsonCommandTask
 * posting JSON to a path of the session's ApiUrls, with the session token) and its reply comes
 * back to the callback under the opcode that callback's handler expects. Requests without a
 * callback are sent on their own; a refusal is shown as a toast. It also keeps the local state
 * of the user's own cards (stored list, pending upload) and the device details sent as the
 * terminal agent.
 */
public class CardManager {

	private static final String KEY_CARD_LIST = "KEY_SAVE_MY_CARD_LIST";
	/** Set when changed cards were handed over for upload, cleared once the server saved one. */
	private static final String KEY_UPLOAD_RECORD = "KEY_IS_MY_CARD_UPLOAD_REQUESTED";
	/** Read by CardcaseActivity, which reloads its cards once when it is set. */
	private static final String KEY_NEED_REFRESH = "KEY_IS_CONTACT_HAS_REFRESH";
	private static final String KEY_SMS_CODE_SENT = "KEY_SMS_CODE_SENT_TIME";

	// Opcodes the callers' handlers switch on.
	private static final int CMD_SAVE_PROFILE = 3006;
	private static final int CMD_TEMPLATE_LIST = 3009;
	private static final int CMD_VERIFY_CODE = 3010;
	private static final int CMD_SHARE_CARDS = 3028;
	private static final int CMD_SHARE_URLS = 3040;
	private static final int CMD_MEMBER_LIST = 3049;
	private static final int CMD_ADD_TEMPLATE = 3070;
	private static final int CMD_DELETE_TEMPLATE = 3071;
	private static final int CMD_CARD_DETAIL = 3072;
	private static final int CMD_FOLLOW = 3076;
	private static final int CMD_USER_DETAIL = 3079;
	private static final int CMD_NOTICE_LIST = 3079;
	// Opcodes of screens not written yet (card transmit, group detail, unit, enterprise detail).
	private static final int CMD_ADD_GROUP_MEMBERS = 3029;
	private static final int CMD_GROUP_DETAIL = 3031;
	private static final int CMD_UNIT_LIST = 3041;
	private static final int CMD_JOIN_ENTERPRISE = 3063;
	// Opcodes of requests sent without a callback.
	private static final int CMD_SAVE_CARD = 3026;
	private static final int CMD_DELETE_CARD = 3027;
	private static final int CMD_DELETE_CONTACTS = 3030;
	private static final int CMD_SEND_NOTICE = 3056;
	private static final int CMD_RADAR_REMOVE = 3068;
	private static final int CMD_CARD_STATUS = 3069;

	// Notice types (the category a notice row shows): a card request, an exchange request and an
	// invitation. The receiver answers 21 with sendCardResponse, 31 with an exchange, 63 with 64.
	private static final int TYPE_CARD_REQUEST = 21;
	private static final int TYPE_EXCHANGE_REQUEST = 31;
	private static final int TYPE_INVITE = 63;

	private static CardManager instance = null;

	private ClientInfo terminalInfo;

	public static synchronized CardManager getInstance() {
		if (ValueUtils.isNull(instance)) {
			instance = new CardManager();
		}
		return instance;
	}

	private CardManager() {
	}

	/* --------------------------------- transport -------------------------------- */

	/**
	 * Posts json to url with the token; the reply envelope goes to callback under opcode. The task
	 * is started on the main thread, also when the caller runs on a worker thread.
	 */
	public void sendCommand(int opcode, String url, String token, String json, CommandCallback<JSONObject> callback) {
		execute(new JsonCommandTask(opcode, url, token, json, callback));
	}

	private void post(int opcode, String path, String json, CommandCallback<JSONObject> callback, Object... args) {
		execute(new JsonCommandTask(opcode, ImageLoader.buildUrl(path), AppSession.getInstance().getToken(), json,
				callback, args));
	}

	private void post(int opcode, String path, JSONObject json, CommandCallback<JSONObject> callback, Object... args) {
		post(opcode, path, json.toString(), callback, args);
	}

	private static void execute(final JsonCommandTask task) {
		task.setAgentName(getInstance().getTerminalAgent(true));
		if (Looper.myLooper() == Looper.getMainLooper()) {
			task.execute();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					task.execute();
				}
			});
		}
	}

	/**
	 * The session's table of server paths. Without one every path is null, so the request fails
	 * and its callback gets the "no response" reply.
	 */
	private static ApiUrls urls() {
		ApiUrls urls = AppSession.getInstance().getApiUrls();
		return ValueUtils.isNull(urls) ? new ApiUrls() : urls;
	}

	private static JSONObject body(String key, Object value) {
		JSONObject json = new JSONObject();
		try {
			json.put(key, value);
		} catch (JSONException e) {
			// put fails only for a null key or a non-finite number
		}
		return json;
	}

	/**
	 * The callback of requests sent without one: a refusal shows the server's message.
	 */
	private static final CommandCallback<JSONObject> RESULT_TOAST = new CommandCallback<JSONObject>() {
		@Override
		public boolean onCommandCallback(int command, JSONObject result, Object... args) {
			if (ValueUtils.isNotNull(result) && result.optInt("responseCode") != 0) {
				String message = result.optString("msgInfo");
				if (ValueUtils.isNotEmpty(message) && !"null".equals(message)) {
					AppUtils.showShortToast(message);
				}
			}
			return true;
		}
	};

	/* ---------------------------------- my cards --------------------------------- */

	/**
	 * Puts the user's cards stored by the last run (the 3004 reply, later edits) back into the
	 * session. Cards handed over for upload and never confirmed are queued again.
	 */
	public void loadCards() {
		String json = PreferenceStore.getInstance().getString(KEY_CARD_LIST, null);
		if (ValueUtils.isNotEmpty(json)) {
			CardListResult cards = JsonUtils.fromJson2(json, CardListResult.class);
			if (ValueUtils.isNotNull(cards)) {
				AppSession.getInstance().setCardList(cards);
			}
		}
		if (PreferenceStore.getInstance().getBoolean(KEY_UPLOAD_RECORD, false)) {
			AppSession.getInstance().queueNewCards();
		}
	}

	/**
	 * The user's cards, or null when none are loaded.
	 */
	public ArrayList<BusinessCard> getAllCards() {
		CardListResult cards = AppSession.getInstance().getCardListResult();
		return ValueUtils.isNull(cards) ? null : cards.getCardList();
	}

	public BusinessCard getCurrentCard() {
		return AppSession.getInstance().getCurrentCard();
	}

	/**
	 * The caller has changed the session's card list in place: the list and its owner's profile
	 * (the session's, which both callers pass) are stored, and the cards that exist only on this
	 * device are queued for upload (MyCardActivity uploads them). The callback (callers pass
	 * null) gets nothing: the work is local.
	 */
	public void syncCards(UserProfile owner, CommandCallback<JSONObject> callback) {
		AppSession session = AppSession.getInstance();
		session.save();
		session.queueNewCards();
		PreferenceStore.getInstance().putBoolean(KEY_UPLOAD_RECORD, true);
	}

	public void saveMyCards(UserProfile owner, CommandCallback<JSONObject> callback) {
		syncCards(owner, callback);
	}

	/**
	 * Saves one of the user's cards on the server (3026, as MyCardDetailEditActivity does), when the
	 * server has it already; a card with a negative id waits for its upload (syncCards).
	 */
	public void saveCard(BusinessCard card) {
		if (card.getCardId().longValue() > 0) {
			post(CMD_SAVE_CARD, urls().getMyvcardSave(),
					JsonUtils.toJsonType(new CardSaveRequest(card), CardSaveRequest.class), RESULT_TOAST);
		}
	}

	/**
	 * The server saved an uploaded card (3026).
	 */
	public void clearUploadRecord() {
		PreferenceStore.getInstance().putBoolean(KEY_UPLOAD_RECORD, false);
	}

	/**
	 * Marks the card lists for a reload when the card case shows next.
	 */
	public void setNeedRefresh(boolean needRefresh) {
		PreferenceStore.getInstance().putBoolean(KEY_NEED_REFRESH, needRefresh);
	}

	/**
	 * Deletes one of the user's cards on the server (the caller has removed it from the list). A
	 * card with a negative id was never uploaded.
	 */
	public void deleteCard(long cardId) {
		if (cardId > 0) {
			post(CMD_DELETE_CARD, urls().getMyvcardDelete(),
					JsonUtils.toJson2(new CardIdRequest(cardId)), RESULT_TOAST);
		}
	}

	/* --------------------------------- card case --------------------------------- */

	/**
	 * Deletes cards of the card case on the server: cards of other users by card id, cards the
	 * user entered by contact card id.
	 */
	public void removeCards(ArrayList<? extends BaseUser> cards) {
		ArrayList<Long> cardIds = new ArrayList<Long>();
		ArrayList<Long> contactCardIds = new ArrayList<Long>();
		for (BaseUser card : cards) {
			if (ValueUtils.isNotNull(card.getCardId()) && card.getCardId().longValue() > 0) {
				cardIds.add(card.getCardId());
			} else if (ValueUtils.isNotNull(card.getContactPersonId()) && card.getContactPersonId().longValue() > 0) {
				contactCardIds.add(card.getContactPersonId());
			}
		}
		if (cardIds.size() > 0 || contactCardIds.size() > 0) {
			post(CMD_DELETE_CONTACTS, urls().getMycontactDelete(),
					JsonUtils.toJson2(new CardIdListRequest(cardIds, contactCardIds)), RESULT_TOAST);
		}
	}

	private static ArrayList<GroupMember> toMembers(ArrayList<? extends BaseUser> cards) {
		ArrayList<GroupMember> members = new ArrayList<GroupMember>();
		for (BaseUser card : cards) {
			long cardId = ValueUtils.isNull(card.getCardId()) ? 0L : card.getCardId().longValue();
			members.add(new GroupMember(cardId, card.getAccountId()));
		}
		return members;
	}

	/**
	 * Starts a group chat of the user's current card with the given cards (3028; the reply holds
	 * messageGroupId, args[0] is the request sent).
	 */
	public void shareCards(ArrayList<? extends BaseUser> cards, CommandCallback<JSONObject> callback) {
		EnterpriseMemberRequest request = new EnterpriseMemberRequest(AppSession.getInstance().getCurrentCardId(),
				toMembers(cards));
		post(CMD_SHARE_CARDS, urls().getMsgGroupCreate(), JsonUtils.toJson2(request), callback, request);
	}

	/**
	 * Adds the given cards to the group chat tagId (args[0] is the request sent).
	 */
	public void sendCards(long tagId, ArrayList<? extends BaseUser> cards, CommandCallback<JSONObject> callback) {
		ArrayList<GroupMember> members = toMembers(cards);
		for (GroupMember member : members) {
			member.setMessageGroupId(tagId);
		}
		MessageGroupMembers request = new MessageGroupMembers();
		request.setMessageGroupId(tagId);
		request.setMemberList(members);
		post(CMD_ADD_GROUP_MEMBERS, urls().getMsgGroupMemberAdd(), JsonUtils.toJson2(request), callback, request);
	}

	/**
	 * Asks for the share links of card vcardId for the given mobiles (3040, reply UrlListResult).
	 */
	public void recommendCard(long vcardId, String[] mobiles, int shareType, CommandCallback<JSONObject> callback) {
		post(CMD_SHARE_URLS, urls().getSmsRecommend(),
				JsonUtils.toJson2(new CardShareParams(vcardId, mobiles, shareType)), callback);
	}

	public void requestShareUrls(String[] mobiles, int shareType, CommandCallback<JSONObject> callback) {
		recommendCard(AppSession.getInstance().getDefaultVcardId(), mobiles, shareType, callback);
	}

	public void inviteByMobile(String[] mobiles, int shareType, CommandCallback<JSONObject> callback) {
		recommendCard(AppSession.getInstance().getDefaultVcardId(), mobiles, shareType, callback);
	}

	public void sendSmsInvites(String[] mobiles, int shareType, CommandCallback<JSONObject> callback) {
		recommendCard(AppSession.getInstance().getDefaultVcardId(), mobiles, shareType, callback);
	}

	/**
	 * Loads the card cardId with its owner (3072, reply UserCard).
	 */
	public void requestCardDetail(long cardId, CommandCallback<JSONObject> callback) {
		post(CMD_CARD_DETAIL, urls().getCardPerson(), JsonUtils.toJson2(new CardIdRequest(cardId)), callback);
	}

	public void loadCardDetail(long cardId, CommandCallback<JSONObject> callback) {
		requestCardDetail(cardId, callback);
	}

	/**
	 * Loads the user with this vCard number (3079, reply UserDetail).
	 */
	public void requestUserByVcardNumber(String vcardNumber, CommandCallback<JSONObject> callback) {
		post(CMD_USER_DETAIL, urls().getPersonMessage(), JsonUtils.toJson2(new VcardNoRequest(vcardNumber)), callback);
	}

	/**
	 * Sets the status of card cardId in the user's card case (3 saved after a QR swap, 5 after a
	 * refused exchange).
	 */
	public void changeCardStatus(long cardId, int status) {
		JSONObject json = body("cardId", cardId);
		try {
			json.put("status", status);
		} catch (JSONException e) {
			// put fails only for a null key or a non-finite number
		}
		post(CMD_CARD_STATUS, urls().getSwapService(), json, RESULT_TOAST);
	}

	public void setCardStatus(long cardId, int status) {
		changeCardStatus(cardId, status);
	}

	/**
	 * Takes card cardId off the radar: others scanning no longer find it.
	 */
	public void stopRadarScan(long cardId) {
		post(CMD_RADAR_REMOVE, urls().getRadarRemove(), JsonUtils.toJson2(new CardIdRequest(cardId)), RESULT_TOAST);
	}

	/* ------------------------------- people: notices ------------------------------ */

	/**
	 * Sends a notice to account toAccountId (about card toCardId when known): the message from
	 * AppSession.createOfflineMessage with type and data, and toCardId.
	 */
	private void sendNotice(long toAccountId, long toCardId, int type, String data) {
		OfflineMessage message = AppSession.getInstance().createOfflineMessage(toAccountId, 0L, data, type, 0);
		try {
			JSONObject json = new JSONObject(JsonUtils.toJson2(message));
			json.put("toCardId", toCardId);
			post(CMD_SEND_NOTICE, urls().getMsgPushSingle(), json, RESULT_TOAST);
		} catch (JSONException e) {
			// Gson wrote the message, so it parses
		}
	}

	private static String text(int stringRes) {
		return AppUtils.getAppContext().getString(stringRes);
	}

	/**
	 * Asks account accountId for a card swap; the notice says the text of stringRes.
	 */
	public void sendRequest(long accountId, int stringRes) {
		sendNotice(accountId, 0L, TYPE_CARD_REQUEST, text(stringRes));
	}

	public void sendCardRequest(long accountId, int stringRes) {
		sendRequest(accountId, stringRes);
	}

	public void updateCardState(long accountId, int stringRes) {
		sendRequest(accountId, stringRes);
	}

	/**
	 * Asks the owner of card cardId to exchange cards; the notice says the text of stringRes.
	 */
	public void requestExchange(long cardId, int stringRes) {
		sendNotice(0L, cardId, TYPE_EXCHANGE_REQUEST, text(stringRes));
	}

	/**
	 * Invites account accountId; the notice says the text of stringRes.
	 */
	public void inviteUser(long accountId, int stringRes) {
		sendNotice(accountId, 0L, TYPE_INVITE, text(stringRes));
	}

	/**
	 * Answers a card request of info's account with a notice of this type (6 exchange, 4 other).
	 */
	public void sendCardResponse(AccountInfo info, int type) {
		sendNotice(info.getAccountId(), info.getCardId(), type, JsonUtils.toJson2(info));
	}

	/**
	 * Sends the person in info a notice of this type (6 exchange) carrying info.
	 */
	public void exchangeCard(CardExchangeInfo info, int type) {
		String json = JsonUtils.toJson2(info);
		try {
			JSONObject target = new JSONObject(json);
			sendNotice(target.optLong("accountId"), target.optLong("cardId"), type, json);
		} catch (JSONException e) {
			// Gson wrote it, so it parses
		}
	}

	/**
	 * Sends a message record made by AppSession.createOfflineMessage, under the chat opcode.
	 */
	public void sendMessage(OfflineMessage message, int chatId) {
		post(chatId, urls().getMsgPushSingle(), JsonUtils.toJson2(message), RESULT_TOAST);
	}

	/* ------------------------------- people: follow ------------------------------- */

	/**
	 * Follows account accountId (3076; the reply's message is shown).
	 */
	public void follow(long accountId, CommandCallback<JSONObject> callback) {
		post(CMD_FOLLOW, urls().getAttentionAdd(), body("accountId", accountId), callback);
	}

	public void unfollow(long accountId, CommandCallback<JSONObject> callback) {
		post(CMD_FOLLOW, urls().getAttentionDel(), body("accountId", accountId), callback);
	}

	/**
	 * Follows the user with this vCard number, from a row of the fans or nearby list (3076).
	 */
	public void loadList(String vcardNumber, CommandCallback<JSONObject> callback) {
		post(CMD_FOLLOW, urls().getAttentionAdd(), JsonUtils.toJson2(new VcardNoRequest(vcardNumber)), callback);
	}

	/* ----------------------------- enterprises, groups ---------------------------- */

	/**
	 * Loads the members of enterprise enterpriseId (3049, reply {memberList}).
	 */
	public void fetchMembers(long enterpriseId, CommandCallback<JSONObject> callback) {
		post(CMD_MEMBER_LIST, urls().getEnterpriseMemberList(), body("enterpriseId", enterpriseId), callback);
	}

	public void requestMembers(long enterpriseId, CommandCallback<JSONObject> callback) {
		fetchMembers(enterpriseId, callback);
	}

	/**
	 * Loads the unit (enterprise) enterpriseId.
	 */
	public void loadUnits(long enterpriseId, CommandCallback<JSONObject> callback) {
		post(CMD_UNIT_LIST, urls().getEnterpriseList(), body("enterpriseId", enterpriseId), callback);
	}

	/**
	 * Loads the notices of enterprise enterpriseId (3079, reply {noticeList}).
	 */
	public void loadNotices(long enterpriseId, CommandCallback<JSONObject> callback) {
		post(CMD_NOTICE_LIST, urls().getEnterpriseGetNotice(), body("enterpriseId", enterpriseId), callback);
	}

	/**
	 * Loads the group chat groupId with its members.
	 */
	public void fetchGroup(long groupId, CommandCallback<JSONObject> callback) {
		post(CMD_GROUP_DETAIL, urls().getMsgGroupSingle(), body("messageGroupId", groupId), callback);
	}

	/**
	 * Asks to join the enterprise of the request.
	 */
	public void sendJoinRequest(EnterpriseMemberRequest request, CommandCallback<JSONObject> callback) {
		post(CMD_JOIN_ENTERPRISE, urls().getEnterpriseMemberSave(), JsonUtils.toJson2(request), callback, request);
	}

	public void submitRequest(EnterpriseMemberRequest request, CommandCallback<JSONObject> callback) {
		sendJoinRequest(request, callback);
	}

	/* ---------------------------------- templates --------------------------------- */

	/**
	 * Loads page page (size items) of the card templates of class sceneId, -1 for all (3009,
	 * reply TemplateClassStore).
	 */
	public void requestTemplateList(int page, int size, int sceneId, CommandCallback<JSONObject> callback) {
		JSONObject json = new JSONObject();
		try {
			json.put("pageIndex", page);
			json.put("pageSize", size);
			json.put("classType", sceneId);
		} catch (JSONException e) {
			// put fails only for a null key or a non-finite number
		}
		post(CMD_TEMPLATE_LIST, urls().getCardTemplate(), json, callback);
	}

	/**
	 * Adds template templateId to the user's templates, buying it when it has a price (3070,
	 * reply the template).
	 */
	public void requestAddTemplate(long templateId, CommandCallback<JSONObject> callback) {
		post(CMD_ADD_TEMPLATE, urls().getCardTemplateSingle(), body("templateId", templateId), callback);
	}

	public void buyTemplate(long templateId, CommandCallback<JSONObject> callback) {
		requestAddTemplate(templateId, callback);
	}

	/**
	 * Removes template templateId from the user's templates (3071).
	 */
	public void deleteTemplate(long templateId, CommandCallback<JSONObject> callback) {
		post(CMD_DELETE_TEMPLATE, urls().getCardTemplateDelete(), body("templateId", templateId), callback);
	}

	/* ----------------------------------- account ---------------------------------- */

	/**
	 * Asks the server to send an SMS code to mobile (3010; mode 1 register, 2 change mobile) and
	 * records the send.
	 */
	public void sendVerifyCode(Activity activity, String mobile, int mode, CommandCallback<JSONObject> callback) {
		JSONObject json = body("mobile", mobile);
		try {
			json.put("type", mode);
		} catch (JSONException e) {
			// put fails only for a null key or a non-finite number
		}
		post(CMD_VERIFY_CODE, urls().getSmsVerifycode(), json, callback);
		markSmsCodeSent(activity, mobile, mode);
	}

	/**
	 * Records when an SMS code was sent to mobile for this mode (3 password reset).
	 */
	public void markSmsCodeSent(Activity activity, String mobile, int mode) {
		PreferenceStore.getInstance().putString(KEY_SMS_CODE_SENT + mode + mobile,
				String.valueOf(System.currentTimeMillis()));
	}

	/**
	 * Saves the user's profile on the server (3006; reply none or NameUpdateInfo).
	 */
	public void saveProfile(UserProfile profile, CommandCallback<JSONObject> callback) {
		post(CMD_SAVE_PROFILE, urls().getMyinfoSave(), JsonUtils.toJson2(profile), callback);
	}

	public void saveUserProfile(UserProfile profile, CommandCallback<JSONObject> callback) {
		saveProfile(profile, callback);
	}

	public void updateCard(UserProfile profile, CommandCallback<JSONObject> callback) {
		saveProfile(profile, callback);
	}

	/* ------------------------------- terminal agent ------------------------------- */

	/**
	 * This device and client, read once: app version, Android version, operator, SIM and phone
	 * details where the app may read them, MAC and Android id; the network type and the session's
	 * position each time.
	 */
	public synchronized ClientInfo getTerminalInfo() {
		if (ValueUtils.isNull(terminalInfo)) {
			Context context = AppUtils.getAppContext();
			TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			boolean mayReadPhone = context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
					== PackageManager.PERMISSION_GRANTED;
			String imsi = null;
			String imei = null;
			String mobile = null;
			String operatorName = null;
			String operatorNum = null;
			if (ValueUtils.isNotNull(phone)) {
				operatorName = phone.getNetworkOperatorName();
				operatorNum = phone.getNetworkOperator();
				if (mayReadPhone) {
					try {
						imsi = phone.getSubscriberId();
						imei = phone.getDeviceId();
					} catch (SecurityException e) {
						// only privileged apps read them from Android 10 on
					}
					try {
						mobile = phone.getLine1Number();
					} catch (SecurityException e) {
						// READ_PHONE_NUMBERS is needed from Android 8 on
					}
				}
			}
			String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			terminalInfo = new ClientInfo("android", AppUtils.getVersionName(), context.getPackageName(),
					"Android " + Build.VERSION.RELEASE, String.valueOf(AppUtils.getVersionCode()), imsi, imei, mobile,
					operatorName, operatorNum, AppUtils.getMacAddress2(), androidId);
		}
		ConnectivityManager connectivity = (ConnectivityManager) AppUtils.getAppContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = ValueUtils.isNull(connectivity) ? null : connectivity.getActiveNetworkInfo();
		terminalInfo.setNetType(ValueUtils.isNotNull(network) && network.isConnected() ? network.getType() : -1);
		terminalInfo.setLatitude(AppSession.getInstance().getLatitude());
		terminalInfo.setLongitude(AppSession.getInstance().getLongitude());
		return terminalInfo;
	}

	/**
	 * The terminal info as JSON, the Terminal-Agent header value; encoded, it is URL-encoded
	 * (UTF-8) so it travels in a header whatever the operator name holds.
	 */
	public String getTerminalAgent(boolean encoded) {
		String agent = JsonUtils.toJson2(getTerminalInfo());
		if (encoded) {
			try {
				agent = URLEncoder.encode(agent, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is always there
			}
		}
		return agent;
	}
}
