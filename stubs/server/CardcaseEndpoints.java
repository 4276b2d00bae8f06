package server;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.ToLongFunction;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's backend: the card case each account holds on the server, in
 * memory. It holds other users' cards (by card id) and the contact cards the user entered (by
 * contact card id).
 * <ul>
 * <li>VCARD_MYCONTACT_DELETE {cardIdList, contactCardIdList}: the caller's card case lets those
 * cards go; answers with no data.</li>
 * </ul>
 * The caller is the account of the request's token, told by the function given to register.
 */
public final class CardcaseEndpoints {

	private final ToLongFunction<String> accounts;
	/** Account to the card ids it holds. */
	private final Map<Long, Set<Long>> cards = new ConcurrentHashMap<Long, Set<Long>>();
	/** Account to the contact card ids it holds. */
	private final Map<Long, Set<Long>> contacts = new ConcurrentHashMap<Long, Set<Long>>();

	private CardcaseEndpoints(ToLongFunction<String> accounts) {
		this.accounts = accounts;
	}

	/** Adds the endpoints to server; the returned object holds the data, for tests. */
	public static CardcaseEndpoints register(StandInServer server, ToLongFunction<String> accountOfToken) {
		CardcaseEndpoints endpoints = new CardcaseEndpoints(accountOfToken);
		server.handle(StandInServer.pathOf("VCARD_MYCONTACT_DELETE"), endpoints::delete);
		return endpoints;
	}

	/** The account holds the card cardId in its card case (as after a swap or a scan). */
	public synchronized void keepCard(long accountId, long cardId) {
		held(cards, accountId).add(cardId);
	}

	/** The account holds the contact card it entered, contactCardId. */
	public synchronized void keepContact(long accountId, long contactCardId) {
		held(contacts, accountId).add(contactCardId);
	}

	/** The card ids the account holds. */
	public synchronized List<Long> cardsOf(long accountId) {
		return new ArrayList<Long>(held(cards, accountId));
	}

	/** The contact card ids the account holds. */
	public synchronized List<Long> contactsOf(long accountId) {
		return new ArrayList<Long>(held(contacts, accountId));
	}

	private static Set<Long> held(Map<Long, Set<Long>> map, long accountId) {
		Set<Long> set = map.get(accountId);
		if (set == null) {
			set = new LinkedHashSet<Long>();
			map.put(accountId, set);
		}
		return set;
	}

	private synchronized Reply delete(Call call) {
		long me = call.getToken() == null ? 0L : accounts.applyAsLong(call.getToken());
		if (me == 0) {
			return Reply.fail(1, "Please log in first");
		}
		JsonObject body = call.getJson();
		remove(held(cards, me), body, "cardIdList");
		remove(held(contacts, me), body, "contactCardIdList");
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
