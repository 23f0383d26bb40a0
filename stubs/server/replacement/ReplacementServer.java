// A replacement for the app's backend (ApiConstant.API_HOST), which can't be had here. It serves
// on 127.0.0.1 the API that helper/ApiHelpter and the ApiConstant urls build (path /api.php with
// op/type params), the detail pages /a/<aid>.html and
// /a/<aid>_<n>.html, and tiny PNGs for the image urls it emits. Its content is seeded from
// stubs/data/seed.json (system property "replacement.seed" overrides the path); comments, dings,
// favourites, subscriptions, read marks, feedback, users and read-circle events live in memory,
// and every answer is computed from that state.
package replacement;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.ToLongFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Serves the app's HTTP API from in-memory state built from a seed file. Each request goes handle,
 * then params, then route; route sends /api.php to api(), which switches on op and then on type.
 * Every answer is one of three kinds: a JSON map built by map() and result(), an HTML page, or a
 * PNG. Routing runs under this object's monitor, so the four pool threads never touch the maps and
 * lists at the same time.
 */
public final class ReplacementServer {
	/**
	 * Matches /a/42.html and /a/42_3.html; route turns a missing _<n> into page 1, so /a/42.html
	 * and /a/42_1.html give the same page.
	 */
	private static final Pattern DETAIL = Pattern.compile("/a/(\\d+)(?:_(\\d+))?\\.html");
	private static final String JSON = "application/json; charset=utf-8";
	private static final String HTML = "text/html; charset=utf-8";

	private final HttpServer http;
	private final ExecutorService pool;
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	/** http://127.0.0.1:<port>/ and the API url on it. */
	private final String base;
	/**
	 * Every API URL handed out (channel and topic urls, comment ding and reply urls, subscribe
	 * urls) is built from this string, so links follow the port actually bound.
	 */
	private final String api;

	// Seeded content.
	private final Data.Seed seed;
	/** Articles newest first (by id). */
	private final List<Data.Article> articles = new ArrayList<Data.Article>();
	/**
	 * Every lookup by aid goes through this index. It holds the same objects as articles, so the
	 * senddate set through one list is seen through the other.
	 */
	private final Map<Long, Data.Article> articleById = new HashMap<Long, Data.Article>();
	/** Hot word → hit count (search bumps it). */
	private final Map<String, Integer> hotwords = new LinkedHashMap<String, Integer>();

	// State changed by the app's actions.
	private final Map<String, Data.User> users = new HashMap<String, Data.User>();
	/**
	 * Kept in creation order. Because ids come from nextId, they rise along the list; listings
	 * reverse it to get newest first.
	 */
	private final List<Data.Comment> comments = new ArrayList<Data.Comment>();
	/** openid → aid → time collected (s), in the order added. */
	private final Map<String, LinkedHashMap<Long, Long>> favourites = new HashMap<String, LinkedHashMap<Long, Long>>();
	/** openid → topic id → subscribe time (s), in the order subscribed. */
	private final Map<String, LinkedHashMap<Integer, Long>> subscriptions = new HashMap<String, LinkedHashMap<Integer, Long>>();
	/** openid ("" = anonymous) → aids marked read. */
	private final Map<String, Set<Long>> readMarks = new HashMap<String, Set<Long>>();
	/**
	 * Read-circle entries of all users in creation order; readCircle filters them by openid and
	 * reverses them.
	 */
	private final List<Data.Event> events = new ArrayList<Data.Event>();
	private final List<Data.Feedback> feedback = new ArrayList<Data.Feedback>();
	/**
	 * One counter is shared by comments, replies and events. Their ids therefore never clash, and
	 * a later object always gets a larger id, which the id cutoffs in cursorPage rely on.
	 */
	private long nextId = 1;

	private ReplacementServer(int port) throws IOException {
		// The default path is relative to the working directory of the JVM.
		String seedPath = System.getProperty("replacement.seed", "stubs/data/seed.json");
		try (Reader in = Files.newBufferedReader(Paths.get(seedPath), StandardCharsets.UTF_8)) {
			seed = gson.fromJson(in, Data.Seed.class);
		}
		long now = now();
		for (Data.Article a : seed.articles) {
			articles.add(a);
			articleById.put(a.id, a);
		}
		// The articles are sorted newest id first. Article i is then dated i times two hours
		// before start: with three articles, the newest gets now, the next now - 7200 and the
		// third now - 14400.
		Collections.sort(articles, (x, y) -> Long.compare(y.id, x.id));
		for (int i = 0; i < articles.size(); i++) {
			articles.get(i).senddate = now - 7200L * i;
		}
		// Every seed hot word starts at zero hits. The LinkedHashMap keeps seed order, which
		// topHotwords preserves among ties.
		for (String w : seed.hotwords) {
			hotwords.put(w, 0);
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		// With port 0 the OS picks a free port. Reading it back from the bound address puts the
		// real port into base and api.
		base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		api = base + "api.php";
		// Four daemon threads run the exchanges; as daemons they do not by themselves keep the JVM
		// alive.
		pool = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "replacement-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		// A single context on "/" receives every path; route does all the dispatching.
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts the server on 127.0.0.1:port (0 = any free port). */
	public static ReplacementServer start(int port) {
		// An IOException, such as an unreadable seed file or a port already in use, is rethrown
		// unchecked, so callers need no throws clause.
		try {
			return new ReplacementServer(port);
		} catch (IOException e) {
			throw new IllegalStateException("replacement server: " + e, e);
		}
	}

	public void stop() {
		// A delay of 0 stops at once without waiting for exchanges in progress; the pool is then
		// interrupted.
		http.stop(0);
		pool.shutdownNow();
	}

	/** Runs on port 18080 (or args[0]) until killed. */
	public static void main(String[] args) {
		// A non-numeric args[0] makes parseInt throw before anything starts.
		ReplacementServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
		System.out.println("replacement server on " + server.api);
	}

	// ---------------------------------------------------------------- HTTP

	/** One answer: status, content type, body (empty body = no content). */
	private static final class Answer {
		final int status;
		final String type;
		final byte[] body;

		Answer(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		Answer answer;
		try {
			// Parameters are read outside the lock, because reading the body can block. Only
			// routing, which reads and changes the shared state, runs under the monitor, one
			// request at a time.
			Map<String, String> p = params(ex);
			synchronized (this) {
				answer = route(ex.getRequestURI().getPath(), p);
			}
		} catch (Exception e) {
			// Any exception thrown while parsing or routing becomes HTTP 500 with a status-0 JSON
			// body carrying the exception text.
			answer = new Answer(500, JSON, gson.toJson(result(0, "server error: " + e)).getBytes(StandardCharsets.UTF_8));
		}
		ex.getResponseHeaders().set("Content-Type", answer.type);
		// Only JSON answers get no-cache, so lists and flags are fetched again each time, while
		// pages and PNGs may be cached.
		if (answer.type.equals(JSON)) {
			ex.getResponseHeaders().set("Cache-Control", "no-cache");
		}
		// HttpServer reads -1 as "no body" and 0 as chunked. An empty body, such as version() when
		// nothing is newer, therefore goes out as -1 and nothing is written.
		ex.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
		if (answer.body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(answer.body);
			}
		}
		ex.close();
	}

	/** Query and body merged (the body wins); in the body (the app percent-encodes its values) '+' stays '+'. */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		// The query is decoded form-style with '+' as a space, so ?q=a+b gives "a b".
		parseInto(p, ex.getRequestURI().getRawQuery(), true);
		try (InputStream in = ex.getRequestBody()) {
			// The body is parsed second, so a key sent in both places keeps the body's value.
			parseInto(p, new String(in.readAllBytes(), StandardCharsets.UTF_8), false);
		}
		return p;
	}

	private static void parseInto(Map<String, String> p, String s, boolean plusIsSpace) {
		if (s == null) {
			return;
		}
		// "a=1&&b&c=" yields a→1, b→"" and c→"": empty pairs are skipped, and a pair without '='
		// becomes a key with an empty value. A repeated key keeps its last value.
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			p.put(decode(key, plusIsSpace), decode(value, plusIsSpace));
		}
	}

	/** Decodes only valid %XX sequences; a bad '%' and raw UTF-8 text stay as they are. */
	private static String decode(String s, boolean plusIsSpace) {
		// Bytes are collected and decoded as UTF-8 only at the end. This lets a character spread
		// over several %XX sequences, such as a three-byte one, come back as one character.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < s.length();) {
			char c = s.charAt(i);
			// Two hex digits must follow the '%'. "%zz", or a '%' near the end with fewer than two
			// characters after it, is kept as text.
			if (c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0
					&& Character.digit(s.charAt(i + 2), 16) >= 0) {
				out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 3;
			} else if (c == '+' && plusIsSpace) {
				out.write(' ');
				i++;
			} else {
				// A raw character, including one outside the BMP, is re-encoded to UTF-8 bytes so
				// it can sit among the decoded bytes.
				int cp = s.codePointAt(i);
				out.writeBytes(new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8));
				i += Character.charCount(cp);
			}
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private Answer route(String path, Map<String, String> p) throws IOException {
		if (path.equals("/api.php")) {
			return api(p);
		}
		// "/a/7_2.html" becomes detailPage(7, 2). An aid too large for a long makes parseLong
		// throw, and handle turns that into a 500.
		Matcher m = DETAIL.matcher(path);
		if (m.matches()) {
			return detailPage(Long.parseLong(m.group(1)), m.group(2) == null ? 1 : Integer.parseInt(m.group(2)));
		}
		// The related-reading links on detail pages point here; they show page 1 of the article
		// named by aid.
		if (path.equals("/relevant_news")) {
			return detailPage(longParam(p, "aid", 0), 1);
		}
		// Any /img/…png path gets a generated image; the name need not match an article, topic or
		// user.
		if (path.startsWith("/img/") && path.endsWith(".png")) {
			return new Answer(200, "image/png", png(path));
		}
		// The page that the url in the version answer points to.
		if (path.equals("/app.html")) {
			return html(200, "<html><head><meta charset='utf-8'><title>" + esc(seed.version.name)
					+ "</title></head><body><h1>健康资讯 " + esc(seed.version.name) + "</h1><p>"
					+ esc(seed.version.desc).replace("\n", "<br>") + "</p></body></html>");
		}
		return html(404, "<html><body>404 " + esc(path) + "</body></html>");
	}

	private Answer json(Object o) {
		return new Answer(200, JSON, gson.toJson(o).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * HTTP 404 with a status-0 JSON body; used for unknown op or type values and for items that do
	 * not exist.
	 */
	private Answer notFound(String msg) {
		return new Answer(404, JSON, gson.toJson(result(0, msg)).getBytes(StandardCharsets.UTF_8));
	}

	private static Answer html(int status, String html) {
		return new Answer(status, HTML, html.getBytes(StandardCharsets.UTF_8));
	}

	/** A tiny solid PNG whose colour follows the file name. */
	private static byte[] png(String name) throws IOException {
		BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		// The hue comes from the low eight bits of the path's hashCode, with fixed saturation and
		// brightness. The same path therefore always gets the same colour.
		int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
		for (int y = 0; y < 8; y++) {
			for (int x = 0; x < 8; x++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	// ---------------------------------------------------------------- API dispatch

	private Answer api(Map<String, String> p) {
		// A missing op, type or openid reads as "", and an empty openid means an anonymous caller.
		String op = p.getOrDefault("op", "");
		String type = p.getOrDefault("type", "");
		String openid = p.getOrDefault("openid", "");
		// The user record is refreshed before the op runs, so the names rendered in this same
		// answer already reflect it.
		if (!openid.isEmpty() && p.containsKey("username")) {
			upsertUser(p);
		}
		switch (op) {
		case "type":
			return json(channels());
		case "list":
			return json(articleList(p));
		case "other":
			return other(type, p);
		case "search":
			return json(type.equals("hotword") ? hotwordSuggest(p.getOrDefault("q", "")) : search(p));
		case "special":
			return special(type, p);
		case "subscribe":
			return subscribe(type, openid, p);
		case "comment":
			return comment(type, openid, p);
		case "collection":
			return collection(type, openid, p);
		case "readcircle":
			return json(readCircle(openid, p));
		case "feedback":
			return type.equals("list") ? json(feedbackList()) : json(addFeedback(openid, p));
		case "user":
			return json(openid.isEmpty() ? result(0, "缺少openid") : result(1, "ok"));
		case "version":
			// The code is cut to int; a missing or non-numeric code counts as 0, which makes any
			// seeded version newer.
			return version((int) longParam(p, "code", 0));
		default:
			return notFound("unknown op " + op);
		}
	}

	// ---------------------------------------------------------------- content

	private Map<String, Object> channels() {
		// Each channel carries ready-made URLs for its flash, pinned and list queries. searchdata
		// holds the eight most searched hot words, joined by commas.
		List<Object> list = new ArrayList<Object>();
		for (Data.Channel c : seed.channels) {
			list.add(map("id", c.id, "typename", c.typename, "has_ad_sdk", c.has_ad_sdk,
					"flashurl", api + "?op=other&type=flash&tid=" + c.id + "&row=5",
					"topurl", api + "?op=other&type=top&tid=" + c.id + "&row=5",
					"typeurl", api + "?op=list&tid=" + c.id));
		}
		return map("columndata", list, "searchdata", String.join(",", topHotwords(8)));
	}

	/** op=list&tid=T (the channel's articles, pinned ones apart) or op=list&specid=S (a topic's). */
	@SuppressWarnings("unchecked")
	private Map<String, Object> articleList(Map<String, String> p) {
		List<Data.Article> list = new ArrayList<Data.Article>();
		// A specid that names no topic, or no specid at all, leaves topic null, and the list then
		// falls back to tid, where 0 means all channels.
		Data.Topic topic = topic((int) longParam(p, "specid", 0));
		int tid = (int) longParam(p, "tid", 0);
		int pinned = 0;
		for (Data.Article a : articles) {
			// A topic list takes every article of the topic, pinned or not. A channel list leaves
			// out its pinned articles, which op=other&type=top serves.
			if (topic != null ? topic.aids.contains(a.id) : (!a.top && (tid == 0 || a.tid == tid))) {
				list.add(a);
			}
			// Counts the channel's pinned articles; it stays 0 for a topic list.
			pinned += topic == null && a.top && (tid == 0 || a.tid == tid) ? 1 : 0;
		}
		// The specid rendered is the listed topic when there is one; otherwise it is the first
		// topic holding the article.
		Map<String, Object> page = cursorPage(list, a -> a.id, true, p, a -> info(a, topic != null ? topic.id : specOf(a)));
		// A channel's count holds its pinned items (op=other&type=top) too: the app puts them
		// among the items it has loaded and compares those with the count.
		((Map<String, Object>) page.get("page")).put("count", list.size() + pinned);
		return page;
	}

	private Answer other(String type, Map<String, String> p) {
		int tid = (int) longParam(p, "tid", 0);
		// row defaults to 5, and tid 0 means every channel.
		int row = (int) longParam(p, "row", 5);
		if (type.equals("relative")) {
			// relative answers with a single article object rather than a list, or with a JSON 404
			// for an unknown aid.
			Data.Article a = articleById.get(longParam(p, "aid", 0));
			return a == null ? notFound("资讯不存在") : json(info(a, specOf(a)));
		}
		long except = longParam(p, "id", 0);
		List<Object> list = new ArrayList<Object>();
		for (Data.Article a : articles) {
			// flash and top pick flagged articles. Any other type takes every article except the
			// one whose id is given, so the current article is left out of its own related list.
			boolean wanted = type.equals("flash") ? a.flash : type.equals("top") ? a.top : a.id != except;
			// At most row items are kept, the newest first, since the scan runs over the
			// newest-first list.
			if (list.size() < row && wanted && (tid == 0 || a.tid == tid)) {
				list.add(info(a, specOf(a)));
			}
		}
		return type.equals("flash") || type.equals("top") || type.equals("interfix") ? json(list) : notFound("unknown type " + type);
	}

	/** op=search: q matched in title/description, [tid], paged by p (1-based) and size. */
	private Map<String, Object> search(Map<String, String> p) {
		String q = p.getOrDefault("q", "").trim();
		int tid = (int) longParam(p, "tid", 0);
		// A size or p below 1 is raised to 1.
		int size = (int) Math.max(1, longParam(p, "size", 20));
		int page = (int) Math.max(1, longParam(p, "p", 1));
		List<Object> found = new ArrayList<Object>();
		for (Data.Article a : articles) {
			// A blank q finds nothing, whatever the channel.
			if (!q.isEmpty() && (tid == 0 || a.tid == tid) && (contains(a.title, q) || contains(a.description, q))) {
				found.add(info(a, specOf(a)));
			}
		}
		// A query counts only on page 1 and only when it found something, so paging through
		// results adds no hits. A new word with results enters the hot words with a count of 1.
		if (!found.isEmpty() && page == 1) {
			hotwords.merge(q, 1, Integer::sum);
		}
		// With 45 hits and size 20, p 3 gives from 40 and to 45, five items with lastPage true. p
		// 4 gives from 45, an empty page, still with lastPage true.
		int from = Math.min((page - 1) * size, found.size());
		int to = Math.min(from + size, found.size());
		return map("data", found.subList(from, to), "page", map("count", found.size(), "p", page, "size", size),
				"lastPage", to >= found.size());
	}

	/** op=search&type=hotword: hot words (most searched first), then titles, holding q. */
	private Map<String, Object> hotwordSuggest(String q) {
		// The LinkedHashSet keeps hot words ahead of titles and drops a title that equals a hot
		// word already added.
		Set<String> words = new LinkedHashSet<String>();
		for (String w : topHotwords(hotwords.size())) {
			// An empty q matches every hot word (contains "" is true) while titles are skipped, so
			// the answer is the ten most searched words.
			if (contains(w, q)) {
				words.add(w);
			}
		}
		for (Data.Article a : articles) {
			if (!q.isEmpty() && contains(a.title, q)) {
				words.add(a.title);
			}
		}
		return map("keyword", String.join(",", new ArrayList<String>(words).subList(0, Math.min(10, words.size()))));
	}

	private List<String> topHotwords(int n) {
		List<String> words = new ArrayList<String>(hotwords.keySet());
		// Sorted by descending hits; List.sort is stable, so ties keep seed order.
		words.sort((x, y) -> hotwords.get(y) - hotwords.get(x));
		return words.subList(0, Math.min(n, words.size()));
	}

	private Answer special(String type, Map<String, String> p) {
		String openid = p.getOrDefault("openid", "");
		if (type.equals("channel")) {
			List<Object> list = new ArrayList<Object>();
			for (Data.TopicChannel c : seed.topicChannels) {
				// Topic channels have no pinned feed; their flashurl asks for three flash articles
				// from all channels.
				list.add(map("id", c.id, "name", c.name, "has_ad_sdk", 0, "flashurl", api + "?op=other&type=flash&row=3", "topurl", "",
						"typeurl", api + "?op=special&type=list&cid=" + c.id));
			}
			return json(map("data", list));
		}
		if (type.equals("list")) {
			int cid = (int) longParam(p, "cid", 0);
			List<Data.Topic> list = new ArrayList<Data.Topic>();
			for (Data.Topic t : seed.topics) {
				if (t.cid == cid) {
					list.add(t);
				}
			}
			// Newest topic id first, so that the id cutoffs of cursorPage apply, with topic ids as
			// keys.
			list.sort((x, y) -> y.id - x.id);
			return json(cursorPage(list, t -> t.id, true, p, t -> topicJson(t, openid)));
		}
		if (type.equals("info")) {
			Data.Topic t = topic((int) longParam(p, "specid", 0));
			return t == null ? notFound("专题不存在") : json(topicJson(t, openid));
		}
		return notFound("unknown type " + type);
	}

	// ---------------------------------------------------------------- subscriptions

	private Answer subscribe(String type, String openid, Map<String, String> p) {
		// computeIfAbsent creates an entry even for openid "", so "is" and the listings also work
		// for anonymous callers, who cannot add.
		LinkedHashMap<Integer, Long> subs = subscriptions.computeIfAbsent(openid, k -> new LinkedHashMap<Integer, Long>());
		Data.Topic topic = topic((int) longParam(p, "specid", 0));
		switch (type) {
		case "is":
			// Answers 1 only when specid names an existing topic that this openid has subscribed.
			return json(result(topic != null && subs.containsKey(topic.id) ? 1 : 0, ""));
		case "add":
		case "del":
			if (openid.isEmpty() || topic == null) {
				return json(result(0, openid.isEmpty() ? "请先登录" : "专题不存在"));
			}
			boolean add = type.equals("add");
			// State and event change only when add finds the topic absent or del finds it present.
			// A repeated add or del still answers success, without a second event.
			if (add ? !subs.containsKey(topic.id) : subs.containsKey(topic.id)) {
				if (add) {
					subs.put(topic.id, now());
				} else {
					subs.remove(topic.id);
				}
				event(openid, 3, add ? 1 : 2, topic.id, topic.title, topic.description, topicPic(topic),
						api + "?op=list&specid=" + topic.id, "");
			}
			return json(result(1, add ? "订阅成功" : "取消订阅成功"));
		case "sync":
			if (openid.isEmpty()) {
				return json(result(0, "请先登录"));
			}
			// The client's spec_ids are merged in, skipping unknown topics and ids already held,
			// so the first subscribe time is kept. The answer then lists every subscription in
			// subscribe order.
			for (long id : ids(p.get("spec_ids"))) {
				if (topic((int) id) != null && !subs.containsKey((int) id)) {
					subs.put((int) id, now());
				}
			}
			List<Object> data = new ArrayList<Object>();
			for (int id : subs.keySet()) {
				data.add(topicJson(topic(id), openid));
			}
			Map<String, Object> r = result(1, "同步成功");
			r.put("data", data);
			return json(r);
		case "new":
		case "readed":
			return json(subscribedArticles(openid, p, type.equals("readed")));
		case "markread":
			long aid = longParam(p, "aid", 0);
			if (!articleById.containsKey(aid)) {
				return json(result(0, "资讯不存在"));
			}
			// Set.add is true only the first time this openid marks this aid. The read_count of
			// the topic named by specid therefore rises once per user and article; without a valid
			// specid only the mark is stored. Anonymous marks go under "".
			if (readMarks.computeIfAbsent(openid, k -> new LinkedHashSet<Long>()).add(aid) && topic != null) {
				topic.read_count++;
			}
			return json(result(1, ""));
		case "push":
			List<Data.Article> unread = new ArrayList<Data.Article>();
			// unread gets the unread articles of the given or subscribed topics. count tells how
			// many there are, and data is the newest of them, left out when all are read.
			Map<Long, Integer> specOf = subscribedAids(openid, p, unread, false);
			Map<String, Object> push = map("page", map("count", unread.size(), "p", 1, "size", 1));
			if (!unread.isEmpty()) {
				push.put("data", info(unread.get(0), specOf.get(unread.get(0).id)));
			}
			return json(push);
		default:
			return notFound("unknown type " + type);
		}
	}

	/** The articles of the topics in specid (csv; else the user's subscriptions), read or unread. */
	private Map<String, Object> subscribedArticles(String openid, Map<String, String> p, boolean read) {
		List<Data.Article> list = new ArrayList<Data.Article>();
		Map<Long, Integer> specOf = subscribedAids(openid, p, list, read);
		return cursorPage(list, a -> a.id, true, p, a -> info(a, specOf.get(a.id)));
	}

	/** Fills out (newest first) and returns aid → the first listed topic holding it. */
	private Map<Long, Integer> subscribedAids(String openid, Map<String, String> p, List<Data.Article> out, boolean read) {
		// ids() returns a new mutable list, so the subscribed ids can be appended to it. A
		// non-empty specid takes the place of the subscriptions.
		List<Long> topicIds = ids(p.get("specid"));
		if (topicIds.isEmpty() && subscriptions.containsKey(openid)) {
			for (int id : subscriptions.get(openid).keySet()) {
				topicIds.add((long) id);
			}
		}
		Map<Long, Integer> specOf = new HashMap<Long, Integer>();
		for (long id : topicIds) {
			Data.Topic t = topic((int) id);
			// Topic ids that match nothing add no articles. putIfAbsent keeps the first listed
			// topic for an article found in several.
			for (long aid : t == null ? Collections.<Long>emptyList() : t.aids) {
				specOf.putIfAbsent(aid, t.id);
			}
		}
		Set<Long> marks = readMarks.getOrDefault(openid, Collections.<Long>emptySet());
		for (Data.Article a : articles) {
			// read keeps the marked articles and !read the unmarked ones. The scan over articles
			// keeps the newest id first, which cursorPage needs with idOrdered true.
			if (specOf.containsKey(a.id) && marks.contains(a.id) == read) {
				out.add(a);
			}
		}
		return specOf;
	}

	// ---------------------------------------------------------------- comments

	private Answer comment(String type, String openid, Map<String, String> p) {
		long aid = longParam(p, "aid", 0);
		switch (type) {
		case "list":
			List<Data.Comment> list = new ArrayList<Data.Comment>();
			for (Data.Comment c : comments) {
				if (c.aid == aid) {
					// Inserting at 0 reverses creation order, so the newest comment comes first
					// and ids descend.
					list.add(0, c);
				}
			}
			return json(cursorPage(list, c -> c.id, true, p, this::commentJson));
		case "count":
			int n = 0;
			for (Data.Comment c : comments) {
				n += c.aid == aid ? 1 : 0;
			}
			return json(map("count", n));
		case "add":
		case "reply":
			String content = p.getOrDefault("content", "").trim();
			Data.Article a = articleById.get(aid);
			// A reply needs an existing cid. Its aid may be left out, and the article is then
			// taken from the target comment.
			Data.Comment target = type.equals("reply") ? commentById(longParam(p, "cid", 0)) : null;
			if (a == null && target != null) {
				a = articleById.get(target.aid);
			}
			// Checks run in order: login, content, article, target. The message names the first of
			// the first two failures found, and otherwise a general failure.
			if (openid.isEmpty() || content.isEmpty() || a == null || (type.equals("reply") && target == null)) {
				return json(result(0, openid.isEmpty() ? "请先登录" : content.isEmpty() ? "评论内容不能为空" : "评论失败"));
			}
			if (target == null) {
				// Only the very last comment overall is compared. If the same user posts the same
				// text on the same article 5 s later, the answer is success and nothing is stored;
				// at 10 s or more, a new comment is stored.
				Data.Comment last = comments.isEmpty() ? null : comments.get(comments.size() - 1);
				if (last == null || !(last.openid.equals(openid) && last.aid == aid && last.content.equals(content)
						&& now() - last.inputtime < 10)) { // a retried request is not a second comment
					Data.Comment c = new Data.Comment();
					c.id = nextId++;
					c.aid = aid;
					c.openid = openid;
					c.content = content;
					c.inputtime = now();
					comments.add(c);
					event(openid, 1, 1, a.id, a.title, a.description, articlePic(a), articleUrl(a), content);
				}
				return json(result(1, "评论成功"));
			}
			// Replies get no retry check: each call stores one inside the target comment and logs
			// a type-2 event against its article.
			Data.Reply r = new Data.Reply();
			r.id = nextId++;
			r.cid = target.id;
			r.openid = openid;
			r.content = content;
			r.inputtime = now();
			target.replies.add(r);
			event(openid, 2, 1, a.id, a.title, a.description, articlePic(a), articleUrl(a), content);
			return json(result(1, "回复成功"));
		case "ding":
			// Each call adds one to goods, whoever calls, and count returns the new total.
			Data.Comment c = commentById(longParam(p, "id", 0));
			if (c == null) {
				return json(result(0, "评论不存在"));
			}
			c.goods++;
			Map<String, Object> answer = result(1, "");
			answer.put("count", c.goods);
			return json(answer);
		default:
			return notFound("unknown type " + type);
		}
	}

	private Data.Comment commentById(long id) {
		for (Data.Comment c : comments) {
			if (c.id == id) {
				return c;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- favourites

	private Answer collection(String type, String openid, Map<String, String> p) {
		LinkedHashMap<Long, Long> favs = favourites.computeIfAbsent(openid, k -> new LinkedHashMap<Long, Long>());
		long aid = longParam(p, "aid", 0);
		switch (type) {
		case "is":
			return json(result(favs.containsKey(aid) ? 1 : 0, ""));
		case "add":
			Data.Article a = articleById.get(aid);
			if (openid.isEmpty() || a == null) {
				return json(result(0, openid.isEmpty() ? "请先登录" : "资讯不存在"));
			}
			// A repeated add succeeds without a second event and keeps the first collection time.
			if (!favs.containsKey(aid)) {
				favs.put(aid, now());
				event(openid, 4, 1, aid, a.title, a.description, articlePic(a), articleUrl(a), "");
			}
			return json(result(1, "收藏成功"));
		case "del":
			if (openid.isEmpty()) {
				return json(result(0, "请先登录"));
			}
			// aid may be a csv such as "3,7". Ids that are not collected are ignored, and an event
			// is logged only when something was removed and the article exists.
			for (long id : ids(p.get("aid"))) {
				Data.Article article = articleById.get(id);
				if (favs.remove(id) != null && article != null) {
					event(openid, 4, 2, id, article.title, article.description, articlePic(article), articleUrl(article), "");
				}
			}
			return json(result(1, "取消收藏成功"));
		case "list":
			List<Data.Article> list = new ArrayList<Data.Article>();
			for (long id : favs.keySet()) {
				// Inserting at 0 puts the latest collected first. That order is not by id, so
				// idOrdered is false, and a baseid no longer in the favourites gives an empty
				// page.
				list.add(0, articleById.get(id));
			}
			return json(cursorPage(list, x -> x.id, false, p, x -> info(x, specOf(x))));
		default:
			return notFound("unknown type " + type);
		}
	}

	// ---------------------------------------------------------------- read circle, feedback, users, version

	private Map<String, Object> readCircle(String openid, Map<String, String> p) {
		List<Data.Event> list = new ArrayList<Data.Event>();
		for (Data.Event e : events) {
			if (e.openid.equals(openid)) {
				list.add(0, e);
			}
		}
		// userinfo is looked up at render time, so a later change of name or avatar also shows on
		// older entries.
		return cursorPage(list, e -> e.id, true, p, e -> map("id", e.id, "type", e.type, "action", e.action,
				"title", e.title, "description", e.description, "litpic", e.litpic, "url", e.url,
				"title_data", e.titleData, "inputtime", e.inputtime, "documentId", e.documentId,
				"userinfo", userinfo(e.openid)));
	}

	private void event(String openid, int type, int action, long documentId, String title, String description,
			String litpic, String url, String titleData) {
		Data.Event e = new Data.Event();
		e.id = nextId++;
		e.openid = openid;
		e.type = type;
		e.action = action;
		e.documentId = documentId;
		e.title = title;
		e.description = description;
		e.litpic = litpic;
		e.url = url;
		e.titleData = titleData;
		e.inputtime = now();
		events.add(e);
	}

	private Map<String, Object> addFeedback(String openid, Map<String, String> p) {
		String content = p.getOrDefault("content", "").trim();
		// Blank content is rejected. An empty openid is accepted, so anonymous feedback is stored
		// with openid "".
		if (content.isEmpty()) {
			return result(0, "反馈内容不能为空");
		}
		Data.Feedback f = new Data.Feedback();
		f.content = content;
		f.openid = openid;
		f.username = p.getOrDefault("username", "");
		f.time = now();
		feedback.add(f);
		return result(1, "感谢您的反馈");
	}

	/** op=feedback&type=list: what was received (not used by the app; for checks). */
	private Map<String, Object> feedbackList() {
		List<Object> list = new ArrayList<Object>();
		for (Data.Feedback f : feedback) {
			list.add(map("content", f.content, "openid", f.openid, "username", f.username, "time", f.time));
		}
		return map("data", list, "count", list.size());
	}

	private void upsertUser(Map<String, String> p) {
		// username is always overwritten, while gender and avatar keep their previous values when
		// a request omits them.
		Data.User u = users.computeIfAbsent(p.get("openid"), k -> new Data.User());
		u.openid = p.get("openid");
		u.username = p.get("username");
		u.gender = p.getOrDefault("gender", u.gender);
		u.avatar = p.getOrDefault("avatar", u.avatar);
	}

	/** The latest version when it is newer than the code sent, else an empty body. */
	private Answer version(int code) {
		Data.Version v = seed.version;
		// A code equal to or above the seed's gets 200 with an empty body, which handle sends with
		// no body at all.
		if (v.code <= code) {
			return new Answer(200, JSON, new byte[0]);
		}
		return json(map("code", v.code, "name", v.name, "url", base + "app.html", "desc", v.desc, "state", v.state,
				"channel", v.channel));
	}

	// ---------------------------------------------------------------- rendering

	/**
	 * One cursor page of a newest-first list: baseid 0 = the first size items, -X = the
	 * (newest, at most size) items before X, X = the size items after X. An X not in the list
	 * counts as an id cutoff when the list is ordered by id.
	 */
	private <T> Map<String, Object> cursorPage(List<T> all, ToLongFunction<T> key, boolean idOrdered,
			Map<String, String> p, Function<T, Object> render) {
		int size = (int) Math.max(1, longParam(p, "size", 20));
		long baseid = longParam(p, "baseid", 0);
		int n = all.size();
		int from = 0;
		int to = Math.min(size, n);
		// With keys [10,8,5,3] and size 2: baseid 0 gives [10,8]. 8 gives [5,3] with lastPage
		// true. -5 gives [10,8]. 7, which is absent, counts two newer keys (10 and 8) and gives
		// [5,3].
		if (baseid != 0) {
			long x = Math.abs(baseid);
			int at = -1;
			int newer = 0;
			for (int i = 0; i < n; i++) {
				long k = key.applyAsLong(all.get(i));
				if (k == x) {
					at = i;
				}
				if (idOrdered && k > x) {
					newer++;
				}
			}
			// In a list not ordered by key, a missing X cannot be placed: a positive baseid sets
			// from to n and a negative one sets to to 0, both giving an empty page.
			if (at < 0 && !idOrdered) {
				newer = baseid > 0 ? n : 0;
			}
			if (baseid > 0) {
				from = at >= 0 ? at + 1 : newer;
				to = Math.min(from + size, n);
			} else {
				// A negative baseid always reads from the head of the list, so it returns the
				// newest items before X, at most size of them. -3 with size 2 gives [10,8], not
				// [8,5].
				to = Math.min(at >= 0 ? at : newer, size);
			}
		}
		List<Object> data = new ArrayList<Object>();
		for (T t : all.subList(from, to)) {
			data.add(render.apply(t));
		}
		// p is derived from the offset: from 4 with size 2 is page 3. lastPage is never true for a
		// negative baseid.
		return map("data", data, "page", map("count", n, "p", from / size + 1, "size", size),
				"lastPage", baseid >= 0 && to >= n);
	}

	private Map<String, Object> info(Data.Article a, long specid) {
		// An article without a picture sends an empty litpic and an empty imgurls list; starttime
		// repeats senddate.
		String pic = articlePic(a);
		return map("id", a.id, "typeid", a.tid, "title", a.title, "shorttitle", a.title, "description", a.description,
				"senddate", a.senddate, "starttime", a.senddate, "endtime", 0, "specid", specid, "litpic", pic,
				"url", articleUrl(a), "imgurls", pic.isEmpty() ? new ArrayList<String>() : Collections.singletonList(pic),
				"documentId", a.id);
	}

	private Map<String, Object> topicJson(Data.Topic t, String openid) {
		// getOrDefault with a throwaway map avoids creating a subscription entry for this openid.
		// A topic not subscribed gets itime 0 and is_read 0, and sortrank is its position in the
		// seed.
		Long itime = subscriptions.getOrDefault(openid, new LinkedHashMap<Integer, Long>()).get(t.id);
		return map("id", t.id, "url", api + "?op=list&specid=" + t.id, "title", t.title, "litpic", topicPic(t),
				"description", t.description, "channelId", t.cid, "read_count", t.read_count,
				"itime", itime == null ? 0 : itime, "add_url", api + "?op=subscribe&type=add",
				"del_url", api + "?op=subscribe&type=del", "sortrank", seed.topics.indexOf(t),
				"is_read", itime == null ? 0 : 1);
	}

	private Map<String, Object> commentJson(Data.Comment c) {
		// Replies are rendered in the order they were added, each with its author's userinfo.
		List<Object> replies = new ArrayList<Object>();
		for (Data.Reply r : c.replies) {
			replies.add(map("id", r.id, "cid", r.cid, "content", r.content, "inputtime", r.inputtime,
					"userinfo", userinfo(r.openid)));
		}
		return map("id", c.id, "aid", c.aid, "content", c.content, "inputtime", c.inputtime, "goods", c.goods,
				"url", api + "?op=comment&type=ding&id=" + c.id, "reply_url", api + "?op=comment&type=reply&cid=" + c.id,
				"reply_count", c.replies.size(), "replylist", replies, "userinfo", userinfo(c.openid));
	}

	private Map<String, Object> userinfo(String openid) {
		Data.User u = users.get(openid);
		String name = u == null || u.username == null ? "网友" : u.username;
		// A user never seen gets a default nickname and a generated avatar under /img/, which
		// route serves as a PNG; an empty stored avatar is treated the same way.
		String avatar = u == null || u.avatar == null || u.avatar.isEmpty() ? base + "img/u_" + openid + ".png" : u.avatar;
		return map("nickname", name, "username", name, "figureurl_qq_1", avatar, "figureurl_qq_2", avatar,
				"gender", u == null || u.gender == null ? "" : u.gender, "city", "", "avatar", avatar, "province", "");
	}

	/** The detail page n of an article, in the markup InfoParser reads. */
	private Answer detailPage(long aid, int n) {
		Data.Article a = articleById.get(aid);
		// Pages are numbered from 1 up to the number of body texts; anything outside that range
		// gives an HTML 404.
		if (a == null || n < 1 || n > a.body.size()) {
			return html(404, "<html><body>404</body></html>");
		}
		int total = a.body.size();
		StringBuilder h = new StringBuilder();
		h.append("<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'>")
				.append("<title>").append(esc(a.title)).append("</title>")
				.append("<script>function doZoom(level){document.body.style.fontSize=([14,16,18,20][level]||16)+'px';}")
				.append("function hideNextPage(){var e=document.getElementById('loadNextPage');if(e)e.style.display='none';}")
				.append("</script></head><body><div class='article'><div class='cont_title'><h1>").append(esc(a.title))
				.append("</h1><p>").append(esc(a.source)).append(" ")
				.append(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(a.senddate * 1000))
				.append("</p></div><div class='content'>");
		// The picture appears only on page 1, and only when the article has one.
		if (n == 1 && !a.nopic) {
			h.append("<p><img src='").append(articlePic(a)).append("'></p>");
		}
		h.append("<p>").append(esc(a.body.get(n - 1))).append("</p></div><div class='pages'><span>").append(n)
				.append("/").append(total).append("</span>");
		// The next-page link appears only while pages remain. It calls
		// window.solsavo_object.loadNextPage(), which the page itself does not define.
		if (n < total) {
			h.append(" <a id='loadNextPage' href='javascript:void(0)' onclick='window.solsavo_object.loadNextPage()'>下一页</a>");
		}
		h.append("</div><div class='relevant'><h3>相关阅读</h3><ul>");
		int shown = 0;
		for (Data.Article r : articles) {
			// shown counts every match, but only the first three are linked: the newest
			// same-channel articles other than this one.
			if (r.tid == a.tid && r.id != a.id && shown++ < 3) {
				h.append("<li><a href='").append(base).append("relevant_news?aid=").append(r.id).append("'>")
						.append(esc(r.title)).append("</a></li>");
			}
		}
		return html(200, h.append("</ul></div></div></body></html>").toString());
	}

	// ---------------------------------------------------------------- small helpers

	private String articleUrl(Data.Article a) {
		return base + "a/" + a.id + ".html";
	}

	private String articlePic(Data.Article a) {
		// An empty string for an article without a picture; info and detailPage both depend on
		// that.
		return a.nopic ? "" : base + "img/a" + a.id + ".png";
	}

	private String topicPic(Data.Topic t) {
		return base + "img/t" + t.id + ".png";
	}

	/**
	 * Linear search over the seed topics; returns null for an unknown id, and callers check for
	 * it.
	 */
	private Data.Topic topic(int id) {
		for (Data.Topic t : seed.topics) {
			if (t.id == id) {
				return t;
			}
		}
		return null;
	}

	/** The first topic holding the article, 0 when none. */
	private int specOf(Data.Article a) {
		for (Data.Topic t : seed.topics) {
			if (t.aids.contains(a.id)) {
				return t.id;
			}
		}
		return 0;
	}

	private static Map<String, Object> result(int status, String msg) {
		// Every status answer has the same shape; count 0 and an empty data list are always
		// present alongside status and msg.
		return map("status", status, "msg", msg, "count", 0, "data", new ArrayList<Object>());
	}

	private static Map<String, Object> map(Object... kv) {
		// Arguments alternate key and value. The LinkedHashMap keeps argument order, so the JSON
		// fields come out in that order.
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	/** Numbers of a csv ("3,7,12"); bad items are skipped. */
	private static List<Long> ids(String csv) {
		List<Long> ids = new ArrayList<Long>();
		// "3, x,7" gives [3, 7], and a null csv gives an empty list.
		for (String s : csv == null ? new String[0] : csv.split(",")) {
			try {
				ids.add(Long.parseLong(s.trim()));
			} catch (NumberFormatException e) {
				// skipped
			}
		}
		return ids;
	}

	private static long longParam(Map<String, String> p, String name, long fallback) {
		try {
			// A missing name throws NullPointerException and a non-number throws
			// NumberFormatException; both return fallback. " 12 " gives 12.
			return Long.parseLong(p.get(name).trim());
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	private static boolean contains(String text, String q) {
		// Case-insensitive under the root locale. Null text never matches, and an empty q matches
		// any non-null text.
		return text != null && text.toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT));
	}

	private static String esc(String s) {
		// '&' is replaced first, so the entities added by the later replacements are not escaped
		// again.
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
	}

	private static long now() {
		// Seconds since the epoch, the unit of every time the server stores or sends.
		return System.currentTimeMillis() / 1000;
	}
}
