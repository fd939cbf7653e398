/*
 * Stand-in for the game's own web servers (api.example, service.example, ap.appmaker.example),
 * which cannot be reached here: ranking2.php, playerDataMake/Update/Get.php, getTime.php,
 * adServerDataLoad.php, otherPHP/bannerBreakDataSet.php, the own-app lists and images under
 * php/newApp/. A JDK HTTP server on 127.0.0.1 (ephemeral port); the code's http:// URLs stay as
 * written and reach it as an HTTP proxy (useAsProxy sets http.proxyHost/http.proxyPort), so it
 * dispatches on the path of the absolute request URI. Replies are computed from what it was sent:
 * it stores scores and names and ranks them, keeps player data by UUID, tells its clock's time,
 * and reads ad weights and own-app lists from its data file (stubs/server/standin-data.txt, or the
 * file named by the system property standin.data). Other stand-ins may add contexts via http().
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StandInServer {

	private final HttpServer server;
	private final ExecutorService executor;
	/** appName + " " + scoreNo -> UUID -> best score. */
	private final Map<String, Map<String, Long>> scores = new HashMap<String, Map<String, Long>>();
	/** appName + " " + UUID -> uploaded key/value pairs, in upload order. */
	private final Map<String, Map<String, String>> players = new HashMap<String, Map<String, String>>();
	/** Section name -> text of the data file: "adWeights" and the newApp list files. */
	private final Map<String, String> data = new HashMap<String, String>();
	private final List<Map<String, String>> breakReports = new ArrayList<Map<String, String>>();
	private final Map<String, Integer> requestCounts = new HashMap<String, Integer>();

	private StandInServer() throws IOException {
		readData(new File(System.getProperty("standin.data", "stubs/server/standin-data.txt")));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "StandInServer");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		context("/php/ranking2.php", this::ranking);
		context("/php/playerDataMake.php", this::playerDataPut);
		context("/php/playerDataUpdate.php", this::playerDataPut);
		context("/php/playerDataGet.php", this::playerDataGet);
		context("/php/getTime.php", this::time);
		context("/php/adServerDataLoad.php", p -> data("adWeights"));
		context("/php/otherPHP/bannerBreakDataSet.php", this::breakReport);
		server.createContext("/php/newApp/", this::newApp);
		server.start();
	}

	public static StandInServer start() {
		try {
			return new StandInServer();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** Points the JVM's http:// connections at this server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
	}

	public void clearProxy() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	public HttpServer http() {
		return server;
	}

	/** Replaces the adServerDataLoad.php reply ("key~n~key~n..."). */
	public synchronized void setAdWeights(String weights) {
		data.put("adWeights", weights);
	}

	/** The pairs stored for a player, or null if none were sent. */
	public synchronized Map<String, String> playerData(String appName, String uuid) {
		Map<String, String> p = players.get(appName + " " + uuid);
		return p == null ? null : new LinkedHashMap<String, String>(p);
	}

	/** The best score stored for a player under scoreNo ("score1".."score3"), or null. */
	public synchronized Long score(String appName, String scoreNo, String uuid) {
		Map<String, Long> board = scores.get(appName + " " + scoreNo);
		return board == null ? null : board.get(uuid);
	}

	/** How many requests reached the path (e.g. "/php/ranking2.php"). */
	public synchronized int requestCount(String path) {
		Integer n = requestCounts.get(path);
		return n == null ? 0 : n;
	}

	public synchronized List<Map<String, String>> breakReports() {
		return new ArrayList<Map<String, String>>(breakReports);
	}

	private interface Reply {
		String answer(Map<String, String> params) throws IOException;
	}

	private void context(String path, Reply reply) {
		server.createContext(path, exchange -> {
			try {
				Map<String, String> params = readForm(exchange);
				String answer;
				synchronized (this) {
					count(exchange);
					answer = reply.answer(params);
				}
				send(exchange, 200, "text/plain; charset=UTF-8", answer.getBytes(StandardCharsets.UTF_8));
			} catch (RuntimeException e) {
				send(exchange, 500, "text/plain; charset=UTF-8", e.toString().getBytes(StandardCharsets.UTF_8));
			}
		});
	}

	/** hiScore~totalUsers~myRank~ then score~name~rank for the top rankingNum players. */
	private String ranking(Map<String, String> p) {
		String app = p.getOrDefault("appName", "");
		String uuid = p.getOrDefault("UUID", "");
		Map<String, Long> board = scores.computeIfAbsent(app + " " + p.getOrDefault("scoreNo", ""),
				k -> new HashMap<String, Long>());
		long sent = parseLong(p.get("score"));
		Long old = board.get(uuid);
		board.put(uuid, old == null ? sent : Math.max(old, sent));
		long hi = board.get(uuid);
		List<Map.Entry<String, Long>> sorted = new ArrayList<Map.Entry<String, Long>>(board.entrySet());
		Collections.sort(sorted, (a, b) -> Long.compare(b.getValue(), a.getValue()));
		int limit = (int) Math.min(sorted.size(), Math.max(0, parseLong(p.getOrDefault("rankingNum", "100"))));
		StringBuilder out = new StringBuilder();
		out.append(hi).append('~').append(sorted.size()).append('~').append(rankOf(sorted, hi)).append('~');
		String nameKey = p.getOrDefault("nameLanguage", "userNameEN");
		for (int i = 0; i < limit; i++) {
			Map.Entry<String, Long> e = sorted.get(i);
			Map<String, String> player = players.get(app + " " + e.getKey());
			String name = player == null ? "" : player.getOrDefault(nameKey, "");
			out.append(e.getValue()).append('~').append(name.replace("~", " ")).append('~')
					.append(rankOf(sorted, e.getValue())).append('~');
		}
		return out.toString();
	}

	/** 1 + the number of players with a higher score (equal scores share a rank). */
	private static int rankOf(List<Map.Entry<String, Long>> sorted, long score) {
		int rank = 1;
		for (Map.Entry<String, Long> e : sorted) {
			if (e.getValue() > score) {
				rank++;
			}
		}
		return rank;
	}

	private String playerDataPut(Map<String, String> p) {
		Map<String, String> player = players.computeIfAbsent(p.getOrDefault("appName", "") + " " + p.getOrDefault("UUID", ""),
				k -> new LinkedHashMap<String, String>());
		for (Map.Entry<String, String> e : p.entrySet()) {
			if (!e.getKey().equals("appName") && !e.getKey().equals("UUID")) {
				player.put(e.getKey(), e.getValue());
			}
		}
		return "1";
	}

	/** key~value~key~value... of the player's stored pairs ("" for an unknown player). */
	private String playerDataGet(Map<String, String> p) {
		Map<String, String> player = players.get(p.getOrDefault("appName", "") + " " + p.getOrDefault("UUID", ""));
		StringBuilder out = new StringBuilder();
		if (player != null) {
			for (Map.Entry<String, String> e : player.entrySet()) {
				out.append(e.getKey()).append('~').append(e.getValue().replace("~", " ")).append('~');
			}
		}
		return out.toString();
	}

	/** year~month~day~hour~minute of this machine's clock. */
	private String time(Map<String, String> p) {
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.YEAR) + "~" + (c.get(Calendar.MONTH) + 1) + "~" + c.get(Calendar.DAY_OF_MONTH) + "~"
				+ c.get(Calendar.HOUR_OF_DAY) + "~" + c.get(Calendar.MINUTE);
	}

	private String breakReport(Map<String, String> p) {
		breakReports.add(p);
		return "1";
	}

	/** php/newApp/...: a placeholder image for image names, else the list file from the data. */
	private void newApp(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String name = path.substring("/php/newApp/".length());
		String text;
		synchronized (this) {
			count(exchange);
			text = data.get(name);
		}
		String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		if (ext.equals("png") || ext.equals("gif") || ext.equals("jpg") || ext.equals("jpeg")) {
			send(exchange, 200, "image/" + (ext.equals("jpg") ? "jpeg" : ext), image(name, ext.equals("jpg") ? "jpeg" : ext));
		} else if (text != null) {
			send(exchange, 200, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
		} else {
			send(exchange, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	/** A 64x64 image in a colour taken from its name, with a border. */
	private static byte[] image(String name, String format) throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(0x404040 | (name.hashCode() & 0xbfbfbf)));
		g.fillRect(0, 0, 64, 64);
		g.setColor(Color.WHITE);
		g.drawRect(0, 0, 63, 63);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, format, out);
		return out.toByteArray();
	}

	private String data(String section) {
		String text = data.get(section);
		return text == null ? "" : text;
	}

	/** Sections start at a "[name]" line; lines starting with '#' outside sections are comments. */
	private void readData(File file) throws IOException {
		if (!file.exists()) {
			return;
		}
		String section = null;
		StringBuilder text = new StringBuilder();
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			if (line.startsWith("[") && line.endsWith("]")) {
				if (section != null) {
					data.put(section, text.toString().trim());
				}
				section = line.substring(1, line.length() - 1);
				text.setLength(0);
			} else if (section != null) {
				text.append(line).append('\n');
			}
		}
		if (section != null) {
			data.put(section, text.toString().trim());
		}
	}

	private void count(HttpExchange exchange) {
		String path = exchange.getRequestURI().getPath();
		requestCounts.put(path, requestCount(path) + 1);
	}

	private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		InputStream in = exchange.getRequestBody();
		String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		in.close();
		String query = exchange.getRequestURI().getRawQuery();
		for (String part : ((query == null ? "" : query + "&") + body).split("&")) {
			if (part.length() == 0) {
				continue;
			}
			int eq = part.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), "UTF-8");
			params.put(key, eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
		}
		return params;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static long parseLong(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
