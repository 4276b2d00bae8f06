package server;

/**
 * Part of the stand-in for the app's backend: what a handler answers, sent as the envelope
 * {"responseCode","msgInfo","data"}. The app routes code 0 with data to the screen's parser,
 * code 0 with only a message or with nothing to its message / no-result hooks, any other code to
 * its failure hook.
 */
public final class Reply {
	final int code;
	final String message;
	final Object data;

	private Reply(int code, String message, Object data) {
		this.code = code;
		this.message = message;
		this.data = data;
	}

	/** Success with a data object (serialised with Gson; must be a JSON object). */
	public static Reply data(Object data) {
		return new Reply(0, "", data);
	}

	/** Success with only a message. */
	public static Reply message(String message) {
		return new Reply(0, message, null);
	}

	/** Success with neither data nor message. */
	public static Reply none() {
		return new Reply(0, "", null);
	}

	/** Failure with a non-zero code and its message. */
	public static Reply fail(int code, String message) {
		return new Reply(code, message, null);
	}
}
