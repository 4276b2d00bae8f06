package server;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's backend: the card swap (VCARD_CARD_SWAP, opcode 3018 of
 * MyCardSwapActivity). A phone offers one of its cards ({"cardId", "swapWay", "azimuth", "card":
 * the card's fields}) and asks again about once a second; each ask answers the cards offered by
 * other phones with the same swap way that are still asking, as a map from card id to the card's
 * details (the app's VcardDetail), or nothing while no other phone is there. An offer lapses a few
 * seconds after its phone stopped asking. In memory only.
 */
public final class CardEndpoints {

	/** An offer lapses this long after its last ask. */
	private static final long OFFER_LIFETIME_MILLIS = 3000L;

	/** One phone's offer. */
	private static final class Offer {
		final long cardId;
		final int swapWay;
		final JsonObject card;
		long lastAsk;

		Offer(long cardId, int swapWay, JsonObject card, long lastAsk) {
			this.cardId = cardId;
			this.swapWay = swapWay;
			this.card = card;
			this.lastAsk = lastAsk;
		}
	}

	private final Map<Long, Offer> offers = new LinkedHashMap<Long, Offer>();

	private CardEndpoints() {
	}

	/** Adds the card endpoints to the server. */
	public static void register(StandInServer server) {
		CardEndpoints endpoints = new CardEndpoints();
		server.handle(StandInServer.pathOf("VCARD_CARD_SWAP"), endpoints::swap);
	}

	private synchronized Reply swap(Call call) {
		if (call.getToken() == null || call.getToken().isEmpty()) {
			return Reply.fail(1, "not logged in");
		}
		JsonObject body = call.getJson();
		if (!body.has("cardId") || body.get("cardId").isJsonNull()) {
			return Reply.fail(101, "cardId missing");
		}
		long cardId = body.get("cardId").getAsLong();
		int swapWay = body.has("swapWay") ? body.get("swapWay").getAsInt() : 2;
		JsonObject card = body.has("card") && body.get("card").isJsonObject()
				? body.getAsJsonObject("card") : new JsonObject();
		long now = System.currentTimeMillis();

		for (Iterator<Offer> it = offers.values().iterator(); it.hasNext();) {
			if (now - it.next().lastAsk > OFFER_LIFETIME_MILLIS) {
				it.remove();
			}
		}
		Offer own = offers.get(cardId);
		if (own == null || own.swapWay != swapWay) {
			offers.put(cardId, new Offer(cardId, swapWay, card, now));
		} else {
			own.lastAsk = now;
		}

		Map<String, JsonObject> cards = new LinkedHashMap<String, JsonObject>();
		for (Offer offer : offers.values()) {
			if (offer.cardId != cardId && offer.swapWay == swapWay) {
				cards.put(String.valueOf(offer.cardId), toVcardDetail(offer));
			}
		}
		return cards.isEmpty() ? Reply.none() : Reply.data(cards);
	}

	/** The offered card's fields under the app's VcardDetail names (its id as "cardId"). */
	private static JsonObject toVcardDetail(Offer offer) {
		JsonObject detail = new JsonObject();
		for (Map.Entry<String, JsonElement> field : offer.card.entrySet()) {
			if (!"id".equals(field.getKey())) {
				detail.add(field.getKey(), field.getValue());
			}
		}
		detail.addProperty("cardId", offer.cardId);
		return detail;
	}
}
