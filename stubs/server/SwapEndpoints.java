package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToLongFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Part of the stand-in for the app's backend: what my cards meet after a swap, on the radar and
 * as a QR code, in memory.
 * <ul>
 * <li>VCARD_CARD_BINDING {cardId, cardIdList, swapWay} (3019, MyCardSwapResultActivity): the
 * caller keeps the cards of cardIdList, received for its card cardId, in its card case.</li>
 * <li>VCARD_SWAP_SERVICE {cardId, status}: sets the status of card cardId in the caller's card
 * case (3 saved after a QR swap, 5 refused), keeping the card there.</li>
 * <li>VCARD_RADAR_SCAN {cardId} (3067, MyCardRadarSearchActivity): puts the caller's card on the
 * radar at the position its Terminal-Agent header tells and answers {spList}: the others on the
 * radar within PeopleEndpoints.RANGE_METERS of it, as FriendInfo {cardId, accountId, personName,
 * companyName, job, headImg, friend: 1 when the caller keeps their card, else 0}. A caller that
 * tells no position sees nobody and is seen by nobody; an entry lapses a minute after its last
 * scan.</li>
 * <li>VCARD_RADAR_REMOVE {cardId}: takes the caller's card off the radar.</li>
 * <li>GET /card/qr/&lt;cardId&gt;.png (a saved card's qrCardPath): a QR code image of the card as
 * vCard text (FN, ORG, TITLE, TEL;CELL, EMAIL), with the card's code on a MYQR line (its id), which
 * a scan hands to VCARD_QR.</li>
 * </ul>
 */
public final class SwapEndpoints {

	/** A radar entry lapses this long after its last scan. */
	private static final long RADAR_LIFETIME_MILLIS = 60000L;

	private static final Pattern QR_PATH = Pattern.compile("^/card/qr/(\\d+)\\.png$");

	/** One card on the radar. */
	private static final class Scan {
		final long accountId;
		final long cardId;
		final long time;
		final JsonObject position;

		Scan(long accountId, long cardId, long time, JsonObject position) {
			this.accountId = accountId;
			this.cardId = cardId;
			this.time = time;
			this.position = position;
		}
	}

	private final AccountEndpoints accounts;
	private final ToLongFunction<String> accountOf;
	private final String baseUrl;
	/** Account to the cards of others it keeps (card id to status, 1 when bound by a swap). */
	private final Map<Long, Map<Long, Integer>> cardCases = new LinkedHashMap<Long, Map<Long, Integer>>();
	private final Map<Long, Scan> radar = new LinkedHashMap<Long, Scan>();

	private SwapEndpoints(AccountEndpoints accounts, String baseUrl) {
		this.accounts = accounts;
		this.accountOf = accounts::accountOf;
		this.baseUrl = baseUrl;
	}

	/** Adds the endpoints to server; the returned object answers qrImage and cardsKeptBy. */
	public static SwapEndpoints register(StandInServer server, AccountEndpoints accounts) {
		SwapEndpoints endpoints = new SwapEndpoints(accounts, server.getBaseUrl());
		server.handle(StandInServer.pathOf("VCARD_CARD_BINDING"), endpoints::bind);
		server.handle(StandInServer.pathOf("VCARD_SWAP_SERVICE"), endpoints::setStatus);
		server.handle(StandInServer.pathOf("VCARD_RADAR_SCAN"), endpoints::scan);
		server.handle(StandInServer.pathOf("VCARD_RADAR_REMOVE"), endpoints::removeScan);
		return endpoints;
	}

	/** The card ids the account keeps in its card case, with their status. */
	public synchronized Map<Long, Integer> cardsKeptBy(long accountId) {
		Map<Long, Integer> kept = cardCases.get(accountId);
		return kept == null ? new LinkedHashMap<Long, Integer>() : new LinkedHashMap<Long, Integer>(kept);
	}

	/** The QR code PNG at a qrCardPath (/card/qr/ID.png), or null for another path. */
	Call.Part qrImage(String path) throws Exception {
		Matcher matcher = QR_PATH.matcher(path);
		if (!matcher.matches() || accounts.ownerOfCard(Long.parseLong(matcher.group(1))) == 0) {
			return null;
		}
		long cardId = Long.parseLong(matcher.group(1));
		long owner = accounts.ownerOfCard(cardId);
		JsonObject card = null;
		for (JsonObject mine : accounts.cardsOf(owner)) {
			card = number(mine, "id") == cardId ? mine : card;
		}
		JsonObject profile = accounts.profileOf(owner);
		StringBuilder text = new StringBuilder("BEGIN:VCARD\n");
		line(text, "FN", profile, "name");
		line(text, "ORG", card, "companyName");
		line(text, "TITLE", card, "job");
		line(text, "TEL;CELL", card, "mobileTelphone");
		line(text, "EMAIL", card, "email");
		text.append("MYQR:").append(cardId).append("\nEND:VCARD");
		BitMatrix matrix = new QRCodeWriter().encode(text.toString(), BarcodeFormat.QR_CODE, 240, 240,
				Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
		BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < matrix.getHeight(); y++) {
			for (int x = 0; x < matrix.getWidth(); x++) {
				image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return new Call.Part("file", matcher.group(1) + ".png", "image/png", png.toByteArray());
	}

	/** Adds "KEY:value" for a value the json holds. */
	private static void line(StringBuilder text, String key, JsonObject json, String name) {
		JsonElement value = json.get(name);
		if (value != null && !value.isJsonNull() && !value.getAsString().isEmpty()) {
			text.append(key).append(':').append(value.getAsString()).append('\n');
		}
	}

	private static long number(JsonObject json, String name) {
		JsonElement value = json.get(name);
		return value == null || value.isJsonNull() ? 0L : value.getAsLong();
	}

	private Map<Long, Integer> cardCase(long accountId) {
		Map<Long, Integer> kept = cardCases.get(accountId);
		if (kept == null) {
			kept = new LinkedHashMap<Long, Integer>();
			cardCases.put(accountId, kept);
		}
		return kept;
	}

	private synchronized Reply bind(Call call) {
		long caller = accountOf.applyAsLong(call.getToken());
		if (caller == 0) {
			return Reply.fail(1, "Please log in first");
		}
		JsonObject body = call.getJson();
		if (!body.has("cardIdList") || !body.get("cardIdList").isJsonArray()) {
			return Reply.fail(101, "cardIdList missing");
		}
		List<Long> bound = new ArrayList<Long>();
		for (JsonElement id : body.getAsJsonArray("cardIdList")) {
			long owner = accounts.ownerOfCard(id.getAsLong());
			if (owner != 0 && owner != caller) {
				cardCase(caller).put(id.getAsLong(), 1);
				bound.add(id.getAsLong());
			}
		}
		return bound.isEmpty() ? Reply.fail(1, "No such card") : Reply.none();
	}

	private synchronized Reply setStatus(Call call) {
		long caller = accountOf.applyAsLong(call.getToken());
		if (caller == 0) {
			return Reply.fail(1, "Please log in first");
		}
		JsonObject body = call.getJson();
		long cardId = number(body, "cardId");
		if (accounts.ownerOfCard(cardId) == 0) {
			return Reply.fail(1, "No such card");
		}
		cardCase(caller).put(cardId, (int) number(body, "status"));
		return Reply.none();
	}

	private synchronized Reply scan(Call call) {
		long caller = accountOf.applyAsLong(call.getToken());
		if (caller == 0) {
			return Reply.fail(1, "Please log in first");
		}
		long cardId = number(call.getJson(), "cardId");
		if (accounts.ownerOfCard(cardId) != caller) {
			return Reply.fail(1, "No such card");
		}
		long now = System.currentTimeMillis();
		for (Iterator<Scan> it = radar.values().iterator(); it.hasNext();) {
			if (now - it.next().time > RADAR_LIFETIME_MILLIS) {
				it.remove();
			}
		}
		Scan mine = new Scan(caller, cardId, now, call.getAgent());
		radar.put(caller, mine);
		List<JsonObject> users = new ArrayList<JsonObject>();
		for (Scan scan : radar.values()) {
			if (scan.accountId != caller && near(mine.position, scan.position)) {
				users.add(friendInfo(caller, scan));
			}
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("spList", users);
		return Reply.data(data);
	}

	/** Whether both tell a position and lie within PeopleEndpoints.RANGE_METERS of each other. */
	private static boolean near(JsonObject a, JsonObject b) {
		return a.has("latitude") && a.has("longitude") && b.has("latitude") && b.has("longitude")
				&& PeopleEndpoints.distance(a.get("latitude").getAsDouble(), a.get("longitude").getAsDouble(),
						b.get("latitude").getAsDouble(), b.get("longitude").getAsDouble()) <= PeopleEndpoints.RANGE_METERS;
	}

	private JsonObject friendInfo(long caller, Scan scan) {
		JsonObject profile = accounts.profileOf(scan.accountId);
		JsonObject card = new JsonObject();
		for (JsonObject each : accounts.cardsOf(scan.accountId)) {
			if (number(each, "id") == scan.cardId) {
				card = each;
			}
		}
		JsonObject info = new JsonObject();
		info.addProperty("cardId", scan.cardId);
		info.addProperty("accountId", scan.accountId);
		info.add("personName", profile.get("name"));
		info.add("companyName", card.get("companyName"));
		info.add("job", card.get("job"));
		info.add("headImg", profile.get("headImg"));
		info.addProperty("friend", cardCase(caller).containsKey(scan.cardId) ? 1 : 0);
		return info;
	}

	private synchronized Reply removeScan(Call call) {
		long caller = accountOf.applyAsLong(call.getToken());
		if (caller == 0) {
			return Reply.fail(1, "Please log in first");
		}
		Scan scan = radar.get(caller);
		if (scan != null && scan.cardId == number(call.getJson(), "cardId")) {
			radar.remove(caller);
		}
		return Reply.none();
	}
}
