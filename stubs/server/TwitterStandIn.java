/*
 * Stand-in for the Twitter API (a sign-in service, not rebuilt) as twitter4j 4.0.7 calls it:
 * OAuth 1.0a oauth/request_token, oauth/authorize (the browser step: it signs a player in and
 * redirects to the app's callback with a verifier), oauth/access_token, and REST 1.1
 * statuses/update.json (text) and statuses/update_with_media.json (text + image, multipart).
 * It registers these on StandInServer; twitter4j reaches it through its own configuration
 * properties (pointTwitter4j sets twitter4j.oauth.*URL and twitter4j.restBaseURL, which twitter4j
 * reads over the plain oauth.*URL that TwitterActivity sets). twitter4j keeps some of its set-up
 * (its HTTP client) for the life of the JVM, so one stand-in should serve all of a JVM's tweets. It reads the OAuth Authorization
 * header, hands out request tokens, verifiers and access tokens, accepts a status update only with
 * an access token it issued, and keeps every post (token, text, image bytes).
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TwitterStandIn {

	/** One accepted status update. */
	public static class Post {
		public final long id;
		public final String accessToken;
		public final String text;
		/** The uploaded image (media[]), or null for a text update. */
		public final byte[] media;

		Post(long id, String accessToken, String text, byte[] media) {
			this.id = id;
			this.accessToken = accessToken;
			this.text = text;
			this.media = media;
		}
	}

	private final StandInServer server;
	private final SecureRandom random = new SecureRandom();
	/** request token -> secret, callback, verifier (set by the browser step). */
	private final Map<String, String[]> requestTokens = new HashMap<String, String[]>();
	/** access token -> secret, user id. */
	private final Map<String, String[]> accessTokens = new HashMap<String, String[]>();
	private final List<Post> posts = new ArrayList<Post>();
	private long nextStatusId = 1;
	private long nextUserId = 1;

	private TwitterStandIn(StandInServer server) {
		this.server = server;
		server.http().createContext("/oauth/request_token", this::requestToken);
		server.http().createContext("/oauth/authorize", this::authorize);
		server.http().createContext("/oauth/authenticate", this::authorize);
		server.http().createContext("/oauth/access_token", this::accessToken);
		server.http().createContext("/1.1/statuses/update.json", this::update);
		server.http().createContext("/1.1/statuses/update_with_media.json", this::update);
	}

	public static TwitterStandIn register(StandInServer server) {
		return new TwitterStandIn(server);
	}

	/** Points twitter4j's OAuth and REST URLs at this stand-in (twitter4j's system properties). */
	public void pointTwitter4j() {
		String base = "http://127.0.0.1:" + server.port();
		System.setProperty("twitter4j.oauth.requestTokenURL", base + "/oauth/request_token");
		System.setProperty("twitter4j.oauth.authorizationURL", base + "/oauth/authorize");
		System.setProperty("twitter4j.oauth.accessTokenURL", base + "/oauth/access_token");
		System.setProperty("twitter4j.oauth.authenticationURL", base + "/oauth/authenticate");
		System.setProperty("twitter4j.restBaseURL", base + "/1.1/");
		// twitter4j keeps its first HTTP client (and proxy) for the JVM; it reaches 127.0.0.1 directly.
		System.setProperty("twitter4j.http.proxyHost", "");
	}

	/** A signed-in player's access token pair {token, secret}, as a finished sign-in leaves it. */
	public synchronized String[] signIn() {
		String token = nextUserId + "-" + randomText(20);
		String secret = randomText(30);
		accessTokens.put(token, new String[] { secret, String.valueOf(nextUserId++) });
		return new String[] { token, secret };
	}

	public synchronized boolean isAccessToken(String token, String secret) {
		String[] t = accessTokens.get(token);
		return t != null && t[0].equals(secret);
	}

	public synchronized List<Post> posts() {
		return new ArrayList<Post>(posts);
	}

	private void requestToken(HttpExchange ex) throws IOException {
		Map<String, String> oauth = oauthHeader(ex);
		oauth.putAll(form(new String(readBody(ex), StandardCharsets.UTF_8)));
		oauth.putAll(form(ex.getRequestURI().getRawQuery()));
		String reply;
		synchronized (this) {
			// Unlike Twitter, this stub checks neither the OAuth signature nor the consumer key,
			// so any request gets a token.
			String token = randomText(20);
			String secret = randomText(30);
			requestTokens.put(token, new String[] { secret, oauth.getOrDefault("oauth_callback", "oob"), null });
			reply = "oauth_token=" + token + "&oauth_token_secret=" + secret + "&oauth_callback_confirmed=true";
		}
		send(ex, 200, "text/html; charset=utf-8", reply);
	}

	/** The browser step: the player signs in; the answer redirects to the callback. */
	private void authorize(HttpExchange ex) throws IOException {
		String token = form(ex.getRequestURI().getRawQuery()).get("oauth_token");
		String location = null;
		synchronized (this) {
			String[] t = token == null ? null : requestTokens.get(token);
			// Unlike Twitter, which shows a sign-in page and waits for the player to allow the
			// app, this stub issues the verifier and redirects at once.
			if (t != null && t[2] == null) {
				t[2] = randomText(16);
				location = t[1] + (t[1].indexOf('?') == -1 ? "?" : "&") + "oauth_token=" + token + "&oauth_verifier=" + t[2];
			}
		}
		if (location == null) {
			send(ex, 400, "text/plain; charset=utf-8", "unknown request token");
			return;
		}
		ex.getResponseHeaders().set("Location", location);
		send(ex, 302, "text/plain; charset=utf-8", location);
	}

	private void accessToken(HttpExchange ex) throws IOException {
		Map<String, String> oauth = oauthHeader(ex);
		oauth.putAll(form(new String(readBody(ex), StandardCharsets.UTF_8)));
		String reply = null;
		synchronized (this) {
			String token = oauth.get("oauth_token");
			String[] t = token == null ? null : requestTokens.get(token);
			if (t != null && t[2] != null && t[2].equals(oauth.get("oauth_verifier"))) {
				requestTokens.remove(token);
				String[] pair = signIn();
				reply = "oauth_token=" + pair[0] + "&oauth_token_secret=" + pair[1] + "&user_id="
						+ accessTokens.get(pair[0])[1] + "&screen_name=player" + accessTokens.get(pair[0])[1];
			}
		}
		if (reply == null) {
			send(ex, 401, "text/plain; charset=utf-8", "Invalid request token or verifier.");
		} else {
			send(ex, 200, "text/html; charset=utf-8", reply);
		}
	}

	private void update(HttpExchange ex) throws IOException {
		Map<String, String> oauth = oauthHeader(ex);
		byte[] body = readBody(ex);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		String text;
		byte[] media = null;
		if (type != null && type.startsWith("multipart/form-data")) {
			Map<String, byte[]> parts = multipart(body, type.substring(type.indexOf("boundary=") + 9));
			text = parts.containsKey("status") ? new String(parts.get("status"), StandardCharsets.UTF_8) : null;
			media = parts.get("media[]");
		} else {
			text = form(new String(body, StandardCharsets.UTF_8)).get("status");
		}
		String reply = null;
		int code = 200;
		synchronized (this) {
			String token = oauth.get("oauth_token");
			// Only the access token is looked up here: unlike Twitter, this stub ignores the
			// signature and token secret. It also accepts a repeated or over-long status, which
			// Twitter refuses.
			String[] t = token == null ? null : accessTokens.get(token);
			if (t == null) {
				code = 401;
				reply = "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}";
			} else if (text == null || ex.getRequestURI().getPath().endsWith("with_media.json") && media == null) {
				code = 403;
				reply = "{\"errors\":[{\"code\":170,\"message\":\"Missing required parameter.\"}]}";
			} else {
				Post post = new Post(nextStatusId++, token, text, media);
				posts.add(post);
				SimpleDateFormat f = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
				f.setTimeZone(TimeZone.getTimeZone("UTC"));
				String date = f.format(new Date());
				reply = "{\"created_at\":\"" + date + "\",\"id\":" + post.id + ",\"id_str\":\"" + post.id
						+ "\",\"text\":\"" + json(text) + "\",\"truncated\":false,\"user\":{\"id\":" + t[1]
						+ ",\"id_str\":\"" + t[1] + "\",\"name\":\"player" + t[1] + "\",\"screen_name\":\"player"
						+ t[1] + "\",\"created_at\":\"" + date + "\"}}";
			}
		}
		send(ex, code, "application/json; charset=utf-8", reply);
	}

	/** The oauth_* parameters of the Authorization header (OAuth k="v", ...), decoded. */
	private static Map<String, String> oauthHeader(HttpExchange ex) throws IOException {
		Map<String, String> out = new HashMap<String, String>();
		String h = ex.getRequestHeaders().getFirst("Authorization");
		if (h != null) {
			Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(h);
			while (m.find()) {
				out.put(m.group(1), URLDecoder.decode(m.group(2), "UTF-8"));
			}
		}
		return out;
	}

	private static Map<String, String> form(String text) throws IOException {
		Map<String, String> out = new HashMap<String, String>();
		if (text == null || text.isEmpty()) {
			return out;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return out;
	}

	/** The parts of a multipart/form-data body by field name. */
	private static Map<String, byte[]> multipart(byte[] body, String boundary) {
		Map<String, byte[]> out = new HashMap<String, byte[]>();
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
			if (head == -1 || !name.find() || name.start() > head) {
				continue;
			}
			String content = part.substring(head + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			out.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
		}
		return out;
	}

	private static String json(String s) {
		StringBuilder b = new StringBuilder();
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				b.append('\\').append(c);
			} else if (c < 0x20) {
				b.append(String.format("\\u%04x", (int) c));
			} else {
				b.append(c);
			}
		}
		return b.toString();
	}

	private String randomText(int n) {
		String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < n; i++) {
			b.append(chars.charAt(random.nextInt(chars.length())));
		}
		return b.toString();
	}

	private static byte[] readBody(HttpExchange ex) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = ex.getRequestBody();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
