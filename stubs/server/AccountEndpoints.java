package server;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.LongFunction;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's backend: accounts, their login tokens, profiles and own
 * cards, in memory. Accounts are found by mobile, email or vCard number (the login name), or by
 * partner and partner user name (third-party login).
 * <ul>
 * <li>VCARD_REGISTER {username, password, type, inviteCode} (3011 / 3012): type 1 a mobile
 * checked by SMS (inviteCode is the code, checked when one was sent to the mobile), 3 a mobile
 * checked in the cloud page; both keep the given password until the user sets one (shouldUpdPwd)
 * and answer {accountId, username, vcardNumber}. Type 2 an email with its password; answers a
 * message. A name already taken fails (an email with the text RegisterEmailActivity compares).</li>
 * <li>VCARD_LOGIN_NORMAL {username, password, signName, clientId}: answers LoginResult
 * {accessToken, userId, vcardNumber, shouldUpdPwd, offLineMsg} with a fresh token; the messages
 * kept for the account while it was away go with it.</li>
 * <li>VCARD_LOGIN_THIRD {username, partnerId, nickName, headImg, province, city, ...}: as the
 * normal login, for the account of that partner user, made at its first login.</li>
 * <li>VCARD_MYINFO {}: the caller's profile (MyInfo). VCARD_MYINFO_SAVE {profile}: stores it,
 * all but the keys the server keeps (among them the balance, integral and vCount: accounts start
 * with none, only a test's setBalance gives one, and buying a template spends it).</li>
 * <li>VCARD_MYVCARD {}: {cardList}. VCARD_MYVCARD_SAVE {card}: stores the card, a new one (id
 * absent or not above 0) under a new id; answers {id, cardId, cardName, qrCardPath}.
 * VCARD_MYVCARD_DELETE {cardId}: removes the card.</li>
 * <li>VCARD_PASSWORD_UPDATE {oldPwd, newPwd, type}: sets the password when the old one is
 * right.</li>
 * <li>VCARD_PWD_RESET {step 1, username}: sends a code to the account's mobile and answers
 * {mobile} (the name as given); {step 2, mobile, verifyCode, newPwd}: sets the password when the
 * code is right.</li>
 * <li>VCARD_SMS_VERIFYCODE {mobile, type}: sends a code to the mobile (type 1 register: the
 * mobile must be free); answers a message.</li>
 * <li>VCARD_MOBILE_BINDING {mobile, smsVerifyCode}: binds the mobile to the caller when the code
 * is right; answers BindResult {accountId, bindWay, token, userId} with a fresh token.</li>
 * <li>VCARD_EMAIL_BINDING {email}: binds the email to the caller; answers a message.</li>
 * <li>VCARD_LOGOUT {}: the caller's token stops working.</li>
 * </ul>
 * Answers without data carry no message where the app moves on in its no-result hook (3006,
 * 3059, 3065). No SMS is sent: a code is kept per mobile (or per name given to the password
 * reset) and tests read it with verifyCodeOf.
 */
public final class AccountEndpoints {

	/** The bindWay bit of a bound mobile (the app's ModeConstants.MODE_B). */
	static final int BIND_MOBILE = 1;

	/** RegisterEmailActivity compares the failure text with its R.string.login_info_email_exist. */
	static final String EMAIL_EXISTS = "Login info email exist";

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");

	/**
	 * Profile keys the server keeps itself: a saved profile does not change them (grade, points,
	 * balance and member level included: no client gives itself one).
	 */
	private static final Set<String> SERVER_KEYS = new HashSet<String>(Arrays.asList("accountId", "vcardNo",
			"username", "password", "bindWay", "createTime", "grade", "auth", "integral", "vCount", "balance",
			"memberType", "recommend", "fansNum", "attentionNum"));

	/** One account. */
	static final class Account {
		long id;
		String vcardNumber;
		String mobile;
		String email;
		String password;
		boolean shouldUpdPwd;
		int bindWay;
		int partnerId;
		String partnerUser;
		String createTime;
		/** The profile as last saved (MyInfo's fields), without the keys the server keeps. */
		JsonObject profile = new JsonObject();
		final Map<Long, JsonObject> cards = new LinkedHashMap<Long, JsonObject>();

		/** The name the user logs in with. */
		String loginName() {
			if (mobile != null) {
				return mobile;
			}
			if (email != null) {
				return email;
			}
			return partnerUser != null ? partnerUser : vcardNumber;
		}
	}

	private final Map<Long, Account> accounts = new LinkedHashMap<Long, Account>();
	private final Map<String, Long> tokens = new LinkedHashMap<String, Long>();
	/** Mobile (or the name given to a password reset) to the last code sent there. */
	private final Map<String, String> codes = new LinkedHashMap<String, String>();
	private final AtomicLong accountIds = new AtomicLong();
	private final AtomicLong cardIds = new AtomicLong(1000);
	private final SecureRandom random = new SecureRandom();
	private LongFunction<List<JsonObject>> offlineMessages;
	/** Counts other groups keep about an account (fansNum, attentionNum), added to its profile. */
	private LongFunction<Map<String, Integer>> profileCounts;

	private AccountEndpoints() {
	}

	/**
	 * Adds the account endpoints to server. The returned object holds the accounts; its accountOf
	 * tells the other endpoint groups whose a token is.
	 */
	public static AccountEndpoints register(StandInServer server) {
		AccountEndpoints endpoints = new AccountEndpoints();
		server.handle(StandInServer.pathOf("VCARD_REGISTER"), endpoints::register);
		server.handle(StandInServer.pathOf("VCARD_LOGIN_NORMAL"), endpoints::login);
		server.handle(StandInServer.pathOf("VCARD_LOGIN_THIRD"), endpoints::loginThird);
		server.handle(StandInServer.pathOf("VCARD_MYINFO"), endpoints::myInfo);
		server.handle(StandInServer.pathOf("VCARD_MYINFO_SAVE"), endpoints::saveMyInfo);
		server.handle(StandInServer.pathOf("VCARD_MYVCARD"), endpoints::myCards);
		server.handle(StandInServer.pathOf("VCARD_MYVCARD_SAVE"), endpoints::saveCard);
		server.handle(StandInServer.pathOf("VCARD_MYVCARD_DELETE"), endpoints::deleteCard);
		server.handle(StandInServer.pathOf("VCARD_PASSWORD_UPDATE"), endpoints::changePassword);
		server.handle(StandInServer.pathOf("VCARD_PWD_RESET"), endpoints::resetPassword);
		server.handle(StandInServer.pathOf("VCARD_SMS_VERIFYCODE"), endpoints::sendCode);
		server.handle(StandInServer.pathOf("VCARD_MOBILE_BINDING"), endpoints::bindMobile);
		server.handle(StandInServer.pathOf("VCARD_EMAIL_BINDING"), endpoints::bindEmail);
		server.handle(StandInServer.pathOf("VCARD_LOGOUT"), endpoints::logout);
		return endpoints;
	}

	/** Where a login takes the account's offline messages from (ChatEndpoints.takeMessages). */
	public synchronized void setOfflineMessages(LongFunction<List<JsonObject>> source) {
		this.offlineMessages = source;
	}

	/** Where a profile takes its counts from (PersonEndpoints: fans and attentions). */
	public synchronized void setProfileCounts(LongFunction<Map<String, Integer>> source) {
		this.profileCounts = source;
	}

	/* ------------------------------- for tests and groups ------------------------------ */

	/** The account a token belongs to, 0 for none. */
	public synchronized long accountOf(String token) {
		Long id = token == null ? null : tokens.get(token);
		return id == null ? 0L : id.longValue();
	}

	/** Adds an account with a bound mobile and its password; returns its id. */
	public synchronized long addAccount(String mobile, String password) {
		Account account = newAccount();
		account.mobile = mobile;
		account.password = password;
		account.bindWay = BIND_MOBILE;
		account.profile.addProperty("mobileTel", mobile);
		return account.id;
	}

	/** Gives the account a name, as its basic info would. */
	public synchronized void setName(long accountId, String name) {
		accounts.get(accountId).profile.addProperty("name", name);
	}

	/** Gives the account a balance of integral and vCount (accounts start with none). */
	public synchronized void setBalance(long accountId, int integral, int vCount) {
		accounts.get(accountId).profile.addProperty("integral", integral);
		accounts.get(accountId).profile.addProperty("vCount", vCount);
	}

	/** Takes amount from the account's balance key ("integral" or "vCount") when it covers it. */
	synchronized boolean spend(long accountId, String key, int amount) {
		JsonObject profile = accounts.get(accountId).profile;
		int balance = profile.has(key) ? profile.get(key).getAsInt() : 0;
		if (balance < amount) {
			return false;
		}
		profile.addProperty(key, balance - amount);
		return true;
	}

	/** The account with this mobile, email or vCard number, 0 for none. */
	public synchronized long accountIdOf(String loginName) {
		Account account = byName(loginName);
		return account == null ? 0L : account.id;
	}

	/** A fresh token of the account, as a login would give it. */
	public synchronized String newToken(long accountId) {
		return accounts.containsKey(accountId) ? issueToken(accountId) : null;
	}

	/** The account's vCard number, or null when there is no such account. */
	public synchronized String vcardNumberOf(long accountId) {
		Account account = accounts.get(accountId);
		return account == null ? null : account.vcardNumber;
	}

	/** Whether password is the account's password. */
	public synchronized boolean passwordMatches(long accountId, String password) {
		Account account = accounts.get(accountId);
		return account != null && account.password != null && account.password.equals(password);
	}

	/** The last code sent to the mobile (or the name given to a password reset), or null. */
	public synchronized String verifyCodeOf(String mobile) {
		return codes.get(mobile);
	}

	/** The account's profile as MYINFO answers it, or null when there is no such account. */
	public synchronized JsonObject profileOf(long accountId) {
		Account account = accounts.get(accountId);
		return account == null ? null : profileJson(account);
	}

	/** Copies of the account's cards, empty when there is no such account. */
	public synchronized List<JsonObject> cardsOf(long accountId) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		Account account = accounts.get(accountId);
		if (account != null) {
			for (JsonObject card : account.cards.values()) {
				list.add(card.deepCopy());
			}
		}
		return list;
	}

	/** The account that owns card cardId, 0 for none. */
	public synchronized long ownerOfCard(long cardId) {
		for (Account account : accounts.values()) {
			if (account.cards.containsKey(cardId)) {
				return account.id;
			}
		}
		return 0L;
	}

	/* ------------------------------------ helpers ----------------------------------- */

	private Account newAccount() {
		Account account = new Account();
		account.id = accountIds.incrementAndGet();
		// 10000000 is the system card; users count on from there
		account.vcardNumber = String.valueOf(10000000L + account.id);
		account.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		accounts.put(account.id, account);
		return account;
	}

	private Account byName(String name) {
		if (name == null || name.trim().isEmpty()) {
			return null;
		}
		String key = name.trim();
		for (Account account : accounts.values()) {
			if (key.equals(account.mobile) || key.equals(account.vcardNumber)
					|| key.equalsIgnoreCase(account.email == null ? "" : account.email)) {
				return account;
			}
		}
		return null;
	}

	private String issueToken(long accountId) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, accountId);
		return token;
	}

	private Account caller(Call call) {
		return accounts.get(accountOf(call.getToken()));
	}

	private String newCode(String key) {
		// four digits: the app's SmsCodeReceiver takes the four characters after the SMS prefix
		String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
		codes.put(key, code);
		return code;
	}

	/** Whether code is the one sent to key; a right code is used up. */
	private boolean takeCode(String key, String code) {
		String kept = key == null ? null : codes.get(key);
		if (kept == null || !kept.equals(code)) {
			return false;
		}
		codes.remove(key);
		return true;
	}

	private static Reply notLoggedIn() {
		return Reply.fail(1, "Please log in first");
	}

	private static String text(JsonObject json, String name) {
		JsonElement value = json.get(name);
		return value == null || value.isJsonNull() ? null : value.getAsString().trim();
	}

	private static long number(JsonObject json, String name) {
		JsonElement value = json.get(name);
		return value == null || value.isJsonNull() ? 0L : value.getAsLong();
	}

	private static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}

	private JsonObject profileJson(Account account) {
		JsonObject profile = account.profile.deepCopy();
		profile.addProperty("accountId", account.id);
		profile.addProperty("vcardNo", account.vcardNumber);
		profile.addProperty("username", account.loginName());
		profile.addProperty("bindWay", account.bindWay);
		profile.addProperty("createTime", account.createTime);
		if (text(profile, "nickName") == null && text(profile, "name") != null) {
			profile.addProperty("nickName", text(profile, "name"));
		}
		if (!profile.has("mobileTel") && account.mobile != null) {
			profile.addProperty("mobileTel", account.mobile);
		}
		if (!profile.has("email") && account.email != null) {
			profile.addProperty("email", account.email);
		}
		if (profileCounts != null) {
			for (Map.Entry<String, Integer> count : profileCounts.apply(account.id).entrySet()) {
				profile.addProperty(count.getKey(), count.getValue());
			}
		}
		return profile;
	}

	/** The LoginResult of a login of account, with a fresh token and the offline messages. */
	private Reply loginResult(Account account) {
		JsonObject result = new JsonObject();
		result.addProperty("accessToken", issueToken(account.id));
		result.addProperty("userId", account.id);
		result.addProperty("vcardNumber", account.vcardNumber);
		result.addProperty("shouldUpdPwd", account.shouldUpdPwd);
		List<JsonObject> messages = offlineMessages == null ? null : offlineMessages.apply(account.id);
		if (messages != null && !messages.isEmpty()) {
			JsonArray array = new JsonArray();
			for (JsonObject message : messages) {
				array.add(message);
			}
			result.add("offLineMsg", array);
		}
		return Reply.data(result);
	}

	/* ----------------------------------- endpoints ---------------------------------- */

	private synchronized Reply register(Call call) {
		JsonObject body = call.getJson();
		String username = text(body, "username");
		String password = text(body, "password");
		int type = (int) number(body, "type");
		if (isEmpty(password)) {
			return Reply.fail(101, "No password");
		}
		if (type == 2) {
			if (isEmpty(username) || !EMAIL.matcher(username).matches()) {
				return Reply.fail(1, "Invalid email address");
			}
			if (byName(username) != null) {
				return Reply.fail(1, EMAIL_EXISTS);
			}
			Account account = newAccount();
			account.email = username;
			account.password = password;
			account.profile.addProperty("email", username);
			return Reply.message("Registered, please log in with " + username);
		}
		if (type != 1 && type != 3) {
			return Reply.fail(101, "Unknown register type");
		}
		if (isEmpty(username) || !MOBILE.matcher(username).matches()) {
			return Reply.fail(1, "Invalid mobile number");
		}
		if (byName(username) != null) {
			return Reply.fail(1, "This mobile number is already registered");
		}
		// a code sent to the mobile must be the one given; the cloud check needs none
		if (type == 1 && codes.containsKey(username) && !takeCode(username, text(body, "inviteCode"))) {
			return Reply.fail(1, "Wrong verification code");
		}
		Account account = accounts.get(addAccount(username, password));
		account.shouldUpdPwd = true;
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("accountId", account.id);
		data.put("username", username);
		data.put("vcardNumber", account.vcardNumber);
		return Reply.data(data);
	}

	private synchronized Reply login(Call call) {
		JsonObject body = call.getJson();
		Account account = byName(text(body, "username"));
		String password = text(body, "password");
		if (account == null || !passwordMatches(account.id, password)) {
			return Reply.fail(1, "Wrong user name or password");
		}
		return loginResult(account);
	}

	private synchronized Reply loginThird(Call call) {
		JsonObject body = call.getJson();
		String username = text(body, "username");
		int partnerId = (int) number(body, "partnerId");
		if (isEmpty(username) || partnerId == 0) {
			return Reply.fail(101, "No partner user");
		}
		Account account = null;
		for (Account each : accounts.values()) {
			if (each.partnerId == partnerId && username.equals(each.partnerUser)) {
				account = each;
				break;
			}
		}
		if (account == null) {
			account = newAccount();
			account.partnerId = partnerId;
			account.partnerUser = username;
			for (String key : new String[] { "nickName", "headImg", "province", "city" }) {
				String value = text(body, key);
				if (!isEmpty(value)) {
					account.profile.addProperty(key, value);
				}
			}
		}
		return loginResult(account);
	}

	private synchronized Reply myInfo(Call call) {
		Account account = caller(call);
		return account == null ? notLoggedIn() : Reply.data(profileJson(account));
	}

	private synchronized Reply saveMyInfo(Call call) {
		Account account = caller(call);
		if (account == null) {
			return notLoggedIn();
		}
		for (Map.Entry<String, JsonElement> field : call.getJson().entrySet()) {
			if (!SERVER_KEYS.contains(field.getKey())) {
				account.profile.add(field.getKey(), field.getValue());
			}
		}
		return Reply.none();
	}

	private synchronized Reply myCards(Call call) {
		Account account = caller(call);
		if (account == null) {
			return notLoggedIn();
		}
		JsonArray list = new JsonArray();
		for (JsonObject card : account.cards.values()) {
			list.add(card.deepCopy());
		}
		JsonObject data = new JsonObject();
		data.add("cardList", list);
		return Reply.data(data);
	}

	private synchronized Reply saveCard(Call call) {
		Account account = caller(call);
		if (account == null) {
			return notLoggedIn();
		}
		JsonObject card = call.getJson();
		long id = number(card, "id");
		JsonObject old = null;
		if (id > 0) {
			old = account.cards.get(id);
			if (old == null) {
				return Reply.fail(1, "No such card");
			}
		} else {
			id = cardIds.incrementAndGet();
		}
		card.addProperty("id", id);
		if (isEmpty(text(card, "cardName"))) {
			String name = old == null ? null : text(old, "cardName");
			card.addProperty("cardName", isEmpty(name) ? "Card " + id : name);
		}
		card.addProperty("qrCardPath", "/card/qr/" + id + ".png");
		// a card on the server is one card to hand out
		card.addProperty("cardCount", old == null ? 1 : (int) number(old, "cardCount"));
		account.cards.put(id, card);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("id", id);
		data.put("cardId", id);
		data.put("cardName", text(card, "cardName"));
		data.put("qrCardPath", text(card, "qrCardPath"));
		return Reply.data(data);
	}

	private synchronized Reply deleteCard(Call call) {
		Account account = caller(call);
		if (account == null) {
			return notLoggedIn();
		}
		if (account.cards.remove(number(call.getJson(), "cardId")) == null) {
			return Reply.fail(1, "No such card");
		}
		return Reply.none();
	}

	private synchronized Reply changePassword(Call call) {
		Account account = caller(call);
		if (account == null) {
			return notLoggedIn();
		}
		JsonObject body = call.getJson();
		String newPwd = text(body, "newPwd");
		if (isEmpty(newPwd)) {
			return Reply.fail(101, "No new password");
		}
		if (!passwordMatches(account.id, text(body, "oldPwd"))) {
			return Reply.fail(1, "The old password is wrong");
		}
		account.password = newPwd;
		account.shouldUpdPwd = false;
		return Reply.none();
	}

	private synchronized Reply resetPassword(Call call) {
		JsonObject body = call.getJson();
		if (number(body, "step") == 1) {
			String username = text(body, "username");
			Account account = byName(username);
			if (account == null) {
				return Reply.fail(1, "No such account");
			}
			if (account.mobile == null) {
				return Reply.fail(1, "No mobile number is bound to this account");
			}
			newCode(username);
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("mobile", username);
			return Reply.data(data);
		}
		String name = text(body, "mobile");
		String newPwd = text(body, "newPwd");
		Account account = byName(name);
		if (account == null) {
			return Reply.fail(1, "No such account");
		}
		if (isEmpty(newPwd)) {
			return Reply.fail(101, "No new password");
		}
		if (!takeCode(name, text(body, "verifyCode"))) {
			return Reply.fail(1, "Wrong verification code");
		}
		account.password = newPwd;
		account.shouldUpdPwd = false;
		return Reply.none();
	}

	private synchronized Reply sendCode(Call call) {
		JsonObject body = call.getJson();
		String mobile = text(body, "mobile");
		if (isEmpty(mobile) || !MOBILE.matcher(mobile).matches()) {
			return Reply.fail(1, "Invalid mobile number");
		}
		if (number(body, "type") == 1 && byName(mobile) != null) {
			return Reply.fail(1, "This mobile number is already registered");
		}
		newCode(mobile);
		return Reply.message("A verification code was sent to " + mobile);
	}

	private synchronized Reply bindMobile(Call call) {
		Account account = caller(call);
		if (account == null) {
			return notLoggedIn();
		}
		JsonObject body = call.getJson();
		String mobile = text(body, "mobile");
		Account owner = byName(mobile);
		if (owner != null && owner != account) {
			return Reply.fail(1, "This mobile number is bound to another account");
		}
		if (!takeCode(mobile, text(body, "smsVerifyCode"))) {
			return Reply.fail(1, "Wrong verification code");
		}
		account.mobile = mobile;
		account.bindWay |= BIND_MOBILE;
		account.profile.addProperty("mobileTel", mobile);
		// the caller's old token gives way to the new one
		tokens.remove(call.getToken());
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("accountId", account.id);
		data.put("bindWay", account.bindWay);
		data.put("token", issueToken(account.id));
		data.put("userId", account.id);
		return Reply.data(data);
	}

	private synchronized Reply bindEmail(Call call) {
		Account account = caller(call);
		if (account == null) {
			return notLoggedIn();
		}
		String email = text(call.getJson(), "email");
		if (isEmpty(email) || !EMAIL.matcher(email).matches()) {
			return Reply.fail(1, "Invalid email address");
		}
		Account owner = byName(email);
		if (owner != null && owner != account) {
			return Reply.fail(1, EMAIL_EXISTS);
		}
		account.email = email;
		account.profile.addProperty("email", email);
		return Reply.message("The email " + email + " is bound to your account");
	}

	private synchronized Reply logout(Call call) {
		if (call.getToken() != null) {
			tokens.remove(call.getToken());
		}
		return Reply.none();
	}
}
