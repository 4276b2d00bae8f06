package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

/**
 * Part of the stand-in for the app's backend: one request as a handler sees it: the path, the
 * query, the token (header "token"), the device details (header "Terminal-Agent"), the JSON body,
 * and for a multipart upload its form fields and files.
 */
public class Call {

	/** One multipart file. */
	public static class Part {
		public final String name;
		public final String fileName;
		public final String contentType;
		public final byte[] data;

		Part(String name, String fileName, String contentType, byte[] data) {
			this.name = name;
			this.fileName = fileName;
			this.contentType = contentType;
			this.data = data;
		}
	}

	private final String path;
	private final String token;
	private final String agent;
	private final Map<String, String> query = new HashMap<String, String>();
	private final Map<String, String> fields = new HashMap<String, String>();
	private final List<Part> files = new ArrayList<Part>();
	private final byte[] body;

	Call(HttpExchange exchange) throws IOException {
		path = exchange.getRequestURI().getPath();
		token = exchange.getRequestHeaders().getFirst("token");
		agent = exchange.getRequestHeaders().getFirst("Terminal-Agent");
		parsePairs(exchange.getRequestURI().getRawQuery(), query);
		body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
			if (boundary.find()) {
				parseMultipart(boundary.group(1));
			}
		}
	}

	public String getPath() {
		return path;
	}

	/** The caller's token, or null when it sent none. */
	public String getToken() {
		return token;
	}

	/**
	 * The caller's device details: its Terminal-Agent header, URL-decoded JSON (latitude,
	 * longitude, ...); empty when it sent none or no JSON object.
	 */
	public JsonObject getAgent() {
		try {
			JsonElement element = JsonParser.parseString(URLDecoder.decode(agent, "UTF-8"));
			if (element.isJsonObject()) {
				return element.getAsJsonObject();
			}
		} catch (RuntimeException | UnsupportedEncodingException e) {
			// no header, or not JSON
		}
		return new JsonObject();
	}

	/** A query parameter (e.g. "category" of an upload), or null. */
	public String getQuery(String name) {
		return query.get(name);
	}

	/** The body as text. */
	public String getBody() {
		return new String(body, StandardCharsets.UTF_8);
	}

	/** The JSON body as an object; empty when the body is empty or not an object. */
	public JsonObject getJson() {
		try {
			JsonElement element = JsonParser.parseString(getBody());
			if (element.isJsonObject()) {
				return element.getAsJsonObject();
			}
		} catch (RuntimeException e) {
			// not JSON
		}
		return new JsonObject();
	}

	/** A multipart form field, or null. */
	public String getField(String name) {
		return fields.get(name);
	}

	/** The first multipart file, or null. */
	public Part getFile() {
		return files.isEmpty() ? null : files.get(0);
	}

	private static void parsePairs(String text, Map<String, String> into) throws UnsupportedEncodingException {
		if (text == null) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	private void parseMultipart(String boundary) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			// "--" after the delimiter closes the body
			if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
				return;
			}
			start += 2;
			int next = indexOf(body, delimiter, start);
			if (next < 0) {
				return;
			}
			int contentStart = indexOf(body, headerEnd, start);
			if (contentStart >= 0 && contentStart < next) {
				String headers = new String(body, start, contentStart - start, StandardCharsets.UTF_8);
				byte[] content = Arrays.copyOfRange(body, contentStart + headerEnd.length, next - 2);
				String name = match(headers, "(?i)[;\\s]name=\"([^\"]*)\"");
				String fileName = match(headers, "(?i)filename=\"([^\"]*)\"");
				if (fileName == null) {
					fields.put(name, new String(content, StandardCharsets.UTF_8));
				} else {
					String type = match(headers, "(?im)^Content-Type:\\s*(\\S+)");
					files.add(new Part(name, fileName, type == null ? "application/octet-stream" : type, content));
				}
			}
			pos = next;
		}
	}

	private static String match(String text, String regex) {
		Matcher matcher = Pattern.compile(regex).matcher(text);
		return matcher.find() ? matcher.group(1) : null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		return out.toByteArray();
	}
}
