package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.ToLongFunction;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's backend: the card case each account holds on the server, in
 * memory. It holds other users' cards (by card id) and the contact cards the user entered (by
 * contact card id).
 * <ul>
 * <li>VCARD_MYCONTACT_SAVE {the card's fields (the app's CardInfoRequest)}: keeps a card the
 * caller added by hand or by scan in its card case; answers {contactCardId}.</li>
 * <li>VCARD_MYCONTACT_DELETE {cardIdList, contactCardIdList}: the caller's card case lets those
 * cards go; answers with no data.</li>
 * </ul>
 * The caller is the account of the request's token, told by the function given to register.
 */
public final class CardcaseEndpoints {

	private final ToLongFunction<String> accounts;
	/** Account to the card ids it holds. */
	private final Map<Long, Set<Long>> cards = new ConcurrentHashMap<Long, Set<Long>>();
	/** Account to the contact cards it keeps, by contact card id. */
	private final Map<Long, Map<Long, JsonObject>> contacts = new ConcurrentHashMap<Long, Map<Long, JsonObject>>();
	private final AtomicLong contactCardIds = new AtomicLong(500000L);

	private CardcaseEndpoints(ToLongFunction<String> accounts) {
		this.accounts = accounts;
	}

	/** Adds the endpoints to server; the returned object holds the data, for tests. */
	public static CardcaseEndpoints register(StandInServer server, ToLongFunction<String> accountOfToken) {
		CardcaseEndpoints endpoints = new CardcaseEndpoints(accountOfToken);
		server.handle(StandInServer.pathOf("VCARD_MYCONTACT_SAVE"), endpoints::saveContact);
		server.handle(StandInServer.pathOf("VCARD_MYCONTACT_DELETE"), endpoints::delete);
		return endpoints;
	}

	/** The account holds the card cardId in its card case (as after a swap or a scan). */
	public synchronized void keepCard(long accountId, long cardId) {
		held(accountId).add(cardId);
	}

	/** The card ids the account holds. */
	public synchronized List<Long> cardsOf(long accountId) {
		return new ArrayList<Long>(held(accountId));
	}

	/** Copies of the contact cards the account keeps, in the order added. */
	public synchronized List<JsonObject> contactsOf(long accountId) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject card : kept(accountId).values()) {
			list.add(card.deepCopy());
		}
		return list;
	}

	private Set<Long> held(long accountId) {
		return cards.computeIfAbsent(accountId, id -> new LinkedHashSet<Long>());
	}

	private Map<Long, JsonObject> kept(long accountId) {
		return contacts.computeIfAbsent(accountId, id -> new LinkedHashMap<Long, JsonObject>());
	}

	private long caller(Call call) {
		return call.getToken() == null ? 0L : accounts.applyAsLong(call.getToken());
	}

	private synchronized Reply saveContact(Call call) {
		long me = caller(call);
		if (me == 0) {
			return Reply.fail(1, "Please log in first");
		}
		JsonObject card = call.getJson();
		long id = contactCardIds.incrementAndGet();
		card.addProperty("contactCardId", id);
		kept(me).put(id, card);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("contactCardId", id);
		return Reply.data(data);
	}

	private synchronized Reply delete(Call call) {
		long me = caller(call);
		if (me == 0) {
			return Reply.fail(1, "Please log in first");
		}
		JsonObject body = call.getJson();
		remove(held(me), body, "cardIdList");
		remove(kept(me).keySet(), body, "contactCardIdList");
		return Reply.none();
	}

	private static void remove(Set<Long> set, JsonObject body, String list) {
		if (body.has(list) && body.get(list).isJsonArray()) {
			for (JsonElement id : body.getAsJsonArray(list)) {
				set.remove(id.getAsLong());
			}
		}
	}
}
