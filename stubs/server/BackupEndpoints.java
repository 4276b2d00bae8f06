package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's backend: the backup of the card case and the phone book, kept
 * per account in memory.
 * <ul>
 * <li>VCARD_CONTACT_BACKUP {cardGroupList, cardPersonList, bookGroupList, bookPersonList,
 * backupType}: each group sent replaces the kept group of that name with the persons sent under it
 * (cards by groupName, phone-book persons by syncGroupName); answers with no data and no message.
 * Each group backed up adds a log entry.</li>
 * <li>VCARD_CONTACT_SYNC {cardGroupNameList, bookGroupNameList}: the kept groups of those names and
 * their persons, {cardGroupList, cardPersonList, bookGroupList, bookPersonList, cardContactTotal,
 * bookContactTotal}; a null list asks for none of that kind.</li>
 * <li>VCARD_CONTACT_LOGS {}: {syncContactsLogsList: [{name, cardCount, cardChangeCount, bookCount,
 * bookChangeCount}]}, newest first.</li>
 * </ul>
 */
public final class BackupEndpoints {

	/** One account's backup: group name to the group and to its persons, for cards and for the book. */
	private static final class Backup {
		final Map<String, JsonObject> cardGroups = new LinkedHashMap<String, JsonObject>();
		final Map<String, List<JsonObject>> cards = new LinkedHashMap<String, List<JsonObject>>();
		final Map<String, JsonObject> bookGroups = new LinkedHashMap<String, JsonObject>();
		final Map<String, List<JsonObject>> book = new LinkedHashMap<String, List<JsonObject>>();
		final List<JsonObject> logs = new ArrayList<JsonObject>();
	}

	private final AccountEndpoints accounts;
	private final Map<Long, Backup> backups = new ConcurrentHashMap<Long, Backup>();

	private BackupEndpoints(AccountEndpoints accounts) {
		this.accounts = accounts;
	}

	/** Adds the backup endpoints to server. */
	public static void register(StandInServer server, AccountEndpoints accounts) {
		BackupEndpoints endpoints = new BackupEndpoints(accounts);
		server.handle(StandInServer.pathOf("VCARD_CONTACT_BACKUP"), endpoints::backup);
		server.handle(StandInServer.pathOf("VCARD_CONTACT_SYNC"), endpoints::sync);
		server.handle(StandInServer.pathOf("VCARD_CONTACT_LOGS"), endpoints::logs);
	}

	private Backup backupOf(Call call) {
		long me = accounts.accountOf(call.getToken());
		return me == 0 ? null : backups.computeIfAbsent(me, id -> new Backup());
	}

	private static List<JsonObject> objects(JsonObject body, String key) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		JsonElement array = body.get(key);
		if (array != null && array.isJsonArray()) {
			for (JsonElement item : array.getAsJsonArray()) {
				list.add(item.getAsJsonObject());
			}
		}
		return list;
	}

	private static String text(JsonObject json, String key) {
		JsonElement value = json.get(key);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	/** Replaces the kept groups named in groups with them and the persons filed under them. */
	private static Map<String, Integer> keep(List<JsonObject> groups, List<JsonObject> persons, String groupKey,
			Map<String, JsonObject> keptGroups, Map<String, List<JsonObject>> kept) {
		Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		for (JsonObject group : groups) {
			String name = text(group, "name");
			List<JsonObject> members = new ArrayList<JsonObject>();
			for (JsonObject person : persons) {
				if (name.equals(text(person, groupKey))) {
					members.add(person);
				}
			}
			keptGroups.put(name, group);
			kept.put(name, members);
			counts.put(name, members.size());
		}
		return counts;
	}

	private synchronized Reply backup(Call call) {
		Backup backup = backupOf(call);
		if (backup == null) {
			return Reply.fail(1, "Please log in first");
		}
		JsonObject body = call.getJson();
		Map<String, Integer> cards = keep(objects(body, "cardGroupList"), objects(body, "cardPersonList"),
				"groupName", backup.cardGroups, backup.cards);
		Map<String, Integer> book = keep(objects(body, "bookGroupList"), objects(body, "bookPersonList"),
				"syncGroupName", backup.bookGroups, backup.book);
		Map<String, Integer> names = new LinkedHashMap<String, Integer>(cards);
		names.putAll(book);
		for (String name : names.keySet()) {
			JsonObject log = new JsonObject();
			log.addProperty("name", name);
			log.addProperty("cardCount", backup.cards.containsKey(name) ? backup.cards.get(name).size() : 0);
			log.addProperty("cardChangeCount", cards.containsKey(name) ? cards.get(name) : 0);
			log.addProperty("bookCount", backup.book.containsKey(name) ? backup.book.get(name).size() : 0);
			log.addProperty("bookChangeCount", book.containsKey(name) ? book.get(name) : 0);
			backup.logs.add(0, log);
		}
		return Reply.none();
	}

	/** The kept groups named in names (a JSON array, or null for none) into groupsOut and personsOut. */
	private static int collect(JsonElement names, Map<String, JsonObject> keptGroups,
			Map<String, List<JsonObject>> kept, JsonArray groupsOut, JsonArray personsOut) {
		int total = 0;
		if (names != null && names.isJsonArray()) {
			for (JsonElement name : names.getAsJsonArray()) {
				JsonObject group = keptGroups.get(name.getAsString());
				if (group != null) {
					groupsOut.add(group);
					for (JsonObject person : kept.get(name.getAsString())) {
						personsOut.add(person);
						total++;
					}
				}
			}
		}
		return total;
	}

	private synchronized Reply sync(Call call) {
		Backup backup = backupOf(call);
		if (backup == null) {
			return Reply.fail(1, "Please log in first");
		}
		JsonObject body = call.getJson();
		JsonObject result = new JsonObject();
		JsonArray cardGroups = new JsonArray();
		JsonArray cards = new JsonArray();
		JsonArray bookGroups = new JsonArray();
		JsonArray book = new JsonArray();
		result.addProperty("cardContactTotal",
				collect(body.get("cardGroupNameList"), backup.cardGroups, backup.cards, cardGroups, cards));
		result.addProperty("bookContactTotal",
				collect(body.get("bookGroupNameList"), backup.bookGroups, backup.book, bookGroups, book));
		result.add("cardGroupList", cardGroups);
		result.add("cardPersonList", cards);
		result.add("bookGroupList", bookGroups);
		result.add("bookPersonList", book);
		return Reply.data(result);
	}

	private synchronized Reply logs(Call call) {
		Backup backup = backupOf(call);
		if (backup == null) {
			return Reply.fail(1, "Please log in first");
		}
		JsonObject data = new JsonObject();
		data.add("syncContactsLogsList", StandInServer.GSON.toJsonTree(backup.logs));
		return Reply.data(data);
	}
}
