package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.ToLongFunction;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's backend: the unit (enterprise) endpoints of the about
 * editor, the certification form and the unit notices, on the enterprises PeopleEndpoints keeps,
 * in memory.
 * <ul>
 * <li>VCARD_ENTERPRISE_MODIFY {enterpriseId, and any of enterpriseAbout, enterpriseWeb, address,
 * announcement}: a member changes those texts.</li>
 * <li>VCARD_ENTERPRISE_APPROVE {enterpriseId (left out for a new one), enterpriseName, classLabel,
 * address, licenseCopy, taxCertificate, validAdmins, ...}: a member hands in the certification;
 * the enterprise waits for review (status 0), the valid admins that are members become admins.
 * Without an id it makes a new enterprise owned by the caller.</li>
 * <li>VCARD_ENTERPRISE_NOTICE {enterpriseId, cardId, content, image ('#'-joined URLs)}: a member
 * posts a notice.</li>
 * <li>VCARD_ENTERPRISE_GET_NOTICE {enterpriseId}: answers a member {noticeList}, newest first,
 * each {title: the text, url: the poster's picture, count: how many images, images}.</li>
 * </ul>
 */
public final class UnitEndpoints {

	private final ToLongFunction<String> accounts;
	private final PeopleEndpoints people;
	private final Map<Long, List<Map<String, Object>>> notices = new ConcurrentHashMap<Long, List<Map<String, Object>>>();

	private UnitEndpoints(ToLongFunction<String> accounts, PeopleEndpoints people) {
		this.accounts = accounts;
		this.people = people;
	}

	/** Adds the endpoints to server; accountOfToken gives a token's account, 0 for none. */
	public static UnitEndpoints register(StandInServer server, ToLongFunction<String> accountOfToken,
			PeopleEndpoints people) {
		UnitEndpoints endpoints = new UnitEndpoints(accountOfToken, people);
		server.handle(StandInServer.pathOf("VCARD_ENTERPRISE_MODIFY"), endpoints::modify);
		server.handle(StandInServer.pathOf("VCARD_ENTERPRISE_APPROVE"), endpoints::approve);
		server.handle(StandInServer.pathOf("VCARD_ENTERPRISE_NOTICE"), endpoints::post);
		server.handle(StandInServer.pathOf("VCARD_ENTERPRISE_GET_NOTICE"), endpoints::noticeList);
		return endpoints;
	}

	private static String text(JsonObject json, String name) {
		JsonElement value = json.get(name);
		return value == null || value.isJsonNull() ? null : value.getAsString();
	}

	private static long number(JsonObject json, String name) {
		JsonElement value = json.get(name);
		return value == null || value.isJsonNull() ? 0L : value.getAsLong();
	}

	/** The enterprise of the body's id if the caller is its member, else null. */
	private PeopleEndpoints.Enterprise memberOf(Call call, JsonObject body) {
		long me = call.getToken() == null ? 0L : accounts.applyAsLong(call.getToken());
		PeopleEndpoints.Enterprise enterprise = people.enterprise(number(body, "enterpriseId"));
		return enterprise != null && enterprise.members.containsKey(me) ? enterprise : null;
	}

	private Reply modify(Call call) {
		JsonObject body = call.getJson();
		synchronized (people) {
			PeopleEndpoints.Enterprise enterprise = memberOf(call, body);
			if (enterprise == null) {
				return Reply.fail(1, "Not a member");
			}
			if (body.has("enterpriseAbout")) {
				enterprise.about = text(body, "enterpriseAbout");
			}
			if (body.has("enterpriseWeb")) {
				enterprise.web = text(body, "enterpriseWeb");
			}
			if (body.has("address")) {
				enterprise.address = text(body, "address");
			}
			if (body.has("announcement")) {
				enterprise.announcement = text(body, "announcement");
			}
			return Reply.none();
		}
	}

	private Reply approve(Call call) {
		JsonObject body = call.getJson();
		synchronized (people) {
			if (text(body, "enterpriseName") == null || text(body, "licenseCopy") == null
					|| text(body, "taxCertificate") == null) {
				return Reply.fail(101, "The form is incomplete");
			}
			PeopleEndpoints.Enterprise enterprise;
			if (number(body, "enterpriseId") > 0) {
				enterprise = memberOf(call, body);
				if (enterprise == null) {
					return Reply.fail(1, "Not a member");
				}
			} else {
				long me = call.getToken() == null ? 0L : accounts.applyAsLong(call.getToken());
				if (me == 0) {
					return Reply.fail(1, "Please log in first");
				}
				enterprise = people.enterprise(people.addEnterprise(null, 0L, 0, null, null));
				enterprise.members.put(me, 2);
			}
			enterprise.name = text(body, "enterpriseName");
			enterprise.classLabel = (int) number(body, "classLabel");
			enterprise.address = text(body, "address");
			enterprise.status = 0;
			if (body.has("validAdmins") && body.get("validAdmins").isJsonArray()) {
				for (JsonElement id : body.getAsJsonArray("validAdmins")) {
					Integer role = enterprise.members.get(id.getAsLong());
					if (role != null && role == 0) {
						enterprise.members.put(id.getAsLong(), 1);
					}
				}
			}
			return Reply.none();
		}
	}

	private Reply post(Call call) {
		JsonObject body = call.getJson();
		synchronized (people) {
			PeopleEndpoints.Enterprise enterprise = memberOf(call, body);
			if (enterprise == null) {
				return Reply.fail(1, "Not a member");
			}
			String content = text(body, "content");
			String images = text(body, "image");
			if ((content == null || content.trim().isEmpty()) && (images == null || images.isEmpty())) {
				return Reply.fail(101, "The notice is empty");
			}
			Map<String, Object> notice = new LinkedHashMap<String, Object>();
			notice.put("title", content);
			notice.put("url", people.personOf(accounts.applyAsLong(call.getToken())).headImg);
			notice.put("count", images == null || images.isEmpty() ? 0 : images.split("#").length);
			notice.put("images", images);
			notices.computeIfAbsent(enterprise.id, id -> new ArrayList<Map<String, Object>>()).add(0, notice);
			return Reply.none();
		}
	}

	private Reply noticeList(Call call) {
		JsonObject body = call.getJson();
		synchronized (people) {
			PeopleEndpoints.Enterprise enterprise = memberOf(call, body);
			if (enterprise == null) {
				return Reply.fail(1, "Not a member");
			}
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("noticeList", notices.getOrDefault(enterprise.id, new ArrayList<Map<String, Object>>()));
			return Reply.data(data);
		}
	}

	/** The approval status of the enterprise (-1 unknown, 0 waiting for review, 1 approved). */
	public int approvalStatus(long enterpriseId) {
		synchronized (people) {
			return people.enterprise(enterpriseId).status;
		}
	}
}
