package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's backend: the card template store, in memory. A few
 * templates in two classes, their front and back images served by the stand-in as small solid
 * PNGs. Each account keeps the templates it added or bought.
 * <ul>
 * <li>VCARD_CARD_TEMPLATE {pageIndex, pageSize, classType} (3009): the classes (classType -1: all,
 * a page of pageSize classes from page pageIndex, 1-based; else that class, empty when it has no
 * templates) as
 * {templateClassList: [{classType, className, templateList}], totalCount}.</li>
 * <li>VCARD_CARD_TEMPLATE_SINGLE {templateId} (3070): adds the template to the caller's
 * templates. A priced template (templateType 2: money in integral, 3: in vCount) is paid from
 * the caller's balance, which must cover it; type 1 needs a real-name auth. Answers the template
 * with its layout ("style") as a JSON string, marked "selected" (the caller's own).</li>
 * <li>VCARD_CARD_TEMPLATE_DELETE {templateId} (3071): removes it from the caller's templates.</li>
 * </ul>
 */
public final class TemplateEndpoints {

	private final AccountEndpoints accounts;
	private final Map<Long, JsonObject> templates = new LinkedHashMap<Long, JsonObject>();
	private final Map<Integer, String> classNames = new LinkedHashMap<Integer, String>();
	private final Map<Long, Set<Long>> owned = new LinkedHashMap<Long, Set<Long>>();

	private TemplateEndpoints(AccountEndpoints accounts) {
		this.accounts = accounts;
	}

	/** Adds the template endpoints and the templates' images to the server. */
	public static TemplateEndpoints register(StandInServer server, AccountEndpoints accounts) throws IOException {
		TemplateEndpoints endpoints = new TemplateEndpoints(accounts);
		endpoints.classNames.put(1, "Business");
		endpoints.classNames.put(2, "Simple");
		endpoints.add(server, 1, 1, "Blue line", 0, 0, false, new Color(0x41aade));
		endpoints.add(server, 2, 1, "Grey tall", 0, 0, true, Color.GRAY);
		endpoints.add(server, 3, 1, "Gold", 2, 50, false, new Color(0xd4af37));
		endpoints.add(server, 4, 2, "Green", 3, 5, false, new Color(0x3cb371));
		endpoints.add(server, 5, 2, "Red", 0, 0, false, Color.RED);
		server.handle(StandInServer.pathOf("VCARD_CARD_TEMPLATE"), endpoints::list);
		server.handle(StandInServer.pathOf("VCARD_CARD_TEMPLATE_SINGLE"), endpoints::single);
		server.handle(StandInServer.pathOf("VCARD_CARD_TEMPLATE_DELETE"), endpoints::delete);
		return endpoints;
	}

	/** The ids of the account's templates. */
	public synchronized Set<Long> templatesOf(long accountId) {
		Set<Long> ids = owned.get(accountId);
		return ids == null ? new LinkedHashSet<Long>() : new LinkedHashSet<Long>(ids);
	}

	private void add(StandInServer server, long id, int classType, String name, int type, float money,
			boolean vertical, Color color) throws IOException {
		JsonObject template = new JsonObject();
		template.addProperty("id", id);
		template.addProperty("templateType", type);
		template.addProperty("classType", classType);
		template.addProperty("name", name);
		template.addProperty("money", money);
		template.addProperty("vertical", vertical);
		template.addProperty("logo", false);
		template.addProperty("hasHeadImg", false);
		int width = vertical ? 300 : 500;
		int height = vertical ? 500 : 300;
		for (String side : new String[] { "front", "back" }) {
			String path = "/upload/template/" + id + "/" + side + ".png";
			server.putFile(path, "image/png", png(width, height, side.equals("front") ? color : color.darker()));
			template.addProperty(side.equals("front") ? "showImage" : "showImageBack", path);
		}
		templates.put(id, template);
	}

	private static byte[] png(int width, int height, Color color) throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, width, height);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** The card layout the app draws a card of this template with (its model.CardTemplate). */
	private static JsonObject style(JsonObject template) {
		boolean vertical = template.get("vertical").getAsBoolean();
		JsonObject style = new JsonObject();
		style.addProperty("vertical", vertical);
		style.addProperty("width", vertical ? 300 : 500);
		style.addProperty("height", vertical ? 500 : 300);
		style.addProperty("backgroundImage", template.get("showImage").getAsString());
		style.addProperty("backgroundImageBack", template.get("showImageBack").getAsString());
		// the card's name and job, drawn in black on the front
		JsonArray texts = new JsonArray();
		for (String field : new String[] { "name", "job" }) {
			JsonObject text = new JsonObject();
			text.addProperty("name", field);
			text.addProperty("fontSize", 20);
			text.addProperty("fontColor", "255|0|0|0");
			text.addProperty("left", 30);
			text.addProperty("top", texts.size() * 40 + 30);
			text.addProperty("isShow", true);
			texts.add(text);
		}
		style.add("cardModeTextArray", texts);
		return style;
	}

	private JsonObject templateClass(int classType) {
		JsonArray list = new JsonArray();
		for (JsonObject template : templates.values()) {
			if (template.get("classType").getAsInt() == classType) {
				list.add(template.deepCopy());
			}
		}
		JsonObject entry = new JsonObject();
		entry.addProperty("classType", classType);
		entry.addProperty("className", classNames.get(classType));
		entry.add("templateList", list);
		return entry;
	}

	private synchronized Reply list(Call call) {
		JsonObject body = call.getJson();
		int classType = body.has("classType") ? body.get("classType").getAsInt() : -1;
		JsonArray classes = new JsonArray();
		if (classType == -1) {
			int size = body.has("pageSize") ? Math.max(1, body.get("pageSize").getAsInt()) : classNames.size();
			int page = body.has("pageIndex") ? Math.max(1, body.get("pageIndex").getAsInt()) : 1;
			List<Integer> types = new ArrayList<Integer>(classNames.keySet());
			for (int i = (page - 1) * size; i < Math.min(types.size(), page * size); i++) {
				classes.add(templateClass(types.get(i)));
			}
		} else {
			// a class with no templates here still answers, with an empty list
			classes.add(templateClass(classType));
		}
		JsonObject data = new JsonObject();
		data.add("templateClassList", classes);
		data.addProperty("totalCount", classNames.size());
		return Reply.data(data);
	}

	private synchronized Reply single(Call call) {
		long accountId = accounts.accountOf(call.getToken());
		if (accountId == 0) {
			return Reply.fail(1, "Please log in first");
		}
		long id = call.getJson().has("templateId") ? call.getJson().get("templateId").getAsLong() : 0;
		JsonObject template = templates.get(id);
		if (template == null) {
			return Reply.fail(1, "No such template");
		}
		Set<Long> mine = owned.get(accountId);
		if (mine == null) {
			mine = new LinkedHashSet<Long>();
			owned.put(accountId, mine);
		}
		if (!mine.contains(id)) {
			int type = template.get("templateType").getAsInt();
			int money = (int) Math.ceil(template.get("money").getAsFloat());
			JsonObject profile = accounts.profileOf(accountId);
			if (type == 1 && (!profile.has("auth") || profile.get("auth").getAsInt() == 0)) {
				return Reply.fail(1, "A real-name auth is needed");
			}
			if ((type == 2 || type == 3) && !accounts.spend(accountId, type == 2 ? "integral" : "vCount", money)) {
				return Reply.fail(1, "Not enough balance");
			}
			mine.add(id);
		}
		JsonObject answer = template.deepCopy();
		// one of the caller's chosen templates now: the app lets the user remove it
		answer.addProperty("selected", true);
		answer.addProperty("style", style(template).toString());
		return Reply.data(answer);
	}

	private synchronized Reply delete(Call call) {
		long accountId = accounts.accountOf(call.getToken());
		if (accountId == 0) {
			return Reply.fail(1, "Please log in first");
		}
		long id = call.getJson().has("templateId") ? call.getJson().get("templateId").getAsLong() : 0;
		Set<Long> mine = owned.get(accountId);
		if (mine == null || !mine.remove(id)) {
			return Reply.fail(1, "No such template");
		}
		return Reply.none();
	}
}
