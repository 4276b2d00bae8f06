package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.ToLongFunction;

import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's backend: the card case's own cards, in memory.
 * <ul>
 * <li>VCARD_MYCONTACT_SAVE {the card's fields (the app's CardInfoRequest)}: keeps a card the
 * caller added by hand or by scan in its card case; answers {contactCardId}.</li>
 * </ul>
 * The caller is the account of the request's token, told by the function given to register.
 */
public final class CardcaseEndpoints {

	private final ToLongFunction<String> accounts;
	/** Account to the cards it keeps, by contact card id. */
	private final Map<Long, Map<Long, JsonObject>> contacts = new LinkedHashMap<Long, Map<Long, JsonObject>>();
	private final AtomicLong contactCardIds = new AtomicLong(500000L);

	private CardcaseEndpoints(ToLongFunction<String> accounts) {
		this.accounts = accounts;
	}

	/** Adds the endpoints to server; accountOfToken gives a token's account, 0 for none. */
	public static CardcaseEndpoints register(StandInServer server, ToLongFunction<String> accountOfToken) {
		CardcaseEndpoints endpoints = new CardcaseEndpoints(accountOfToken);
		server.handle(StandInServer.pathOf("VCARD_MYCONTACT_SAVE"), endpoints::saveContact);
		return endpoints;
	}

	/** Copies of the cards the account keeps, in the order added. */
	public synchronized List<JsonObject> contactsOf(long accountId) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		Map<Long, JsonObject> cards = contacts.get(accountId);
		if (cards != null) {
			for (JsonObject card : cards.values()) {
				list.add(card.deepCopy());
			}
		}
		return list;
	}

	private synchronized Reply saveContact(Call call) {
		long me = call.getToken() == null ? 0L : accounts.applyAsLong(call.getToken());
		if (me == 0) {
			return Reply.fail(1, "Please log in first");
		}
		JsonObject card = call.getJson();
		long id = contactCardIds.incrementAndGet();
		card.addProperty("contactCardId", id);
		Map<Long, JsonObject> cards = contacts.get(me);
		if (cards == null) {
			cards = new LinkedHashMap<Long, JsonObject>();
			contacts.put(me, cards);
		}
		cards.put(id, card);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("contactCardId", id);
		return Reply.data(data);
	}
}
