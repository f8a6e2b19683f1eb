package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the game's own server (rank list, score upload, gift codes), which cannot be had.
 * Speaks mm.qmxy.net.GameData's protocol on localhost: GET /{See,PASS,getCDKey,cdkey}?userid=..,
 * answering the command name on the first line and tab-separated lines after it.
 * Run: java stubserver.GameServer [port] (default 8910), or GameServer.start(port).
 */
public class GameServer {
	private final Map<String, long[]> best = new HashMap<String, long[]>(); // userid -> {score, time}
	private final Map<String, Integer> codes = new HashMap<String, Integer>(); // unused code -> type
	private final Map<String, Integer> issued = new HashMap<String, Integer>(); // userid+type -> count
	private final Random random = new Random();

	public static HttpServer start(int port) throws IOException {
		final GameServer s = new GameServer();
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", (HttpExchange ex) -> {
			String body;
			try {
				body = s.answer(ex.getRequestURI().getPath().substring(1), query(ex.getRequestURI().getRawQuery()));
			} catch (RuntimeException e) {
				body = "ready\n" + e;
			}
			byte[] b = body.getBytes("UTF-8");
			ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
			ex.sendResponseHeaders(200, b.length);
			OutputStream o = ex.getResponseBody();
			o.write(b);
			o.close();
		});
		http.start();
		return http;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8910;
		start(port);
		System.out.println("GameServer on http://127.0.0.1:" + port);
	}

	private static Map<String, String> query(String q) throws IOException {
		Map<String, String> m = new HashMap<String, String>();
		if (q != null)
			for (String p : q.split("&")) {
				int i = p.indexOf('=');
				if (i > 0)
					m.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
			}
		return m;
	}

	synchronized String answer(String cmd, Map<String, String> q) {
		String user = q.get("userid");
		if (user == null || user.isEmpty())
			return "ready\nno userid";
		switch (cmd) {
		case "PASS": {
			long score = Long.parseLong(q.get("score"));
			long[] b = best.get(user);
			if (b == null || score > b[0])
				best.put(user, new long[] { score, System.currentTimeMillis() });
			return "PASS\n" + mine(user, ranking());
		}
		case "See": {
			List<String> r = ranking();
			int start = Integer.parseInt(q.get("start"));
			int count = Integer.parseInt(q.get("count"));
			StringBuilder sb = new StringBuilder("See\n").append(mine(user, r));
			for (int i = Math.max(start, 1) - 1; i < r.size() && i < start - 1 + count; i++) {
				long[] b = best.get(r.get(i));
				sb.append('\n').append(i + 1).append('\t').append(r.get(i)).append('\t').append(b[1]).append('\t')
						.append(b[0]);
			}
			return sb.toString();
		}
		case "getCDKey": {
			int type = Integer.parseInt(q.get("type"));
			String key = user + "\t" + type;
			Integer n = issued.get(key);
			if (n != null)
				return "getCDKeyCount\n" + n;
			String code;
			do {
				code = Long.toString(Math.abs(random.nextLong()), 36).toUpperCase();
			} while (codes.containsKey(code));
			codes.put(code, type);
			issued.put(key, 1);
			return "getCDKey\n" + code;
		}
		case "cdkey": {
			Integer type = codes.remove(q.get("code"));
			return "cdkey\n" + (type == null ? 0 : type);
		}
		default:
			return "ready\nunknown command " + cmd;
		}
	}

	/** User ids by best score, highest first; equal scores by who reached them first. */
	private List<String> ranking() {
		List<String> r = new ArrayList<String>(best.keySet());
		r.sort((a, b) -> {
			long[] x = best.get(a), y = best.get(b);
			return x[0] != y[0] ? Long.compare(y[0], x[0]) : Long.compare(x[1], y[1]);
		});
		return r;
	}

	private String mine(String user, List<String> r) {
		long[] b = best.get(user);
		return b == null ? "0\t0" : (r.indexOf(user) + 1) + "\t" + b[0];
	}
}
