package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's backend: recommending cards and the app to friends, in memory.
 * <ul>
 * <li>VCARD_SMS_RECOMMEND {cardId, fMobileArr, shareType}: answers {urlList: [{url, mobile}]}, the
 * card's share link for each mobile given, or one link without a mobile when none is given (a
 * share to WeChat, QQ or Weibo). Each mobile counts as one recommendation of the card.</li>
 * <li>VCARD_SMS_RECOMMEND_RECORD {}: the caller's cards with how often each was recommended,
 * {recommendRecordList: [{cardId, cardName, cardCount, job, subtitle, headImg,
 * recommendCount}]}.</li>
 * <li>VCARD_CONTACTS_VALID {mobileList}: of those mobiles, the ones of other accounts,
 * {validVcardUserList: [{accountId, mobile, vcardNo, displayName, headImg, bindWay}]}.</li>
 * </ul>
 */
public final class RecommendEndpoints {

	private final AccountEndpoints accounts;
	private final String baseUrl;
	/** Card id to the number of times it was recommended. */
	private final Map<Long, Integer> recommendations = new ConcurrentHashMap<Long, Integer>();

	private RecommendEndpoints(AccountEndpoints accounts, String baseUrl) {
		this.accounts = accounts;
		this.baseUrl = baseUrl;
	}

	/** Adds the recommend endpoints to server. */
	public static void register(StandInServer server, AccountEndpoints accounts) {
		RecommendEndpoints endpoints = new RecommendEndpoints(accounts, server.getBaseUrl());
		server.handle(StandInServer.pathOf("VCARD_SMS_RECOMMEND"), endpoints::recommend);
		server.handle(StandInServer.pathOf("VCARD_SMS_RECOMMEND_RECORD"), endpoints::record);
		server.handle(StandInServer.pathOf("VCARD_CONTACTS_VALID"), endpoints::validUsers);
	}

	private Reply recommend(Call call) {
		if (accounts.accountOf(call.getToken()) == 0) {
			return Reply.fail(1, "Please log in first");
		}
		JsonObject body = call.getJson();
		long cardId = body.has("cardId") ? body.get("cardId").getAsLong() : 0L;
		// the card's page, as its QR code links it
		String url = baseUrl + "/card/qr?c=" + cardId;
		List<JsonObject> urls = new ArrayList<JsonObject>();
		if (body.has("fMobileArr") && body.get("fMobileArr").isJsonArray()) {
			for (JsonElement mobile : body.getAsJsonArray("fMobileArr")) {
				JsonObject entry = new JsonObject();
				entry.addProperty("url", url);
				entry.addProperty("mobile", mobile.getAsString());
				urls.add(entry);
			}
			recommendations.merge(cardId, urls.size(), Integer::sum);
		}
		if (urls.isEmpty()) {
			JsonObject entry = new JsonObject();
			entry.addProperty("url", url);
			urls.add(entry);
		}
		JsonObject data = new JsonObject();
		data.add("urlList", StandInServer.GSON.toJsonTree(urls));
		return Reply.data(data);
	}

	private Reply record(Call call) {
		long me = accounts.accountOf(call.getToken());
		if (me == 0) {
			return Reply.fail(1, "Please log in first");
		}
		JsonObject profile = accounts.profileOf(me);
		List<JsonObject> records = new ArrayList<JsonObject>();
		for (JsonObject card : accounts.cardsOf(me)) {
			long cardId = card.get("id").getAsLong();
			JsonObject record = new JsonObject();
			record.addProperty("cardId", cardId);
			record.add("cardName", card.get("cardName"));
			record.add("cardCount", card.get("cardCount"));
			record.add("job", card.get("job"));
			record.add("subtitle", card.get("companyName"));
			record.add("headImg", profile.get("headImg"));
			record.addProperty("recommendCount", recommendations.getOrDefault(cardId, 0));
			records.add(record);
		}
		JsonObject data = new JsonObject();
		data.add("recommendRecordList", StandInServer.GSON.toJsonTree(records));
		return Reply.data(data);
	}

	private Reply validUsers(Call call) {
		long me = accounts.accountOf(call.getToken());
		if (me == 0) {
			return Reply.fail(1, "Please log in first");
		}
		List<JsonObject> users = new ArrayList<JsonObject>();
		JsonElement mobiles = call.getJson().get("mobileList");
		if (mobiles != null && mobiles.isJsonArray()) {
			for (JsonElement mobile : mobiles.getAsJsonArray()) {
				long id = accounts.accountIdOf(mobile.getAsString());
				if (id != 0 && id != me) {
					JsonObject profile = accounts.profileOf(id);
					JsonObject user = new JsonObject();
					user.addProperty("accountId", id);
					user.addProperty("mobile", mobile.getAsString());
					user.add("vcardNo", profile.get("vcardNo"));
					user.add("displayName", profile.get("name"));
					user.add("headImg", profile.get("headImg"));
					user.add("bindWay", profile.get("bindWay"));
					users.add(user);
				}
			}
		}
		JsonObject data = new JsonObject();
		data.add("validVcardUserList", StandInServer.GSON.toJsonTree(users));
		return Reply.data(data);
	}
}
