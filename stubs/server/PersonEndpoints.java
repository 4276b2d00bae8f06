package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's backend: one person as others see them, and who follows
 * whom (the follows kept by PeopleEndpoints), for the my-info tab, the fans and attentions lists,
 * a person's detail and the cloud search. The caller is the account of the request's token.
 * <ul>
 * <li>VCARD_FANS_LIST {} and VCARD_ATTENTIONS_LIST {}: the accounts that follow the caller, or
 * that the caller follows, as {fansList:[ContactItem]} (both under fansList); a row's id is the
 * vCard number the app follows it by, its statusType the attention status.</li>
 * <li>VCARD_ATTENTION_DEL {accountId} or {vcardNo}: the caller stops following that user.</li>
 * <li>VCARD_PERSON_MESSAGE {vcardNo}: UserDetail {id, status, userProfile, businessCard}.</li>
 * <li>VCARD_CARD_PERSON {cardId}: the card's owner as UserCard (the card's fields, id = the
 * owner's account).</li>
 * <li>VCARD_QR {myQr, cardId}: as VCARD_CARD_PERSON for the card whose code (its id, the MYQR line
 * of its QR code) was scanned.</li>
 * <li>VCARD_MOBILE_PERSON {mobileTel}: the user of that mobile as UserCard; fails for none.</li>
 * </ul>
 * A notice sent to a card (VCARD_MSG_PUSH_SINGLE with only toCardId) goes to the card's owner.
 * A profile (VCARD_MYINFO) counts its fans and attentions (fansNum, attentionNum).
 * Attention status: 0 none, 1 the caller follows them, 3 they follow the caller, 2 both.
 */
public final class PersonEndpoints {

	private final AccountEndpoints accounts;
	private final PeopleEndpoints people;

	private PersonEndpoints(AccountEndpoints accounts, PeopleEndpoints people) {
		this.accounts = accounts;
		this.people = people;
	}

	/** Adds the endpoints to server. */
	public static void register(StandInServer server, AccountEndpoints accounts, PeopleEndpoints people,
			ChatEndpoints chat) {
		PersonEndpoints endpoints = new PersonEndpoints(accounts, people);
		people.setAccountsByNumber(accounts::accountIdOf);
		people.setUsers(id -> endpoints.userCard(id, null));
		chat.setCardOwners(endpoints::ownerOf);
		chat.setProfiles(endpoints::profile);
		accounts.setProfileCounts(id -> {
			Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
			counts.put("fansNum", people.followersOf(id).size());
			counts.put("attentionNum", people.followedBy(id).size());
			return counts;
		});
		server.handle(StandInServer.pathOf("VCARD_FANS_LIST"), call -> endpoints.list(call, true));
		server.handle(StandInServer.pathOf("VCARD_ATTENTIONS_LIST"), call -> endpoints.list(call, false));
		server.handle(StandInServer.pathOf("VCARD_ATTENTION_DEL"), endpoints::unfollow);
		server.handle(StandInServer.pathOf("VCARD_PERSON_MESSAGE"), endpoints::personMessage);
		server.handle(StandInServer.pathOf("VCARD_CARD_PERSON"), endpoints::cardPerson);
		server.handle(StandInServer.pathOf("VCARD_QR"), endpoints::qrCard);
		server.handle(StandInServer.pathOf("VCARD_MOBILE_PERSON"), endpoints::mobilePerson);
	}

	private long caller(Call call) {
		return accounts.accountOf(call.getToken());
	}

	private static Reply notLoggedIn() {
		return Reply.fail(1, "Please log in first");
	}

	private static String text(JsonObject json, String name) {
		JsonElement value = json.get(name);
		return value == null || value.isJsonNull() ? null : value.getAsString();
	}

	private static long number(JsonObject json, String name) {
		JsonElement value = json.get(name);
		return value == null || value.isJsonNull() ? 0L : value.getAsLong();
	}

	private int attentionStatus(long me, long other) {
		boolean mine = people.isFollowing(me, other);
		boolean theirs = people.isFollowing(other, me);
		return mine && theirs ? 2 : mine ? 1 : theirs ? 3 : 0;
	}

	/** The account's profile (its nickName falls back to its name there), its firstName too. */
	private JsonObject profile(long accountId) {
		JsonObject profile = accounts.profileOf(accountId);
		String name = text(profile, "name");
		if (name != null && text(profile, "surname") == null && text(profile, "firstName") == null) {
			profile.addProperty("firstName", name);
		}
		return profile;
	}

	private JsonObject firstCard(long accountId) {
		List<JsonObject> cards = accounts.cardsOf(accountId);
		return cards.isEmpty() ? null : cards.get(0);
	}

	/** The account (and its card, or its first card when card is null) as the app's UserCard. */
	private JsonObject userCard(long accountId, JsonObject card) {
		JsonObject profile = profile(accountId);
		JsonObject result = card == null ? firstCard(accountId) : card;
		result = result == null ? new JsonObject() : result.deepCopy();
		result.addProperty("cardId", number(result, "id"));
		result.addProperty("id", accountId);
		result.addProperty("accountId", accountId);
		result.addProperty("vcardNo", text(profile, "vcardNo"));
		for (String key : new String[] { "surname", "firstName", "headImg" }) {
			if (text(profile, key) != null) {
				result.addProperty(key, text(profile, key));
			}
		}
		if (text(result, "mobileTelphone") == null) {
			result.addProperty("mobileTelphone", text(profile, "mobileTel"));
		}
		return result;
	}

	private synchronized Reply list(Call call, boolean fans) {
		long me = caller(call);
		if (me == 0) {
			return notLoggedIn();
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (long other : fans ? people.followersOf(me) : people.followedBy(me)) {
			JsonObject profile = profile(other);
			JsonObject card = firstCard(other);
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("id", text(profile, "vcardNo"));
			row.put("vcardNumber", text(profile, "vcardNo"));
			row.put("surname", text(profile, "surname") == null ? "" : text(profile, "surname"));
			row.put("firstName", text(profile, "firstName") == null ? "" : text(profile, "firstName"));
			row.put("photoUrl", text(profile, "headImg"));
			row.put("detail", card == null ? null : text(card, "companyName"));
			row.put("subtitle", card == null ? null : text(card, "job"));
			row.put("statusType", attentionStatus(me, other));
			rows.add(row);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("fansList", rows);
		return Reply.data(data);
	}

	private synchronized Reply unfollow(Call call) {
		long me = caller(call);
		if (me == 0) {
			return notLoggedIn();
		}
		JsonObject body = call.getJson();
		long target = number(body, "accountId");
		if (target == 0 && text(body, "vcardNo") != null) {
			target = accounts.accountIdOf(text(body, "vcardNo"));
		}
		if (!people.unfollow(me, target)) {
			return Reply.fail(1, "You do not follow this user");
		}
		return Reply.message("Unfollowed");
	}

	private synchronized Reply personMessage(Call call) {
		long me = caller(call);
		if (me == 0) {
			return notLoggedIn();
		}
		String vcardNo = text(call.getJson(), "vcardNo");
		long other = vcardNo == null ? 0L : accounts.accountIdOf(vcardNo);
		if (other == 0 || !vcardNo.equals(accounts.vcardNumberOf(other))) {
			return Reply.fail(1, "No such user");
		}
		JsonObject detail = new JsonObject();
		detail.addProperty("id", other);
		detail.addProperty("status", attentionStatus(me, other));
		detail.add("userProfile", profile(other));
		JsonObject card = firstCard(other);
		if (card != null) {
			detail.add("businessCard", card);
		}
		return Reply.data(detail);
	}

	/** The account that owns card cardId, 0 for none. */
	long ownerOf(long cardId) {
		for (long id = 1; accounts.vcardNumberOf(id) != null; id++) {
			for (JsonObject card : accounts.cardsOf(id)) {
				if (number(card, "id") == cardId) {
					return id;
				}
			}
		}
		return 0L;
	}

	private Reply cardPerson(Call call) {
		return cardOf(call, number(call.getJson(), "cardId"));
	}

	private Reply qrCard(Call call) {
		String code = text(call.getJson(), "myQr");
		return cardOf(call, code == null || !code.matches("\\d{1,18}") ? 0L : Long.parseLong(code));
	}

	private synchronized Reply cardOf(Call call, long cardId) {
		if (caller(call) == 0) {
			return notLoggedIn();
		}
		long owner = ownerOf(cardId);
		for (JsonObject card : accounts.cardsOf(owner)) {
			if (number(card, "id") == cardId) {
				return Reply.data(userCard(owner, card));
			}
		}
		return Reply.fail(1, "No such card");
	}

	private synchronized Reply mobilePerson(Call call) {
		long me = caller(call);
		if (me == 0) {
			return notLoggedIn();
		}
		String mobile = text(call.getJson(), "mobileTel");
		long other = mobile == null ? 0L : accounts.accountIdOf(mobile);
		if (other == 0 || other == me) {
			return Reply.fail(1, "No user with this mobile number");
		}
		return Reply.data(userCard(other, null));
	}
}
