package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.LongFunction;
import java.util.function.ToLongFunction;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's backend: the people and enterprise endpoints of the nearby
 * people, unit, enterprise detail and discovery screens, in memory.
 * <ul>
 * <li>VCARD_CARD_NEARBY {cardId, latitude, longitude, personName, companyName, job, headImg,
 * vcardNumber}: records where the caller is (and how others see them), answers {personList} of
 * the others within RANGE_METERS, nearest first.</li>
 * <li>VCARD_ATTENTION_ADD {vcardNo} or {accountId}: the caller follows that user.</li>
 * <li>VCARD_ENTERPRISE_LIST {enterpriseId}: answers {enterpriseList}, that enterprise or, for 0,
 * all of them.</li>
 * <li>VCARD_ENTERPRISE_MEMBER_LIST {enterpriseId}: answers {memberList}, each member named from
 * their account's profile, with the id of their first card.</li>
 * <li>VCARD_ENTERPRISE_MEMBER_SAVE {enterpriseId}: the caller joins the enterprise and keeps its
 * card; answers {enterpriseId, cardId}.</li>
 * <li>VCARD_ENTERPRISE_MEMBER_ROLE_SAVE {enterpriseId, memberIdList, roleVal}: gives the members
 * (ids are account ids) the role, or with -1 removes them; an owner or admin may change anyone,
 * a member may only remove themself.</li>
 * </ul>
 * The caller is the account of the request's token, told by the function given to register.
 */
public final class PeopleEndpoints {

	/** How far the nearby list reaches. */
	static final double RANGE_METERS = 10000;

	/** A user as others see them, and where they were last. */
	static final class Person {
		long accountId;
		long cardId;
		String personName;
		String companyName;
		String job;
		String headImg;
		String vcardNumber;
		int sex;
		Double latitude;
		Double longitude;
	}

	/** An enterprise (unit) with its members (account id to role). */
	static final class Enterprise {
		long id;
		String name;
		String about;
		String web;
		String address;
		String announcement;
		String qualification;
		/** The enterprise's industry (the app's categorys_array code), 0 for none. */
		int classLabel;
		long cardId;
		int status;
		final Map<Long, Integer> members = new LinkedHashMap<Long, Integer>();
		/** Accounts that keep the enterprise's card. */
		final Set<Long> cardKeepers = new LinkedHashSet<Long>();
	}

	private final ToLongFunction<String> accounts;
	private final Map<Long, Person> people = new ConcurrentHashMap<Long, Person>();
	private final Map<Long, Enterprise> enterprises = new ConcurrentHashMap<Long, Enterprise>();
	/** Follower to the accounts followed. */
	private final Map<Long, Set<Long>> follows = new ConcurrentHashMap<Long, Set<Long>>();
	private final AtomicLong enterpriseIds = new AtomicLong();
	/** The account of a vCard number (or other login name), 0 for none; null: people only. */
	private ToLongFunction<String> accountsByNumber;
	/** An account as the app's UserCard: its profile's names and its first card. */
	private LongFunction<JsonObject> users;

	private PeopleEndpoints(ToLongFunction<String> accounts) {
		this.accounts = accounts;
	}

	/**
	 * Adds the endpoints to server. accountOfToken gives the account a token belongs to, 0 for
	 * none. The returned object holds the data, for tests that put people and enterprises in.
	 */
	public static PeopleEndpoints register(StandInServer server, ToLongFunction<String> accountOfToken) {
		final PeopleEndpoints endpoints = new PeopleEndpoints(accountOfToken);
		server.handle(StandInServer.pathOf("VCARD_CARD_NEARBY"), endpoints::nearby);
		server.handle(StandInServer.pathOf("VCARD_ATTENTION_ADD"), endpoints::follow);
		server.handle(StandInServer.pathOf("VCARD_ENTERPRISE_LIST"), endpoints::enterpriseList);
		server.handle(StandInServer.pathOf("VCARD_ENTERPRISE_MEMBER_LIST"), endpoints::memberList);
		server.handle(StandInServer.pathOf("VCARD_ENTERPRISE_MEMBER_SAVE"), endpoints::join);
		server.handle(StandInServer.pathOf("VCARD_ENTERPRISE_MEMBER_ROLE_SAVE"), endpoints::roles);
		return endpoints;
	}

	/** Puts (or replaces) a user and their last position (null: none). */
	public synchronized void putPerson(long accountId, long cardId, String personName, String companyName,
			String job, String headImg, int sex, String vcardNumber, Double latitude, Double longitude) {
		Person person = person(accountId);
		person.cardId = cardId;
		person.personName = personName;
		person.companyName = companyName;
		person.job = job;
		person.headImg = headImg;
		person.sex = sex;
		person.vcardNumber = vcardNumber;
		person.latitude = latitude;
		person.longitude = longitude;
	}

	/**
	 * Adds an enterprise whose card is cardId, approval status status (-1 unknown, 0 off, 1 on);
	 * returns its id.
	 */
	public synchronized long addEnterprise(String name, long cardId, int status, String about, String web) {
		Enterprise enterprise = new Enterprise();
		enterprise.id = enterpriseIds.incrementAndGet();
		enterprise.name = name;
		enterprise.cardId = cardId;
		enterprise.status = status;
		enterprise.about = about;
		enterprise.web = web;
		enterprises.put(enterprise.id, enterprise);
		return enterprise.id;
	}

	/** Makes accountId a member of the enterprise with role (0 member, 1 admin, 2 owner). */
	public synchronized void addMember(long enterpriseId, long accountId, int role) {
		Enterprise enterprise = enterprises.get(enterpriseId);
		if (enterprise != null) {
			enterprise.members.put(accountId, role);
		}
	}

	/** The role of accountId in the enterprise (0 member, 1 admin, 2 owner), -1 for none. */
	public synchronized int roleOf(long enterpriseId, long accountId) {
		Integer role = enterprises.get(enterpriseId).members.get(accountId);
		return role == null ? -1 : role;
	}

	/** The enterprise of this id or null, for the other endpoint groups (they lock this object). */
	Enterprise enterprise(long id) {
		return enterprises.get(id);
	}

	/** The user of this account, made on first use, for the other endpoint groups. */
	Person personOf(long accountId) {
		return person(accountId);
	}

	/** Whether follower follows followed. */
	public boolean isFollowing(long follower, long followed) {
		Set<Long> set = follows.get(follower);
		return set != null && set.contains(followed);
	}

	/** Where a follow by vCard number finds accounts that are not among the people. */
	public synchronized void setAccountsByNumber(ToLongFunction<String> accountsByNumber) {
		this.accountsByNumber = accountsByNumber;
	}

	/** Where the member list finds each member's name and card (PersonEndpoints: the UserCard). */
	public synchronized void setUsers(LongFunction<JsonObject> users) {
		this.users = users;
	}

	/** The accounts follower follows, in the order followed. */
	public synchronized List<Long> followedBy(long follower) {
		Set<Long> set = follows.get(follower);
		return set == null ? new ArrayList<Long>() : new ArrayList<Long>(set);
	}

	/** The accounts that follow followed. */
	public synchronized List<Long> followersOf(long followed) {
		List<Long> list = new ArrayList<Long>();
		for (Map.Entry<Long, Set<Long>> entry : follows.entrySet()) {
			if (entry.getValue().contains(followed)) {
				list.add(entry.getKey());
			}
		}
		return list;
	}

	/** follower stops following followed; false when they did not. */
	public synchronized boolean unfollow(long follower, long followed) {
		Set<Long> set = follows.get(follower);
		return set != null && set.remove(followed);
	}

	/** The enterprise's introduction, or null when there is no such enterprise. */
	public synchronized String aboutOf(long enterpriseId) {
		Enterprise enterprise = enterprises.get(enterpriseId);
		return enterprise == null ? null : enterprise.about;
	}

	/** Whether accountId is a member of the enterprise. */
	public synchronized boolean isMember(long enterpriseId, long accountId) {
		Enterprise enterprise = enterprises.get(enterpriseId);
		return enterprise != null && enterprise.members.containsKey(accountId);
	}

	private Person person(long accountId) {
		Person person = people.get(accountId);
		if (person == null) {
			person = new Person();
			person.accountId = accountId;
			people.put(accountId, person);
		}
		return person;
	}

	private long caller(Call call) {
		return call.getToken() == null ? 0L : accounts.applyAsLong(call.getToken());
	}

	private static Reply notLoggedIn() {
		return Reply.fail(1, "Please log in first");
	}

	private static String text(JsonObject json, String name) {
		JsonElement value = json.get(name);
		return value == null || value.isJsonNull() ? null : value.getAsString();
	}

	private static String orKeep(String value, String kept) {
		return value == null ? kept : value;
	}

	private static long number(JsonObject json, String name) {
		JsonElement value = json.get(name);
		return value == null || value.isJsonNull() ? 0L : value.getAsLong();
	}

	/** Meters between two points (haversine). */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private synchronized Reply nearby(Call call) {
		long me = caller(call);
		if (me == 0) {
			return notLoggedIn();
		}
		JsonObject body = call.getJson();
		if (!body.has("latitude") || !body.has("longitude")) {
			return Reply.fail(101, "No position");
		}
		Person self = person(me);
		self.latitude = body.get("latitude").getAsDouble();
		self.longitude = body.get("longitude").getAsDouble();
		if (number(body, "cardId") > 0) {
			self.cardId = number(body, "cardId");
		}
		self.personName = orKeep(text(body, "personName"), self.personName);
		self.companyName = orKeep(text(body, "companyName"), self.companyName);
		self.job = orKeep(text(body, "job"), self.job);
		self.headImg = orKeep(text(body, "headImg"), self.headImg);
		self.vcardNumber = orKeep(text(body, "vcardNumber"), self.vcardNumber);

		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Person other : people.values()) {
			if (other.accountId == me || other.latitude == null || other.longitude == null) {
				continue;
			}
			double meters = distance(self.latitude, self.longitude, other.latitude, other.longitude);
			if (meters > RANGE_METERS) {
				continue;
			}
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("cardId", other.cardId);
			row.put("accountId", other.accountId);
			row.put("personName", other.personName);
			row.put("companyName", other.companyName);
			row.put("job", other.job);
			row.put("headImg", other.headImg);
			row.put("sex", other.sex);
			row.put("distance", meters);
			row.put("vcardNumber", other.vcardNumber);
			// 0 none, 1 I follow them, 3 they follow me, 2 both
			boolean mine = isFollowing(me, other.accountId);
			boolean theirs = isFollowing(other.accountId, me);
			row.put("attentionStatus", mine && theirs ? 2 : mine ? 1 : theirs ? 3 : 0);
			found.add(row);
		}
		Collections.sort(found, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return Double.compare((Double) a.get("distance"), (Double) b.get("distance"));
			}
		});
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("personList", found);
		return Reply.data(data);
	}

	private synchronized Reply follow(Call call) {
		long me = caller(call);
		if (me == 0) {
			return notLoggedIn();
		}
		JsonObject body = call.getJson();
		long target = number(body, "accountId");
		String vcardNo = text(body, "vcardNo");
		if (target == 0 && vcardNo != null) {
			for (Person person : people.values()) {
				if (vcardNo.equals(person.vcardNumber)) {
					target = person.accountId;
				}
			}
		}
		if (target == 0 && vcardNo != null && accountsByNumber != null) {
			target = accountsByNumber.applyAsLong(vcardNo);
		}
		if (target == 0 || target == me) {
			return Reply.fail(1, "No such user");
		}
		Set<Long> set = follows.get(me);
		if (set == null) {
			set = new LinkedHashSet<Long>();
			follows.put(me, set);
		}
		set.add(target);
		return Reply.message("Followed");
	}

	private Map<String, Object> enterpriseJson(Enterprise enterprise, long me) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("enterpriseId", enterprise.id);
		row.put("enterpriseName", enterprise.name);
		row.put("enterpriseAbout", enterprise.about);
		row.put("enterpriseWeb", enterprise.web);
		row.put("address", enterprise.address);
		row.put("announcement", enterprise.announcement);
		row.put("qualification", enterprise.qualification);
		row.put("classLabel", enterprise.classLabel);
		row.put("approvalStatus", enterprise.status);
		row.put("memberCount", enterprise.members.size());
		// what this caller has: the unit they belong to, the enterprise's card they keep
		row.put("unionId", enterprise.members.containsKey(me) ? enterprise.id : 0L);
		row.put("cardId", enterprise.cardKeepers.contains(me) ? enterprise.cardId : 0L);
		return row;
	}

	private synchronized Reply enterpriseList(Call call) {
		long me = caller(call);
		if (me == 0) {
			return notLoggedIn();
		}
		long id = number(call.getJson(), "enterpriseId");
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if (id == 0) {
			List<Long> ids = new ArrayList<Long>(enterprises.keySet());
			Collections.sort(ids);
			for (Long each : ids) {
				list.add(enterpriseJson(enterprises.get(each), me));
			}
		} else {
			Enterprise enterprise = enterprises.get(id);
			if (enterprise == null) {
				return Reply.fail(1, "No such enterprise");
			}
			list.add(enterpriseJson(enterprise, me));
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("enterpriseList", list);
		return Reply.data(data);
	}

	private synchronized Reply memberList(Call call) {
		if (caller(call) == 0) {
			return notLoggedIn();
		}
		Enterprise enterprise = enterprises.get(number(call.getJson(), "enterpriseId"));
		if (enterprise == null) {
			return Reply.fail(1, "No such enterprise");
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map.Entry<Long, Integer> member : enterprise.members.entrySet()) {
			JsonObject user = users.apply(member.getKey());
			String name = orKeep(text(user, "surname"), "") + orKeep(text(user, "firstName"), "");
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("id", member.getKey());
			row.put("cardId", number(user, "cardId"));
			row.put("enterpriseId", enterprise.id);
			row.put("accountId", member.getKey());
			row.put("role", member.getValue());
			row.put("displayName", name);
			row.put("headImg", text(user, "headImg"));
			row.put("job", text(user, "job"));
			row.put("vcardNumber", text(user, "vcardNo"));
			row.put("firstLetter", name.isEmpty() ? "#" : name.substring(0, 1).toUpperCase(Locale.ROOT));
			list.add(row);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("memberList", list);
		return Reply.data(data);
	}

	private synchronized Reply join(Call call) {
		long me = caller(call);
		if (me == 0) {
			return notLoggedIn();
		}
		Enterprise enterprise = enterprises.get(number(call.getJson(), "enterpriseId"));
		if (enterprise == null) {
			return Reply.fail(1, "No such enterprise");
		}
		if (!enterprise.members.containsKey(me)) {
			enterprise.members.put(me, 0);
		}
		enterprise.cardKeepers.add(me);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("enterpriseId", enterprise.id);
		data.put("cardId", enterprise.cardId);
		return Reply.data(data);
	}

	private synchronized Reply roles(Call call) {
		long me = caller(call);
		if (me == 0) {
			return notLoggedIn();
		}
		JsonObject body = call.getJson();
		Enterprise enterprise = enterprises.get(number(body, "enterpriseId"));
		if (enterprise == null) {
			return Reply.fail(1, "No such enterprise");
		}
		List<Long> ids = new ArrayList<Long>();
		if (body.has("memberIdList") && body.get("memberIdList").isJsonArray()) {
			for (JsonElement id : body.getAsJsonArray("memberIdList")) {
				ids.add(id.getAsLong());
			}
		}
		int role = (int) number(body, "roleVal");
		Integer myRole = enterprise.members.get(me);
		boolean manager = myRole != null && myRole > 0;
		boolean leaving = role == -1 && ids.size() == 1 && ids.get(0) == me;
		if (!manager && !leaving) {
			return Reply.fail(1, "Not allowed");
		}
		for (Long id : ids) {
			if (role == -1) {
				enterprise.members.remove(id);
				enterprise.cardKeepers.remove(id);
			} else if (enterprise.members.containsKey(id)) {
				enterprise.members.put(id, role);
			}
		}
		return Reply.none();
	}
}
