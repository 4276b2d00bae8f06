package server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.LongFunction;
import java.util.function.LongUnaryOperator;
import java.util.function.ToLongFunction;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's backend: messages and chat groups of the chat, group detail,
 * group member and card transmit screens, in memory.
 * <ul>
 * <li>VCARD_MSG_PUSH_SINGLE {toAccountId, tagId, data, type, result, fromAccountId, fromCardId,
 * fromName, fromHeadImg, sendDate}: keeps the message for its receiver, or for every other member
 * of group tagId when tagId is above 0. Chat messages and notices both come this way.</li>
 * <li>VCARD_MSG_GROUP_CREATE {cardId, memberList[{cardId, accountId}]}: a new group of the caller
 * (owner, role 2) and those members; answers {messageGroupId}.</li>
 * <li>VCARD_MSG_GROUP_MEMBER_ADD / VCARD_MSG_GROUP_MEMBER_DEL {messageGroupId,
 * memberList[{cardId, accountId}]}: adds / removes those members (removing: the owner only).</li>
 * <li>VCARD_MSG_GROUP_SINGLE {messageGroupId}: answers the group (groupId, groupName, accountId,
 * cardId, creater, memberCount, createTime, remark, groupType) with its memberList, members
 * named from their account's profile.</li>
 * <li>VCARD_MSG_GROUP_UPDATE {messageGroupId, groupName}: the owner renames the group.</li>
 * <li>VCARD_MSG_GROUP_DEL {messageGroupId}: the owner dismisses the group; answers the memberList
 * that left.</li>
 * <li>VCARD_MSG_GROUP_MEMBER_QUIT {messageGroupId}: the caller leaves the group; answers
 * {memberList} with the caller.</li>
 * </ul>
 * The caller is the account of the request's token, told by the function given to register.
 * Kept messages are taken by the login of their receiver (takeMessages), as its offline messages.
 */
public final class ChatEndpoints {

	/** A chat group; members are account ids with their card id and role (2 owner, 1 member). */
	static final class Group {
		long id;
		String name;
		long ownerAccountId;
		long ownerCardId;
		String createTime;
		int groupType = 1;
		final Map<Long, long[]> members = new LinkedHashMap<Long, long[]>();
	}

	private final ToLongFunction<String> accounts;
	private final Map<Long, Group> groups = new ConcurrentHashMap<Long, Group>();
	/** Receiver account to the messages kept for it, in arrival order. */
	private final Map<Long, List<JsonObject>> inbox = new ConcurrentHashMap<Long, List<JsonObject>>();
	private final AtomicLong groupIds = new AtomicLong(100);
	private final AtomicLong memberIds = new AtomicLong();
	/** The account owning a card id (0 for none), for notices addressed by card; null: none. */
	private LongUnaryOperator cardOwners;
	/** The profile of an account, what a member shows of its user. */
	private LongFunction<JsonObject> profiles;

	private ChatEndpoints(ToLongFunction<String> accounts) {
		this.accounts = accounts;
	}

	/**
	 * Adds the endpoints to server. accountOfToken gives the account a token belongs to, 0 for
	 * none. The returned object holds the data, for the login (takeMessages) and for tests.
	 */
	public static ChatEndpoints register(StandInServer server, ToLongFunction<String> accountOfToken) {
		final ChatEndpoints endpoints = new ChatEndpoints(accountOfToken);
		server.handle(StandInServer.pathOf("VCARD_MSG_PUSH_SINGLE"), endpoints::push);
		server.handle(StandInServer.pathOf("VCARD_MSG_GROUP_CREATE"), endpoints::createGroup);
		server.handle(StandInServer.pathOf("VCARD_MSG_GROUP_MEMBER_ADD"), endpoints::addMembers);
		server.handle(StandInServer.pathOf("VCARD_MSG_GROUP_MEMBER_DEL"), endpoints::removeMembers);
		server.handle(StandInServer.pathOf("VCARD_MSG_GROUP_SINGLE"), endpoints::group);
		server.handle(StandInServer.pathOf("VCARD_MSG_GROUP_UPDATE"), endpoints::rename);
		server.handle(StandInServer.pathOf("VCARD_MSG_GROUP_DEL"), endpoints::dismiss);
		server.handle(StandInServer.pathOf("VCARD_MSG_GROUP_MEMBER_QUIT"), endpoints::quit);
		return endpoints;
	}

	/** The messages kept for the account, which no longer keeps them (its offline messages). */
	public synchronized List<JsonObject> takeMessages(long accountId) {
		List<JsonObject> list = inbox.remove(accountId);
		return list == null ? new ArrayList<JsonObject>() : list;
	}

	/** Where a notice addressed only by toCardId finds its receiver. */
	public synchronized void setCardOwners(LongUnaryOperator cardOwners) {
		this.cardOwners = cardOwners;
	}

	/** Where members take their names and pictures from (PersonEndpoints: the account's profile). */
	public synchronized void setProfiles(LongFunction<JsonObject> profiles) {
		this.profiles = profiles;
	}

	/** The messages kept for the account, left kept. */
	public synchronized List<JsonObject> messagesOf(long accountId) {
		List<JsonObject> list = inbox.get(accountId);
		return list == null ? new ArrayList<JsonObject>() : new ArrayList<JsonObject>(list);
	}

	/** The group's member accounts, empty when there is no such group. */
	public synchronized List<Long> membersOf(long groupId) {
		Group group = groups.get(groupId);
		return group == null ? new ArrayList<Long>() : new ArrayList<Long>(group.members.keySet());
	}

	/** The group's name, or null when there is no such group. */
	public synchronized String nameOf(long groupId) {
		Group group = groups.get(groupId);
		return group == null ? null : group.name;
	}

	private long caller(Call call) {
		return call.getToken() == null ? 0L : accounts.applyAsLong(call.getToken());
	}

	private static Reply notLoggedIn() {
		return Reply.fail(1, "Please log in first");
	}

	private static long number(JsonObject json, String name) {
		JsonElement value = json.get(name);
		return value == null || value.isJsonNull() ? 0L : value.getAsLong();
	}

	private static String text(JsonObject json, String name) {
		JsonElement value = json.get(name);
		return value == null || value.isJsonNull() ? null : value.getAsString();
	}

	private void keep(long receiver, JsonObject message) {
		List<JsonObject> list = inbox.get(receiver);
		if (list == null) {
			list = new ArrayList<JsonObject>();
			inbox.put(receiver, list);
		}
		list.add(message);
	}

	private synchronized Reply push(Call call) {
		long me = caller(call);
		if (me == 0) {
			return notLoggedIn();
		}
		JsonObject message = call.getJson();
		message.addProperty("fromAccountId", me);
		long tagId = number(message, "tagId");
		if (tagId > 0) {
			Group group = groups.get(tagId);
			if (group == null || !group.members.containsKey(me)) {
				return Reply.fail(1, "Not a member of this group");
			}
			for (Long member : group.members.keySet()) {
				if (member != me) {
					keep(member, message.deepCopy());
				}
			}
		} else {
			long to = number(message, "toAccountId");
			if (to == 0 && cardOwners != null) {
				to = cardOwners.applyAsLong(number(message, "toCardId"));
			}
			if (to == 0) {
				return Reply.fail(101, "No receiver");
			}
			keep(to, message);
		}
		return Reply.none();
	}

	/** The body's memberList, empty when it has none. */
	private static JsonArray memberList(JsonObject body) {
		return body.has("memberList") && body.get("memberList").isJsonArray()
				? body.getAsJsonArray("memberList") : new JsonArray();
	}

	/** Adds the {cardId, accountId} entries of memberList; returns how many were new. */
	private int addMembers(Group group, JsonObject body) {
		int added = 0;
		for (JsonElement element : memberList(body)) {
			JsonObject member = element.getAsJsonObject();
			long accountId = number(member, "accountId");
			if (accountId > 0 && !group.members.containsKey(accountId)) {
				group.members.put(accountId, new long[] { number(member, "cardId"), 1, memberIds.incrementAndGet() });
				added++;
			}
		}
		return added;
	}

	private synchronized Reply createGroup(Call call) {
		long me = caller(call);
		if (me == 0) {
			return notLoggedIn();
		}
		JsonObject body = call.getJson();
		Group group = new Group();
		group.id = groupIds.incrementAndGet();
		group.ownerAccountId = me;
		group.ownerCardId = number(body, "cardId");
		group.createTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US)
				.format(new java.util.Date());
		group.members.put(me, new long[] { group.ownerCardId, 2, memberIds.incrementAndGet() });
		if (addMembers(group, body) == 0) {
			return Reply.fail(1, "No members");
		}
		groups.put(group.id, group);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("messageGroupId", group.id);
		return Reply.data(data);
	}

	/** The group of the body's messageGroupId when the caller is a member (the owner, if owner). */
	private Group groupOf(JsonObject body, long me, boolean owner) {
		Group group = groups.get(number(body, "messageGroupId"));
		if (group == null || !group.members.containsKey(me) || (owner && group.ownerAccountId != me)) {
			return null;
		}
		return group;
	}

	private synchronized Reply addMembers(Call call) {
		long me = caller(call);
		if (me == 0) {
			return notLoggedIn();
		}
		JsonObject body = call.getJson();
		Group group = groupOf(body, me, false);
		if (group == null) {
			return Reply.fail(1, "No such group");
		}
		addMembers(group, body);
		return Reply.none();
	}

	private synchronized Reply removeMembers(Call call) {
		long me = caller(call);
		if (me == 0) {
			return notLoggedIn();
		}
		JsonObject body = call.getJson();
		Group group = groupOf(body, me, true);
		if (group == null) {
			return Reply.fail(1, "Only the owner can remove members");
		}
		for (JsonElement element : memberList(body)) {
			long accountId = number(element.getAsJsonObject(), "accountId");
			if (accountId != group.ownerAccountId) {
				group.members.remove(accountId);
			}
		}
		return Reply.none();
	}

	private List<Map<String, Object>> memberJson(Group group, Iterable<Long> accountIds) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Long accountId : accountIds) {
			long[] member = group.members.get(accountId);
			JsonObject profile = profiles.apply(accountId);
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("id", member[2]);
			row.put("messageGroupId", group.id);
			row.put("cardId", member[0]);
			row.put("accountId", accountId);
			row.put("memberRole", member[1]);
			row.put("surname", text(profile, "surname"));
			row.put("firstName", text(profile, "firstName"));
			row.put("headImg", text(profile, "headImg"));
			list.add(row);
		}
		return list;
	}

	private String fullName(long accountId) {
		JsonObject profile = profiles.apply(accountId);
		String surname = text(profile, "surname");
		String firstName = text(profile, "firstName");
		return (surname == null ? "" : surname) + (firstName == null ? "" : firstName);
	}

	private synchronized Reply group(Call call) {
		long me = caller(call);
		if (me == 0) {
			return notLoggedIn();
		}
		Group group = groupOf(call.getJson(), me, false);
		if (group == null) {
			return Reply.fail(1, "No such group");
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("groupId", group.id);
		data.put("groupName", group.name);
		data.put("createTime", group.createTime);
		data.put("memberCount", group.members.size());
		data.put("accountId", group.ownerAccountId);
		data.put("cardId", group.ownerCardId);
		data.put("creater", fullName(group.ownerAccountId));
		// the remark names the members, for a group without a name
		StringBuilder remark = new StringBuilder();
		for (Long accountId : group.members.keySet()) {
			String name = fullName(accountId);
			if (!name.isEmpty()) {
				remark.append(remark.length() > 0 ? "," : "").append(name);
			}
		}
		data.put("remark", remark.toString());
		data.put("groupType", group.groupType);
		data.put("memberList", memberJson(group, group.members.keySet()));
		return Reply.data(data);
	}

	private synchronized Reply rename(Call call) {
		long me = caller(call);
		if (me == 0) {
			return notLoggedIn();
		}
		JsonObject body = call.getJson();
		Group group = groupOf(body, me, true);
		String name = text(body, "groupName");
		if (group == null) {
			return Reply.fail(1, "Only the owner can rename the group");
		}
		if (name == null || name.trim().isEmpty()) {
			return Reply.fail(101, "No name");
		}
		group.name = name;
		return Reply.none();
	}

	private synchronized Reply dismiss(Call call) {
		long me = caller(call);
		if (me == 0) {
			return notLoggedIn();
		}
		Group group = groupOf(call.getJson(), me, true);
		if (group == null) {
			return Reply.fail(1, "Only the owner can dismiss the group");
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("memberList", memberJson(group, group.members.keySet()));
		groups.remove(group.id);
		return Reply.data(data);
	}

	private synchronized Reply quit(Call call) {
		long me = caller(call);
		if (me == 0) {
			return notLoggedIn();
		}
		Group group = groupOf(call.getJson(), me, false);
		if (group == null) {
			return Reply.fail(1, "No such group");
		}
		if (group.ownerAccountId == me) {
			return Reply.fail(1, "The owner dismisses the group instead");
		}
		List<Long> leaving = new ArrayList<Long>();
		leaving.add(me);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("memberList", memberJson(group, leaving));
		for (Iterator<Long> it = group.members.keySet().iterator(); it.hasNext();) {
			if (it.next() == me) {
				it.remove();
			}
		}
		return Reply.data(data);
	}
}
