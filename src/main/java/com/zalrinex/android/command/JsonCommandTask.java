package com.zalrinex.android.command;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.zalrinex.android.util.AppLog;
import com.zalrinex.android.util.ValueUtils;

/**
 * Sends one request to the server in the background and hands the reply envelope
 * {"responseCode","msgInfo","data"} to the callback on the main thread. The request is either a
 * POST of a JSON body or a multipart upload of one file. The token goes in the "token" header,
 * the agent name in "Terminal-Agent"; each is left out when null.
 */
public class JsonCommandTask extends CommandTask<JSONObject>
{
	private static final String TAG = JsonCommandTask.class.getSimpleName();
	private static final String CHARSET = "UTF-8";
	private static final int TIMEOUT_MILLIS = 30000;

	private String token;
	private String body;
	private String filePath;
	private String formName;
	private JSONObject formParams;

	/**
	 * POST of a JSON body.
	 */
	public JsonCommandTask(int command, String url, String token, String body, CommandCallback<JSONObject> callback, Object... args)
	{
		super(command, url, System.getProperty("http.agent"), null, callback, args);
		this.token = token;
		this.body = body;
	}

	/**
	 * Multipart upload of the file at filePath under formName ("file" when empty), with params as
	 * form fields. A List of NameValuePair among the args is sent as form fields too.
	 */
	public JsonCommandTask(int command, String url, String token, String filePath, String formName, JSONObject params, CommandCallback<JSONObject> callback, Object... args)
	{
		super(command, url, System.getProperty("http.agent"), findFormPairs(args), callback, args);
		this.token = token;
		this.filePath = filePath;
		this.formName = ValueUtils.isEmpty(formName) ? "file" : formName;
		this.formParams = params;
	}

	@SuppressWarnings("unchecked")
	private static List<NameValuePair> findFormPairs(Object[] args)
	{
		if (ValueUtils.isNotNull(args)) {
			for (Object arg : args) {
				if (arg instanceof List && !((List<?>) arg).isEmpty() && ((List<?>) arg).get(0) instanceof NameValuePair) {
					return (List<NameValuePair>) arg;
				}
			}
		}
		return null;
	}

	@Override
	protected JSONObject executeCommand(Void... params)
	{
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(getName()).openConnection();
			connection.setConnectTimeout(TIMEOUT_MILLIS);
			connection.setReadTimeout(TIMEOUT_MILLIS);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			if (ValueUtils.isNotNull(token)) {
				connection.setRequestProperty("token", token);
			}
			if (ValueUtils.isNotNull(getAgentName())) {
				connection.setRequestProperty("Terminal-Agent", getAgentName());
			}
			if (ValueUtils.isNull(filePath)) {
				writeJson(connection);
			} else {
				writeMultipart(connection);
			}
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				AppLog.logError(TAG, getCommand() + " " + getName() + " HTTP " + status);
				return noResponse();
			}
			return new JSONObject(new String(readAll(connection.getInputStream()), CHARSET));
		} catch (IOException e) {
			AppLog.logError(TAG, getCommand() + " " + getName() + " " + e);
			return noResponse();
		} catch (JSONException e) {
			AppLog.logError(TAG, getCommand() + " " + getName() + " " + e);
			return noResponse();
		} finally {
			if (ValueUtils.isNotNull(connection)) {
				connection.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(JSONObject result)
	{
		super.onPostExecute(result);
		if (ValueUtils.isNotNull(getCallback())) {
			getCallback().onCommandCallback(getCommand(), result, getArgs());
		}
	}

	/**
	 * The reply when the server could not be reached or answered badly: the base shows "no
	 * response" for code -1.
	 */
	private static JSONObject noResponse()
	{
		JSONObject result = new JSONObject();
		try {
			result.put("responseCode", -1);
			result.put("msgInfo", "");
		} catch (JSONException e) {
			// put fails only for a null key or a non-finite number
		}
		return result;
	}

	private void writeJson(HttpURLConnection connection) throws IOException
	{
		send(connection, "application/json; charset=UTF-8", (ValueUtils.isNull(body) ? "{}" : body).getBytes(CHARSET));
	}

	private void writeMultipart(HttpURLConnection connection) throws IOException
	{
		String boundary = "----VcardBoundary" + System.currentTimeMillis();
		File file = new File(filePath);
		ByteArrayOutputStream form = new ByteArrayOutputStream();
		if (ValueUtils.isNotNull(formParams)) {
			Iterator<String> keys = formParams.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				writeField(form, boundary, key, formParams.optString(key));
			}
		}
		if (ValueUtils.isNotNull(getParams())) {
			for (NameValuePair pair : getParams()) {
				writeField(form, boundary, pair.getName(), pair.getValue());
			}
		}
		String contentType = URLConnection.guessContentTypeFromName(file.getName());
		write(form, "--" + boundary + "\r\n"
				+ "Content-Disposition: form-data; name=\"" + formName + "\"; filename=\"" + file.getName() + "\"\r\n"
				+ "Content-Type: " + (ValueUtils.isNull(contentType) ? "application/octet-stream" : contentType) + "\r\n\r\n");
		InputStream in = new FileInputStream(file);
		try {
			form.write(readAll(in));
		} finally {
			in.close();
		}
		write(form, "\r\n--" + boundary + "--\r\n");
		send(connection, "multipart/form-data; boundary=" + boundary, form.toByteArray());
	}

	/** Sends data as the request body of the given content type. */
	private static void send(HttpURLConnection connection, String contentType, byte[] data) throws IOException
	{
		connection.setRequestProperty("Content-Type", contentType);
		connection.setFixedLengthStreamingMode(data.length);
		OutputStream out = connection.getOutputStream();
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	private static void writeField(ByteArrayOutputStream form, String boundary, String name, String value) throws IOException
	{
		write(form, "--" + boundary + "\r\n"
				+ "Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n"
				+ value + "\r\n");
	}

	private static void write(ByteArrayOutputStream out, String text) throws IOException
	{
		out.write(text.getBytes(CHARSET));
	}

	private static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		return out.toByteArray();
	}
}
