package com.zalrinex.android.vcard.account;

import com.google.gson.reflect.TypeToken;
import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.PreferenceStore;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.listener.WxLoginListener;
import com.zalrinex.android.vcard.model.BusinessCard;
import com.zalrinex.android.vcard.model.LoginUser;
import com.zalrinex.android.vcard.model.request.UserSettings;
import com.zalrinex.android.vcard.model.response.MyInfo;
import com.zalrinex.android.vcard.model2.ApiUrls;
import com.zalrinex.android.vcard.model2.CardListResult;
import com.zalrinex.android.vcard.model2.OfflineMessage;
import com.zalrinex.android.vcard.model2.UserProfile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * The signed-in user's session: the server's API table, the token, the login flags, the user's
 * profile and own cards. Everything a later start needs is kept in PreferenceStore, so a new
 * instance (after a restart or release()) reads it back. Several callers use other names for the
 * same value; those getters and setters share one field.
 */
public class AppSession {

	private static final String KEY_API_URLS = "KEY_SAVE_API_URLS";
	private static final String KEY_TOKEN = "KEY_SAVE_TOKEN";
	private static final String KEY_ACCOUNT_ID = "KEY_SAVE_ACCOUNT_ID";
	private static final String KEY_IS_LOGIN = "KEY_IS_LOGIN";
	private static final String KEY_HAS_LOGGED_IN = "KEY_HAS_LOGGED_IN";
	private static final String KEY_IS_GUEST = "KEY_IS_GUEST";
	private static final String KEY_IS_REGISTER_SUCCESS = "KEY_IS_REGISTER_SUCCESS";
	private static final String KEY_IS_NEED_BASIC_INFO = "KEY_IS_NEED_BASIC_INFO";
	private static final String KEY_LOGIN_NAME = "KEY_SAVE_LOGIN_NAME";
	private static final String KEY_VCARD_NUMBER = "KEY_SAVE_VCARD_NUMBER";
	private static final String KEY_DEVICE_ID = "KEY_SAVE_DEVICE_ID";
	/** LoginActivity writes the 3004 reply under this key too. */
	private static final String KEY_CARD_LIST = "KEY_SAVE_MY_CARD_LIST";
	/**
	 * The profile. LoginActivity writes the 3005 reply (the same object) under this key and
	 * LoadingActivity reads it back.
	 */
	private static final String KEY_MY_INFO = "KEY_SAVE_MY_INFO";
	private static final String KEY_CARD_INDEX = "KEY_SAVE_CURRENT_CARD_INDEX";
	private static final String KEY_NEW_CARD_IDS = "KEY_SAVE_NEW_CARD_IDS";
	private static final String KEY_LOGIN_USERS = "KEY_SAVE_LOGIN_USERS";

	private static AppSession instance = null;

	private ApiUrls apiUrls;
	private String token;
	private long accountId;
	private boolean login;
	private boolean loggedInBefore;
	/** A user without an account of their own (not registered, or logged out). */
	private boolean guest;
	/** Just registered: the password still has to be set on RegisterSuccessActivity. */
	private boolean registerSuccess;
	/** The profile lacks the basic info NewBasicMsageActivity asks for. */
	private boolean needBasicInfo;
	private String loginName;
	private String vcardNumber;
	private String deviceId;
	private UserProfile userProfile;
	private CardListResult cardList;
	private int currentCardIndex;
	/** Ids of the user's cards that so far exist only on this device, waiting for upload. */
	private ArrayList<Long> newCardIds;
	/** Accounts that signed in on this device, for the account switch list. */
	private ArrayList<LoginUser> loginUsers;

	// Kept for this run only.
	private boolean hasNewVersion = false;
	private boolean firstStart = true;
	private int loginType = 0;
	private String reloginMessage;
	private double latitude;
	private double longitude;
	private WxLoginListener wxLoginListener;

	public static synchronized AppSession getInstance() {
		if (ValueUtils.isNull(instance)) {
			instance = new AppSession();
		}
		return instance;
	}

	public static AppSession getSession() {
		return getInstance();
	}

	/**
	 * The account of this session: the user's profile, or null when none is kept.
	 */
	public static UserProfile getCurrentAccount() {
		return getInstance().getUserProfile();
	}

	private AppSession() {
		PreferenceStore store = store();
		apiUrls = fromJson(store.getString(KEY_API_URLS, null), ApiUrls.class);
		token = store.getString(KEY_TOKEN, null);
		accountId = parseLong(store.getString(KEY_ACCOUNT_ID, null));
		login = store.getBoolean(KEY_IS_LOGIN, false);
		loggedInBefore = store.getBoolean(KEY_HAS_LOGGED_IN, false);
		guest = store.getBoolean(KEY_IS_GUEST, true);
		registerSuccess = store.getBoolean(KEY_IS_REGISTER_SUCCESS, false);
		needBasicInfo = store.getBoolean(KEY_IS_NEED_BASIC_INFO, false);
		loginName = store.getString(KEY_LOGIN_NAME, null);
		vcardNumber = store.getString(KEY_VCARD_NUMBER, null);
		deviceId = store.getString(KEY_DEVICE_ID, null);
		userProfile = fromJson(store.getString(KEY_MY_INFO, null), UserProfile.class);
		cardList = fromJson(store.getString(KEY_CARD_LIST, null), CardListResult.class);
		currentCardIndex = store.getInt(KEY_CARD_INDEX, 0);
		String json = store.getString(KEY_NEW_CARD_IDS, null);
		newCardIds = ValueUtils.isEmpty(json) ? null
				: JsonUtils.<ArrayList<Long>>fromJsonType(json, new TypeToken<ArrayList<Long>>() {}.getType());
		if (ValueUtils.isNull(newCardIds)) {
			newCardIds = new ArrayList<Long>();
		}
		json = store.getString(KEY_LOGIN_USERS, null);
		loginUsers = ValueUtils.isEmpty(json) ? null
				: JsonUtils.<ArrayList<LoginUser>>fromJsonType(json, new TypeToken<ArrayList<LoginUser>>() {}.getType());
		if (ValueUtils.isNull(loginUsers)) {
			loginUsers = new ArrayList<LoginUser>();
		}
	}

	/**
	 * Drops the in-memory session; the next getInstance() reads the stored state again.
	 */
	public void release() {
		synchronized (AppSession.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}

	/* ------------------------------ server tables ------------------------------ */

	public ApiUrls getApiUrls() {
		return apiUrls;
	}

	public ApiUrls getApiConfig() {
		return getApiUrls();
	}

	public ApiUrls getAccount() {
		return getApiUrls();
	}

	public ApiUrls getServerConfig() {
		return getApiUrls();
	}

	public void setApiUrls(ApiUrls apiUrls) {
		this.apiUrls = apiUrls;
		putJson(KEY_API_URLS, apiUrls);
	}

	/**
	 * The settings the shake gesture reads (its sensitivity).
	 */
	public UserSettings getShakeConfig() {
		return AccountManager.getUserSettings();
	}

	/* ---------------------------------- token ---------------------------------- */

	public String getToken() {
		return token;
	}

	public String getAccessToken() {
		return getToken();
	}

	public String getSessionKey() {
		return getToken();
	}

	public String getSessionId() {
		return getToken();
	}

	public String getAuthToken() {
		return getToken();
	}

	public String getSessionToken() {
		return getToken();
	}

	public void setToken(String token) {
		this.token = token;
		putString(KEY_TOKEN, token);
	}

	public void setAccessToken(String accessToken) {
		setToken(accessToken);
	}

	/**
	 * Switches the session to the account (and its token) the server answered with.
	 */
	public void updateAccount(long accountId, String token) {
		setUserId(accountId);
		setToken(token);
	}

	/* ----------------------------------- ids ----------------------------------- */

	public long getAccountId() {
		return accountId;
	}

	public long getUserId() {
		return getAccountId();
	}

	public void setUserId(long userId) {
		this.accountId = userId;
		putString(KEY_ACCOUNT_ID, String.valueOf(userId));
	}

	/**
	 * The id of the current card, 0 when there is none.
	 */
	public long getCurrentCardId() {
		BusinessCard card = getCurrentCard();
		if (ValueUtils.isNull(card) || ValueUtils.isNull(card.getCardId())) {
			return 0L;
		}
		return card.getCardId().longValue();
	}

	public long getCardId() {
		return getCurrentCardId();
	}

	public long getDefaultVcardId() {
		return getCurrentCardId();
	}

	public long getMyVcardId() {
		return getCurrentCardId();
	}

	/**
	 * Makes the card with this id the current one (the last one when several carry it). A
	 * negative id marks a card saved only on this device, which is then queued for upload.
	 */
	public void setCurrentCardId(long cardId) {
		ArrayList<BusinessCard> cards = getCards();
		if (ValueUtils.isNotNull(cards)) {
			for (int i = cards.size() - 1; i >= 0; i--) {
				Long id = cards.get(i).getCardId();
				if (ValueUtils.isNotNull(id) && id.longValue() == cardId) {
					setCurrentCardIndex(i);
					break;
				}
			}
		}
		if (cardId < 0) {
			queueNewCards();
		}
		saveCardList();
	}

	/**
	 * An id for this installation, made once and kept.
	 */
	public String getDeviceId() {
		if (ValueUtils.isEmpty(deviceId)) {
			deviceId = UUID.randomUUID().toString();
			putString(KEY_DEVICE_ID, deviceId);
		}
		return deviceId;
	}

	public String getClientId() {
		return getDeviceId();
	}

	public String getSignName() {
		return getDeviceId();
	}

	/* ---------------------------------- names ---------------------------------- */

	/**
	 * The name last used to sign in (vCard number, mobile or e-mail).
	 */
	public String getLoginName() {
		return loginName;
	}

	public String getAccountName() {
		return getLoginName();
	}

	public String getUserName() {
		return getLoginName();
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
		putString(KEY_LOGIN_NAME, loginName);
	}

	public void setAccountName(String accountName) {
		setLoginName(accountName);
	}

	public void setMobile(String mobile) {
		setLoginName(mobile);
	}

	/**
	 * The user's vCard number, or the one in the profile when the login gave none.
	 */
	public String getVcardNumber() {
		if (ValueUtils.isEmpty(vcardNumber) && ValueUtils.isNotNull(userProfile)) {
			return userProfile.getVcardNo();
		}
		return vcardNumber;
	}

	public String getCardNumber() {
		return getVcardNumber();
	}

	public String getCurrentVcardNo() {
		return getVcardNumber();
	}

	public void setVcardNumber(String vcardNumber) {
		this.vcardNumber = vcardNumber;
		putString(KEY_VCARD_NUMBER, vcardNumber);
	}

	/**
	 * The stored (encrypted, hex) password of the profile, "" when there is none.
	 */
	public String getPassword() {
		if (ValueUtils.isNull(userProfile) || ValueUtils.isNull(userProfile.getPassword())) {
			return "";
		}
		return userProfile.getPassword();
	}

	/* --------------------------------- profile --------------------------------- */

	public UserProfile getUserProfile() {
		return userProfile;
	}

	public UserProfile getCurrentUser() {
		return getUserProfile();
	}

	public UserProfile getUserInfo() {
		return getUserProfile();
	}

	public UserProfile getCardInfo() {
		return getUserProfile();
	}

	public UserProfile getUser() {
		return getUserProfile();
	}

	/**
	 * Makes profile the session's profile; with save it is also stored for later starts.
	 */
	public void setUserProfile(UserProfile profile, boolean save) {
		this.userProfile = profile;
		if (ValueUtils.isNotNull(profile) && profile.getAccountId() > 0) {
			setUserId(profile.getAccountId());
		}
		if (save) {
			saveUserProfile();
		}
	}

	public void saveUserProfile(UserProfile profile, boolean save) {
		setUserProfile(profile, save);
	}

	public void cacheCard(UserProfile profile, boolean save) {
		setUserProfile(profile, save);
	}

	/**
	 * Stores the profile as it is now (callers change it in place first).
	 */
	public void saveUserProfile() {
		putJson(KEY_MY_INFO, userProfile);
	}

	/**
	 * Stores the profile and the card list as they are now.
	 */
	public void save() {
		saveUserProfile();
		saveCardList();
	}

	/**
	 * Takes the user's own info (the 3005 reply) as the profile. With save it is stored, and the
	 * account is added to the accounts that signed in on this device.
	 */
	public void setMyInfo(MyInfo myInfo, boolean save) {
		setUserProfile(myInfo, save);
		if (save && ValueUtils.isNotNull(myInfo) && ValueUtils.isNotEmpty(myInfo.getVcardNo())) {
			removeLoginUser(myInfo.getVcardNo());
			loginUsers.add(0, new LoginUser(myInfo));
			putJson(KEY_LOGIN_USERS, loginUsers);
		}
	}

	public boolean isNeedBasicInfo() {
		return needBasicInfo;
	}

	public boolean isBasicInfoIncomplete() {
		return isNeedBasicInfo();
	}

	public void setNeedBasicInfo(boolean needBasicInfo) {
		this.needBasicInfo = needBasicInfo;
		putBoolean(KEY_IS_NEED_BASIC_INFO, needBasicInfo);
	}

	/**
	 * Set while the basic info form is open and cleared once it is saved.
	 */
	public void setEditingProfile(boolean editing) {
		setNeedBasicInfo(editing);
	}

	/* ---------------------------------- cards ---------------------------------- */

	public CardListResult getCardListResult() {
		return cardList;
	}

	public CardListResult getCardList() {
		return getCardListResult();
	}

	public CardListResult getCardListResponse() {
		return getCardListResult();
	}

	public CardListResult getMyCards() {
		return getCardListResult();
	}

	public CardListResult getRecommendResult() {
		return getCardListResult();
	}

	public CardListResult getCardBook() {
		return getCardListResult();
	}

	/**
	 * Replaces the user's card list and stores it. Queued uploads of cards no longer in the list
	 * are dropped.
	 */
	public void setCardList(CardListResult cardList) {
		this.cardList = cardList;
		synchronized (this) {
			for (int i = newCardIds.size() - 1; i >= 0; i--) {
				if (countCards(newCardIds.get(i).longValue()) == 0) {
					newCardIds.remove(i);
				}
			}
			putJson(KEY_NEW_CARD_IDS, newCardIds);
		}
		saveCardList();
	}

	public void setCardListResult(CardListResult cardList) {
		setCardList(cardList);
	}

	public void setMyCards(CardListResult cardList) {
		setCardList(cardList);
	}

	/**
	 * The card at the current index, or null when there is none there.
	 */
	public BusinessCard getCurrentCard() {
		ArrayList<BusinessCard> cards = getCards();
		if (ValueUtils.isNull(cards) || currentCardIndex < 0 || currentCardIndex >= cards.size()) {
			return null;
		}
		return cards.get(currentCardIndex);
	}

	public BusinessCard getBusinessCard() {
		return getCurrentCard();
	}

	public BusinessCard getMyCard() {
		return getCurrentCard();
	}

	public int getCurrentCardIndex() {
		return currentCardIndex;
	}

	public int getCurrentIndex() {
		return getCurrentCardIndex();
	}

	public int getSelectedCardIndex() {
		return getCurrentCardIndex();
	}

	public int getSelectedIndex() {
		return getCurrentCardIndex();
	}

	public int getDefaultCardKey() {
		return getCurrentCardIndex();
	}

	public void setCurrentCardIndex(int index) {
		this.currentCardIndex = index;
		store().putInt(KEY_CARD_INDEX, index);
	}

	public void setCurrentIndex(int index) {
		setCurrentCardIndex(index);
	}

	public void setSelectedIndex(int index) {
		setCurrentCardIndex(index);
	}

	/**
	 * Ids of the cards still waiting for upload, oldest first.
	 */
	public synchronized ArrayList<Long> getNewCardIds() {
		return new ArrayList<Long>(newCardIds);
	}

	/**
	 * One upload of a card with this id is done.
	 */
	public synchronized void removeNewCardId(long cardId) {
		newCardIds.remove(Long.valueOf(cardId));
		putJson(KEY_NEW_CARD_IDS, newCardIds);
	}

	/**
	 * Forgets what is kept for a card the caller has removed from the list, and stores the list.
	 */
	public void removeCardConfig(long cardId) {
		synchronized (this) {
			int left = countCards(cardId);
			int queued = 0;
			for (int i = newCardIds.size() - 1; i >= 0; i--) {
				if (newCardIds.get(i).longValue() == cardId && ++queued > left) {
					newCardIds.remove(i);
				}
			}
			putJson(KEY_NEW_CARD_IDS, newCardIds);
		}
		saveCardList();
	}

	public void clearCardCache(long cardId) {
		removeCardConfig(cardId);
	}

	/**
	 * MyCardActivity is closing: what it changed in the cards (in place) is stored.
	 */
	public void releaseMyCard() {
		saveCardList();
	}

	/**
	 * Queues every card that exists only on this device (negative id) and is not queued yet.
	 */
	synchronized void queueNewCards() {
		ArrayList<BusinessCard> cards = getCards();
		if (ValueUtils.isNull(cards)) {
			return;
		}
		for (BusinessCard card : cards) {
			Long id = card.getCardId();
			if (ValueUtils.isNotNull(id) && id.longValue() < 0) {
				int queued = 0;
				for (Long newId : newCardIds) {
					if (newId.longValue() == id.longValue()) {
						queued++;
					}
				}
				if (queued < countCards(id.longValue())) {
					newCardIds.add(id);
				}
			}
		}
		putJson(KEY_NEW_CARD_IDS, newCardIds);
	}

	private ArrayList<BusinessCard> getCards() {
		return ValueUtils.isNull(cardList) ? null : cardList.getCardList();
	}

	private int countCards(long cardId) {
		int count = 0;
		ArrayList<BusinessCard> cards = getCards();
		if (ValueUtils.isNotNull(cards)) {
			for (BusinessCard card : cards) {
				if (ValueUtils.isNotNull(card.getCardId()) && card.getCardId().longValue() == cardId) {
					count++;
				}
			}
		}
		return count;
	}

	private void saveCardList() {
		putJson(KEY_CARD_LIST, cardList);
	}

	/* ------------------------------- login state ------------------------------- */

	public boolean isLogin() {
		return login;
	}

	public boolean isLoggedIn() {
		return isLogin();
	}

	/**
	 * Logging in also marks the user as registered and as having logged in on this device.
	 */
	public void setLogin(boolean login) {
		this.login = login;
		putBoolean(KEY_IS_LOGIN, login);
		if (login) {
			loggedInBefore = true;
			putBoolean(KEY_HAS_LOGGED_IN, true);
			setGuestMode(false);
		}
	}

	public void setLoggedIn(boolean loggedIn) {
		setLogin(loggedIn);
	}

	public void setLoginCompleted(boolean completed) {
		setLogin(completed);
	}

	/**
	 * Staying logged in on the next start is the stored login flag.
	 */
	public void setAutoLogin(boolean autoLogin) {
		setLogin(autoLogin);
	}

	/**
	 * The server ended the session (-11): the user has to log in again.
	 */
	public void setNeedRelogin(boolean needRelogin) {
		setLogin(!needRelogin);
	}

	public void setReloginMessage(String message) {
		this.reloginMessage = message;
	}

	public boolean hasLoggedIn() {
		return loggedInBefore;
	}

	public boolean hasLoggedInBefore() {
		return hasLoggedIn();
	}

	public boolean isGuest() {
		return guest;
	}

	public boolean isUnregistered() {
		return isGuest();
	}

	/**
	 * A guest may not send in chat while offline.
	 */
	public boolean isLimitedMode() {
		return isGuest();
	}

	public void setGuestMode(boolean guest) {
		this.guest = guest;
		putBoolean(KEY_IS_GUEST, guest);
	}

	public void setVisitorMode(boolean visitor) {
		setGuestMode(visitor);
	}

	public void setRegistered(boolean registered) {
		setGuestMode(!registered);
	}

	public boolean isRegisterSuccess() {
		return registerSuccess;
	}

	public boolean isJustRegistered() {
		return isRegisterSuccess();
	}

	public void setRegisterSuccess(boolean registerSuccess) {
		this.registerSuccess = registerSuccess;
		putBoolean(KEY_IS_REGISTER_SUCCESS, registerSuccess);
	}

	public void setFirstLogin(boolean firstLogin) {
		setRegisterSuccess(firstLogin);
	}

	/**
	 * The server asks for a new password, which RegisterSuccessActivity sets.
	 */
	public void setNeedResetPassword(boolean needResetPassword) {
		setRegisterSuccess(needResetPassword);
	}

	/**
	 * A logged-in user whose current card names a company.
	 */
	public boolean hasCompany() {
		BusinessCard card = getCurrentCard();
		return isLogin() && ValueUtils.isNotNull(card) && ValueUtils.isNotEmpty(card.getCompanyName());
	}

	public boolean hasNewVersion() {
		return hasNewVersion;
	}

	public boolean hasNewNotice() {
		return hasNewVersion();
	}

	public boolean shouldShowRedDot() {
		return hasNewVersion();
	}

	public void setHasNewVersion(boolean hasNewVersion) {
		this.hasNewVersion = hasNewVersion;
	}

	/**
	 * The update check found a new version.
	 */
	public void setUpdateChecked(boolean found) {
		setHasNewVersion(found);
	}

	public void setFirstStart(boolean firstStart) {
		this.firstStart = firstStart;
	}

	/**
	 * The third-party sign-in in use (1 Tencent Weibo, 2 Sina Weibo, 3 QQ).
	 */
	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public void setThirdPartyType(int type) {
		setLoginType(type);
	}

	/* --------------------------------- accounts -------------------------------- */

	/**
	 * The accounts that signed in on this device, newest first.
	 */
	public ArrayList<LoginUser> getLoginUsers() {
		return new ArrayList<LoginUser>(loginUsers);
	}

	public void removeAccount(LoginUser account) {
		if (ValueUtils.isNotNull(account)) {
			loginUsers.remove(account);
			removeLoginUser(account.getVcardNo());
			putJson(KEY_LOGIN_USERS, loginUsers);
		}
	}

	private void removeLoginUser(String vcardNo) {
		for (int i = loginUsers.size() - 1; i >= 0; i--) {
			if (ValueUtils.isEqual(loginUsers.get(i).getVcardNo(), vcardNo, true)) {
				loginUsers.remove(i);
			}
		}
	}

	/**
	 * Ends the session: the account's token, profile and cards are forgotten. The login name,
	 * the API table and the accounts list stay for the next login.
	 */
	public void logout() {
		setLogin(false);
		setGuestMode(true);
		setRegisterSuccess(false);
		setNeedBasicInfo(false);
		setToken(null);
		setUserId(0L);
		setVcardNumber(null);
		userProfile = null;
		cardList = null;
		synchronized (this) {
			newCardIds.clear();
		}
		setCurrentCardIndex(0);
		PreferenceStore store = store();
		store.remove(KEY_CARD_LIST);
		store.remove(KEY_NEW_CARD_IDS);
		store.remove(KEY_MY_INFO);
	}

	/* ----------------------------------- misc ---------------------------------- */

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setWxLoginListener(WxLoginListener listener) {
		this.wxLoginListener = listener;
	}

	public WxLoginListener getWxLoginListener() {
		return wxLoginListener;
	}

	/**
	 * A message from this user: to toAccountId with tagId, text data, its type and result code.
	 */
	public OfflineMessage createOfflineMessage(long toAccountId, long tagId, String data, int type, int result) {
		OfflineMessage message = new OfflineMessage();
		message.setToAccountId(toAccountId);
		message.setTagId(tagId);
		message.setData(data);
		message.setType(type);
		message.setResult(result);
		message.setFromAccountId(getAccountId());
		message.setFromCardId(getCurrentCardId());
		if (ValueUtils.isNotNull(userProfile)) {
			message.setFromName(userProfile.getDisplayName());
			message.setFromHeadImg(userProfile.getHeadImg());
		}
		message.setSendDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
		return message;
	}

	/* ---------------------------------- store ---------------------------------- */

	private static PreferenceStore store() {
		return PreferenceStore.getInstance();
	}

	private static <T> T fromJson(String json, Class<T> type) {
		return ValueUtils.isEmpty(json) ? null : JsonUtils.fromJson2(json, type);
	}

	private static long parseLong(String value) {
		return ValueUtils.isEmpty(value) ? 0L : Long.parseLong(value);
	}

	private static void putString(String key, String value) {
		if (ValueUtils.isNull(value)) {
			store().remove(key);
		} else {
			store().putString(key, value);
		}
	}

	private static void putBoolean(String key, boolean value) {
		store().putBoolean(key, value);
	}

	private static void putJson(String key, Object value) {
		putString(key, ValueUtils.isNull(value) ? null : JsonUtils.toJson2(value));
	}
}
