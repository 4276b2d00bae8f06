package server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the app's backend (the vcard server), for tests and the start command. An
 * in-memory HTTP server on the loopback address that answers with the app's envelope
 * {"responseCode","msgInfo","data"}. It serves the table of endpoint URLs
 * (/common/apiUrl/list, each VCARD_* key pointing back at this server), keeps uploads
 * (/common/upload, multipart) and serves them back by GET, as it serves the cloud register page
 * (VCARD_MOBILE_CLOUD_REGISTER) that RegisterCloudValidateActivity shows and the plain mobile pages
 * (/m/app, card_tips, terms, help, home, function) that WebCommonActivity shows. It starts with the endpoint
 * groups AccountEndpoints (accounts and their tokens), ChatEndpoints, PeopleEndpoints, CardEndpoints,
 * TemplateEndpoints, CardcaseEndpoints, UnitEndpoints, PersonEndpoints and SwapEndpoints (card cases
 * filled by swaps, the radar, the cards' QR images); tests reach their data through accounts(),
 * chat(), people(), templates(), cardcase(), units() and swap(). Further endpoints are added with
 * handle(path, handler); a handler reads the caller's token from Call.getToken() (header
 * "token").
 */
public class StandInServer {

	/** One endpoint: answers a call with the envelope's code, message and data. */
	public interface Handler {
		Reply handle(Call call) throws Exception;
	}

	/** The VCARD_* keys of the app's model2.ApiUrls, in its order. */
	static final String[] API_URL_KEYS = { "VCARD_CARD_PERSON", "VCARD_COMMON_UPLOAD",
			"VCARD_MYCONTACT_DELETE", "VCARD_LOGIN_THIRD", "VCARD_ENTERPRISE_MEMBER_SAVE",
			"VCARD_ENTERPRISE_MEMBER_ROLE_SAVE", "VCARD_ENTERPRISE_LIST", "VCARD_MSG_GROUP_LIST",
			"VCARD_MSG_GROUP_SINGLE", "VCARD_ENTERPRISE_MEMBER_LIST", "VCARD_ENTERPRISE_APPROVE",
			"VCARD_ENTERPRISE_MODIFY", "VCARD_SMS_VERIFYCODE", "VCARD_CARD_NEARBY", "VCARD_PWD_RESET",
			"VCARD_SMS_RECOMMEND", "VCARD_SMS_RECOMMEND_RECORD", "VCARD_MSG_GROUP_CREATE",
			"VCARD_MSG_GROUP_MEMBER_ADD", "VCARD_MSG_GROUP_MEMBER", "VCARD_MSG_GROUP_DEL",
			"VCARD_MSG_GROUP_MEMBER_QUIT", "VCARD_MSG_GROUP_UPDATE", "VCARD_CONTACT_LOGS",
			"VCARD_CARD_TEMPLATE_SINGLE", "VCARD_MOBILE_CLOUD_REGISTER", "VCARD_MSG_GROUP_MEMBER_DEL",
			"VCARD_MYTEMPLATE_LIST", "VCARD_MYCONTACT_SAVE", "VCARD_RADAR_SCAN", "VCARD_RADAR_REMOVE",
			"VCARD_CARD_TEMPLATE_DELETE", "VCARD_SWAP_SERVICE", "VCARD_ATTENTION_ADD",
			"VCARD_ATTENTION_DEL", "VCARD_FANS_LIST", "VCARD_ATTENTIONS_LIST", "VCARD_PERSON_MESSAGE",
			"VCARD_ENTERPRISE_NOTICE", "VCARD_ENTERPRISE_GET_NOTICE", "VCARD_MOBILE_BASE_SERVICE",
			"VCARD_MOBILE_PERSON", "VCARD_LOGOUT", "VCARD_QR", "VCARD_EMAIL_BINDING",
			"VCARD_PASSWORD_UPDATE", "VCARD_CONTACTS_VALID", "VCARD_LOGIN_NORMAL", "VCARD_REGISTER",
			"VCARD_MYINFO_SAVE", "VCARD_CARD_TEMPLATE", "VCARD_MSG_PUSH_SINGLE", "VCARD_MSG_CARD_SHARE",
			"VCARD_MYSETTING_SAVE", "VCARD_CARD_SWAP", "VCARD_CARD_BINDING", "VCARD_MYVCARD_SAVE",
			"VCARD_CONTACT_SYNC", "VCARD_CONTACT_BACKUP", "VCARD_MYCONTACT", "VCARD_IMG_BASE_SERVICE",
			"VCARD_MYINFO", "VCARD_MOBILE_BINDING", "VCARD_MYVCARD", "VCARD_MYVCARD_DELETE" };

	static final Gson GSON = new Gson();

	private static final String CLOUD_REGISTER_PAGE = "<html><body><p>Your phone number is checked.</p>"
			+ "<script>register.result(true);</script></body></html>";

	private final HttpServer http;
	private final ExecutorService executor;
	private final String baseUrl;
	private final Map<String, Handler> handlers = new ConcurrentHashMap<String, Handler>();
	private final Map<String, Call.Part> files = new ConcurrentHashMap<String, Call.Part>();
	private final AtomicInteger fileCount = new AtomicInteger();
	private final AccountEndpoints accounts;
	private final ChatEndpoints chat;
	private final PeopleEndpoints people;
	private final TemplateEndpoints templates;
	private final CardcaseEndpoints cardcase;
	private final UnitEndpoints units;
	private final SwapEndpoints swap;

	private StandInServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		executor = Executors.newCachedThreadPool(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread thread = new Thread(r, "stand-in-server");
				thread.setDaemon(true);
				return thread;
			}
		});
		http.setExecutor(executor);
		baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
		http.createContext("/", this::serve);
		handle("/common/apiUrl/list", call -> Reply.data(apiUrlTable()));
		handle(pathOf("VCARD_COMMON_UPLOAD"), this::upload);
		// the operator's page that checks the phone in RegisterCloudValidateActivity's web view and
		// hands the result to the app's "register" object, which then registers (type 3)
		files.put(pathOf("VCARD_MOBILE_CLOUD_REGISTER"), new Call.Part("page", "register.html",
				"text/html; charset=UTF-8", CLOUD_REGISTER_PAGE.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
		for (String page : new String[] { "app", "card_tips", "terms", "help", "home", "function" }) {
			putFile("/m/" + page, "text/html; charset=UTF-8",
					("<html><body><p>" + page + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
		}
		accounts = AccountEndpoints.register(this);
		chat = ChatEndpoints.register(this, accounts::accountOf);
		accounts.setOfflineMessages(chat::takeMessages);
		people = PeopleEndpoints.register(this, accounts::accountOf);
		CardEndpoints.register(this);
		templates = TemplateEndpoints.register(this, accounts);
		cardcase = CardcaseEndpoints.register(this, accounts::accountOf);
		units = UnitEndpoints.register(this, accounts::accountOf, people);
		PersonEndpoints.register(this, accounts, people, chat);
		swap = SwapEndpoints.register(this, accounts);
		RecommendEndpoints.register(this, accounts);
		BackupEndpoints.register(this, accounts);
	}

	/** Starts on the given loopback port (0 = a free one). */
	public static StandInServer start(int port) throws IOException {
		StandInServer server = new StandInServer(port);
		server.http.start();
		return server;
	}

	/** Starts on a free loopback port, for tests; getBaseUrl() tells where. */
	public static StandInServer startLocal() throws IOException {
		return start(0);
	}

	/** Standalone: java server.StandInServer [port], port 8080 by default. */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		StandInServer server = start(port);
		System.out.println("stand-in server at " + server.getBaseUrl());
	}

	/** "http://127.0.0.1:PORT", also the value of VCARD_IMG_BASE_SERVICE. */
	public String getBaseUrl() {
		return baseUrl;
	}

	/** The accounts and their tokens. */
	public AccountEndpoints accounts() {
		return accounts;
	}

	/** The chat messages and groups. */
	public ChatEndpoints chat() {
		return chat;
	}

	/** The people and enterprises. */
	public PeopleEndpoints people() {
		return people;
	}

	/** The card templates and whose they are. */
	public TemplateEndpoints templates() {
		return templates;
	}

	/** Serves data at path by GET, as an upload is served. */
	void putFile(String path, String contentType, byte[] data) {
		files.put(path, new Call.Part("file", path, contentType, data));
	}

	/** The card cases the accounts hold. */
	public CardcaseEndpoints cardcase() {
		return cardcase;
	}

	/** The unit texts, certifications and notices. */
	public UnitEndpoints units() {
		return units;
	}

	/** The card cases filled by swaps, the radar and the cards' QR images. */
	public SwapEndpoints swap() {
		return swap;
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	/** Adds or replaces the endpoint at path (exact match, query left out). */
	public void handle(String path, Handler handler) {
		handlers.put(path, handler);
	}

	/** The path this server gives a VCARD_* key: VCARD_LOGIN_NORMAL is "/login/normal". */
	public static String pathOf(String key) {
		return "/" + key.substring("VCARD_".length()).toLowerCase(Locale.ROOT).replace('_', '/');
	}

	private Map<String, String> apiUrlTable() {
		Map<String, String> table = new LinkedHashMap<String, String>();
		for (String key : API_URL_KEYS) {
			// The two base services are absolute: the app concatenates paths to them.
			table.put(key, key.endsWith("_BASE_SERVICE") ? baseUrl : pathOf(key));
		}
		return table;
	}

	private Reply upload(Call call) {
		Call.Part file = call.getFile();
		if (file == null) {
			return Reply.fail(101, "no file");
		}
		String path = "/upload/" + fileCount.incrementAndGet() + "/"
				+ file.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
		files.put(path, file);
		Map<String, List<String>> data = new LinkedHashMap<String, List<String>>();
		data.put("fileUrl", new ArrayList<String>(Collections.singletonList(path)));
		return Reply.data(data);
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Call.Part file = files.containsKey(path) ? files.get(path) : swap.qrImage(path);
			if (file != null && "GET".equals(exchange.getRequestMethod())) {
				exchange.getResponseHeaders().set("Content-Type", file.contentType);
				send(exchange, 200, file.data);
				return;
			}
			Handler handler = handlers.get(path);
			if (handler == null) {
				send(exchange, 404, new byte[0]);
				return;
			}
			Reply reply = handler.handle(new Call(exchange));
			JsonObject envelope = new JsonObject();
			envelope.addProperty("responseCode", reply.code);
			envelope.addProperty("msgInfo", reply.message == null ? "" : reply.message);
			if (reply.data != null) {
				envelope.add("data", GSON.toJsonTree(reply.data));
			}
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			send(exchange, 200, envelope.toString().getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, new byte[0]);
		} finally {
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
	}
}
