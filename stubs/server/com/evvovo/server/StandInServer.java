/*
 * Stand-in for the app's four remote servers (main API, ad server, picture upload, BBS), which can't be had.
 * One HTTP server on 127.0.0.1 serves /api/, /ad/, /pic/ and /bbs/: it reads Method, Params and Sign (GET
 * query or POST form), checks Sign with that server's key as GetData/GetAdData compute it, decodes Params
 * (hex, DES/ECB) as network.Algorithm encodes them, and answers {"state","msg","gift","data"} in UTF-8. The
 * data live in JSON tables under stubs/server/data, loaded into memory; ROUTES maps each method to a table,
 * a kind of work and a key: list kinds filter and page, detail kinds find by key, set kinds change the
 * in-memory tables and answer from the change. Tests start it through com.evvovo.TestServer; README.md in
 * this directory says how tables and routes work.
 */
package com.evvovo.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.evvovo.network.Algorithm;
import com.evvovo.network.GetAdData;
import com.evvovo.network.GetData;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer implements HttpHandler {

	/** method, table, kind, key (column, or column=requestField; "-" none), options. See README.md. */
	static final String[] ROUTES = {
			"app.system.getversion            versions        list   -",
			"news.content.getlist             news            list   -",
			"news.content.indexplace          headlines       list   -",
			"news.content.getdetail           news            detail newsid  mark=iscollection:collections:newsid:newsid",
			"news.content.addsupport          news            like   newsid",
			"news.comment.getlist             comments        list   -",
			"news.comment.add                 comments        add    commentid  +news.newsid.commentnum,username=locke,portrait=headimg",
			"news.content.addcollect          collections     add    id",
			"set.delete.collection            collections     join   newsid",
			"news.newscontent.videodetial     videos          detail videoid",
			"news.project.getdetail           projects        detail projectid=id",
			"uservip.member.share             sharelogs       reward conntype,connid  5,once",
			"set.adread.add                   adreads         reward -   2,gift=阅读",
			"app.system.pictureadd            pictures        upload id",
			"news.content.placelist           places          groups group",
			"square.show.list                 shows           list   -   mark=isparised:praises:showid:showid",
			"square.show.praiseadd            shows           like   showid  count=praisenum,log=praises",
			"square.show.settop               shows           set    showid",
			"square.show.del                  shows           delete showid",
			"app.system.getgcchannel          squarecolumns   list   -",
			"app.system.getpluglist           plugins         list   -",
			"live.item.getlist                lives           list   -",
			"app.system.getargement           agreements      list   -",
			"clue.userclient.list             sources         list   -",
			"square.draw.detail               draws           detail drawid",
			"get.draw.shopdetail              merchants       detail merchantid=MerchantID",
			"get.shopclass.list               shopclasses     list   -",
			"localshop.goods.list             goods           list   -",
			"localshop.goods.goldlist         goods           list   -   isgold=1",
			"localshop.goods.detail           goods           object goodsid",
			"localshop.order.create           orders          order  orderid",
			"square.active.list               activities      list   -",
			"get.institutions.list            institutions    list   -   mark=isjoin:institutionmembers:id:institutionid",
			"get.institutions.subscribe       institutions    list   -   mark=isjoin:institutionmembers:id:institutionid",
			"get.institutions.infolist        infos           list   -",
			"get.institutions.infodetail      infos           detail infoid",
			"get.media.infodetail             infos           detail infoid",
			"get.institutions.questionlist    questions       mine   -",
			"get.institutions.questiondetail  questions       detail questionid",
			"set.institutions.questionadd     questions       add    questionid",
			"get.institutions.questionclass   questionclasses list   -",
			"get.institutions.fieldlist       fields          list   -",
			"get.institutions.governorlist    governors       list   -",
			"get.institutions.governordetail  governorinfos   list   -",
			"set.institutions.memberorder     institutionmembers join institutionid  +institutions.id.membernum.institutionid",
			"set.media.userorder              mediamembers    join   mediaid",
			"get.institutions.comment         institucomments list   -",
			"set.institutions.comment         institucomments add    commentid  +infos.infoid.commentNum,username=locke,portrait=headimg",
			"uservip.member.getinfo           members         detail userid",
			"uservip.member.getnoticenum      noticenums      detail userid",
			"uservip.member.otherlogin        members         bind   openid  locke=realname,headimg=icon",
			"set.mobile.pushuser              pushusers       add    id",
			"get.onlineshop.instructions      instructions    list   -",
			"get.onlineshop.mycollection      collections     mine   -",
			"get.onlineshop.mycoupon          coupons         mine   -",
			"set.onlineshop.mycoupon          coupons         claim  couponcode",
			"get.onlineshop.myredpacket       redpackets      mine   -",
			"get.onlineshop.myorderlist       orders          mine   -",
			"get.ad.list                      ads             list   -",
			"get.newsad.list                  newsads         list   -",
	};
	static final List<String> PAGING = Arrays.asList("pageindex", "pageIndex", "pagesize", "pageSize");

	final Map<String, String[]> routes = new HashMap<String, String[]>();
	final Map<String, JSONArray> tables = new HashMap<String, JSONArray>();
	final File dataDir;
	final File uploads;
	HttpServer http;
	public volatile boolean down;

	StandInServer(File dataDir) throws IOException {
		this.dataDir = dataDir;
		uploads = Files.createTempDirectory("standin-pic").toFile();
		for (String line : ROUTES) {
			String[] r = line.trim().split("\\s+");
			routes.put(r[0], r);
		}
	}

	/** Starts the server on a free port of 127.0.0.1 with the tables of dataDir. */
	public static StandInServer start(File dataDir) throws IOException {
		StandInServer s = new StandInServer(dataDir);
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.http.createContext("/", s);
		s.http.setExecutor(Executors.newCachedThreadPool());
		s.http.start();
		s.reload();
		return s;
	}

	public String base() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** Loads every table fresh from its file; "{host}" in a file stands for this server. */
	public synchronized void reload() throws IOException {
		tables.clear();
		for (File f : dataDir.listFiles()) {
			if (f.getName().endsWith(".json")) {
				String text = new String(Files.readAllBytes(f.toPath()), "UTF-8").replace("{host}", base());
				tables.put(f.getName().replace(".json", ""), (JSONArray) JSON.parse(text, Feature.OrderedField));
			}
		}
	}

	public synchronized JSONArray table(String name) {
		if (!tables.containsKey(name)) tables.put(name, new JSONArray());
		return tables.get(name);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = readAll(ex.getRequestBody());
			if (down) {
				send(ex, 503, new byte[0], "text/plain");
			} else if (path.startsWith("/pic/files/")) {
				File f = new File(uploads, new File(path).getName());
				send(ex, f.isFile() ? 200 : 404, f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0], "image/jpeg");
			} else if (path.matches("/(api|ad|pic|bbs)/")) {
				Map<String, String> q = form(ex.getRequestURI().getRawQuery());
				String type = ex.getRequestHeaders().getFirst("Content-Type");
				if (type != null && type.startsWith("application/x-www-form-urlencoded")) q.putAll(form(new String(body, "UTF-8")));
				JSONObject reply = answer(path.startsWith("/ad/") ? GetAdData.KeyStr : GetData.KeyStr, q, type, body);
				send(ex, 200, JSON.toJSONString(reply).getBytes("UTF-8"), "application/json; charset=utf-8");
			} else {
				send(ex, 404, new byte[0], null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, new byte[0], null);
		}
	}

	JSONObject answer(String key, Map<String, String> q, String type, byte[] body) throws Exception {
		String method = q.get("Method"), params = q.get("Params");
		String[] r = method == null ? null : routes.get(method.trim());
		Object none = r != null && r[2].equals("object") ? new JSONObject() : new JSONArray();
		if (method == null || params == null
				|| !Algorithm.Md5Encrypt(key + "Method" + method + "Params" + params + key, "GBK").equals(q.get("Sign")))
			return reply(0, "签名错误", none);
		JSONObject req;
		try {
			req = JSON.parseObject(des(params, key));
		} catch (Exception e) {
			return reply(0, "参数错误", none);
		}
		if (r == null) {
			System.err.println("stand-in server: no route for " + method);
			return reply(0, "未知方法", none);
		}
		synchronized (this) {
			return work(r, req, type, body);
		}
	}

	JSONObject work(String[] r, JSONObject req, String type, byte[] body) throws Exception {
		JSONArray t = table(r[1]);
		String kind = r[2];
		String[] keys = r[3].split(",");
		String col = keys[0].split("=")[0], field = keys[0].contains("=") ? keys[0].split("=")[1] : col;
		Map<String, String> opt = new LinkedHashMap<String, String>();
		for (String o : (r.length > 4 ? r[4] : "").split(",")) {
			if (!o.isEmpty()) opt.put(o.split("=")[0], o.contains("=") ? o.substring(o.indexOf('=') + 1) : "");
		}
		JSONObject row = "-".equals(col) ? null : find(t, col, req.get(field));
		JSONObject member = find(table("members"), "userid", req.get("userid"));
		if (kind.equals("list") || kind.equals("mine") || kind.equals("groups")) {
			List<Object> rows = new ArrayList<Object>();
			for (Object o : t) {
				if (matches((JSONObject) o, req, kind.equals("mine"), opt)) rows.add(mark((JSONObject) o, req, opt.get("mark")));
			}
			if (kind.equals("groups")) {
				Map<String, JSONArray> groups = new LinkedHashMap<String, JSONArray>();
				for (Object o : rows) {
					String g = s(((JSONObject) o).get(col));
					if (!groups.containsKey(g)) groups.put(g, new JSONArray());
					groups.get(g).add(o);
				}
				return reply(1, "成功", new JSONArray(new ArrayList<Object>(groups.values())));
			}
			int size = num(req, "pagesize", "pageSize"), index = Math.max(1, num(req, "pageindex", "pageIndex"));
			if (size > 0) rows = rows.subList(Math.min((index - 1) * size, rows.size()), Math.min(index * size, rows.size()));
			return reply(1, "成功", new JSONArray(rows));
		} else if (kind.equals("detail")) {
			return row == null ? reply(0, "没有数据", new JSONArray()) : reply(1, "成功", list(mark(row, req, opt.get("mark"))));
		} else if (kind.equals("object")) {
			return row == null ? reply(0, "没有数据", new JSONObject()) : reply(1, "成功", row);
		} else if (kind.equals("like")) {
			if (row == null) return reply(0, "没有数据", new JSONArray());
			String count = opt.containsKey("count") ? opt.get("count") : "supportnum", log = opt.get("log");
			if (log != null && (member == null || owned(table(log), req.get("userid"), col, row.get(col)) != null))
				return reply(0, member == null ? "请先登录" : "已经点过赞", new JSONArray());
			if (log != null) own(table(log), req.get("userid"), col, row.get(col));
			row.put(count, add(row.get(count), 1));
			return reply(1, "点赞成功", list(row));
		} else if (kind.equals("set") || kind.equals("delete")) {
			if (row == null) return reply(0, "没有数据", new JSONArray());
			if (row.containsKey("userid") && req.containsKey("userid") && !s(row.get("userid")).equals(s(req.get("userid"))))
				return reply(0, "无权操作", new JSONArray());
			if (kind.equals("delete")) t.remove(row);
			for (Map.Entry<String, Object> e : req.entrySet()) {
				if (kind.equals("set") && row.containsKey(e.getKey()) && !e.getKey().equals("userid") && !e.getKey().equals(col)) row.put(e.getKey(), e.getValue());
			}
			return reply(1, kind.equals("set") ? "设置成功" : "删除成功", list(row));
		} else if (kind.equals("add")) {
			return reply(1, "提交成功", list(insert(t, col, req, member, opt)));
		} else if (kind.equals("bind")) {
			if (s(req.get(col)).isEmpty()) return reply(0, "参数错误", new JSONArray());
			if (row == null) row = insert(t, "userid", req, null, opt);
			if (row.containsKey("nowtime")) row.put("nowtime", now());
			return reply(1, "登录成功", list(row));
		} else if (kind.equals("join")) {
			boolean join = "0".equals(s(req.get("type")));
			JSONObject m = owned(t, req.get("userid"), col, req.get(field));
			if (join == (m != null)) return reply(0, join ? "已经加入" : "尚未加入", new JSONArray());
			if (join) m = own(t, req.get("userid"), col, req.get(field));
			else t.remove(m);
			bump(opt, req, join ? 1 : -1);
			return reply(1, join ? "加入成功" : "退出成功", list(m));
		} else if (kind.equals("claim")) {
			if (row == null) return reply(0, "优惠券码无效", new JSONArray());
			if (!s(row.get("userid")).isEmpty() && !"0".equals(s(row.get("userid")))) return reply(0, "优惠券已被领取", new JSONArray());
			row.put("userid", req.get("userid"));
			return reply(1, "兑换成功", list(row));
		} else if (kind.equals("reward")) {
			int gold = member == null ? 0 : Integer.parseInt(opt.keySet().iterator().next());
			for (Object o : t) {
				boolean same = opt.containsKey("once") && s(((JSONObject) o).get("userid")).equals(s(req.get("userid")));
				for (String k : keys) same &= s(((JSONObject) o).get(k)).equals(s(req.get(k)));
				if (same) gold = 0;
			}
			JSONObject log = new JSONObject(true);
			log.putAll(req);
			log.put("gold", gold);
			log.put("addtime", now());
			t.add(log);
			if (gold > 0) member.put("gold", add(member.get("gold"), gold));
			if (!opt.containsKey("gift")) return reply(gold, gold > 0 ? "分享成功" : "没有奖励", new JSONArray());
			log.put("gift", gold > 0 ? opt.get("gift") + " +" + gold : "");
			return reply(1, "成功", list(log));
		} else if (kind.equals("order")) {
			JSONObject goods = find(table("goods"), "goodsid", req.get("goodsid"));
			if (goods == null || member == null) return reply(0, "商品或会员不存在", new JSONArray());
			int number = Math.max(1, num(req, "number")), price = num(goods, "groupprice") * number;
			String purse = "homegold".equals(req.get("paycode")) ? "homegold" : "gold";
			if (num(goods, "stock") < number) return reply(0, "库存不足", new JSONArray());
			if (num(member, purse) < price) return reply(0, "金币不足", new JSONArray());
			for (Object o : table("members")) {
				JSONObject m = (JSONObject) o;
				boolean family = purse.equals("homegold") && num(member, "homeid") > 0 && num(m, "homeid") == num(member, "homeid");
				if (m == member || family) m.put(purse, num(m, purse) - price);
			}
			goods.put("stock", num(goods, "stock") - number);
			JSONObject order = insert(t, col, req, member, opt);
			order.put("goodsname", goods.get("goodsname"));
			order.put("price", price);
			order.put("ordertype", num(goods, "isgold") == 1 ? 1 : 2);
			order.put("orderstate", 21);
			return reply(1, "下单成功", list(order));
		} else if (kind.equals("upload")) {
			String name = "upload" + (t.size() + 1) + ".jpg";
			byte[] file = part(type, body);
			if (file.length == 0) return reply(0, "没有文件", new JSONArray());
			Files.write(new File(uploads, name).toPath(), file);
			JSONObject pic = insert(t, col, req, member, opt);
			pic.put("path", base() + "/pic/files/" + name);
			return reply(1, "上传成功", list(pic));
		}
		return reply(0, "未知方法", new JSONArray());
	}

	/** A new row: the first row's columns emptied, dates now, the request's fields, copies, the next id. */
	JSONObject insert(JSONArray t, String col, JSONObject req, JSONObject member, Map<String, String> opt) {
		JSONObject row = new JSONObject(true);
		if (!t.isEmpty()) {
			for (Map.Entry<String, Object> e : ((JSONObject) t.get(0)).entrySet()) {
				Object v = e.getValue();
				row.put(e.getKey(), v instanceof Number ? 0 : v instanceof Boolean ? false : v instanceof JSONArray ? new JSONArray()
						: v instanceof JSONObject ? new JSONObject() : s(v).matches("\\d{4}-\\d\\d-\\d\\dT.*") ? now() : "");
			}
		}
		row.putAll(req);
		for (Map.Entry<String, String> e : opt.entrySet()) {
			if (e.getKey().startsWith("+") || e.getValue().isEmpty()) continue;
			Object v = req.containsKey(e.getValue()) ? req.get(e.getValue()) : member != null ? member.get(e.getValue()) : null;
			if (v != null) row.put(e.getKey(), v);
		}
		int id = 0;
		for (Object o : t) id = Math.max(id, num((JSONObject) o, col));
		row.put(col, !t.isEmpty() && ((JSONObject) t.get(0)).get(col) instanceof String ? String.valueOf(id + 1) : (Object) (id + 1));
		t.add(0, row);
		bump(opt, row, 1);
		return row;
	}

	/** "+table.column.counter[.field]": adds delta to counter of the row whose column equals src's field. */
	void bump(Map<String, String> opt, JSONObject src, int delta) {
		for (String o : opt.keySet()) {
			if (!o.startsWith("+")) continue;
			String[] p = o.substring(1).split("\\.");
			JSONObject target = find(table(p[0]), p[1], src.get(p.length > 3 ? p[3] : p[1]));
			if (target != null) target.put(p[2], add(target.get(p[2]), delta));
		}
	}

	boolean matches(JSONObject row, JSONObject req, boolean mine, Map<String, String> opt) {
		for (Map.Entry<String, Object> e : req.entrySet()) {
			String k = e.getKey(), v = s(e.getValue());
			if (PAGING.contains(k) || (k.equals("userid") && !mine) || v.isEmpty() || !row.containsKey(k)) continue;
			if (!v.equals(s(row.get(k)))) return false;
		}
		for (Map.Entry<String, String> e : opt.entrySet()) {
			if (row.containsKey(e.getKey()) && !e.getValue().equals(s(row.get(e.getKey())))) return false;
		}
		return true;
	}

	/** "mark=field:table:column:memberColumn": a copy of row with field 1 when the user has a row in table. */
	JSONObject mark(JSONObject row, JSONObject req, String spec) {
		if (spec == null) return row;
		String[] p = spec.split(":");
		JSONObject copy = new JSONObject(new LinkedHashMap<String, Object>(row));
		copy.put(p[0], owned(table(p[1]), req.get("userid"), p[3], row.get(p[2])) != null ? 1 : 0);
		return copy;
	}

	/** The user's row of t whose col equals value, or null. */
	static JSONObject owned(JSONArray t, Object userid, String col, Object value) {
		for (Object o : t) {
			JSONObject m = (JSONObject) o;
			if (s(m.get("userid")).equals(s(userid)) && s(m.get(col)).equals(s(value))) return m;
		}
		return null;
	}

	/** Adds the user's row (userid, col, addtime) to t. */
	static JSONObject own(JSONArray t, Object userid, String col, Object value) {
		JSONObject m = new JSONObject(true);
		m.put("userid", userid);
		m.put(col, value);
		m.put("addtime", now());
		t.add(m);
		return m;
	}

	static JSONObject find(JSONArray t, String col, Object value) {
		if (value == null) return null;
		for (Object o : t) {
			if (s(value).equals(s(((JSONObject) o).get(col)))) return (JSONObject) o;
		}
		return null;
	}

	static JSONObject reply(int state, String msg, Object data) {
		JSONObject r = new JSONObject(true);
		r.put("state", state);
		r.put("msg", msg);
		r.put("gift", "");
		r.put("data", data);
		return r;
	}

	static JSONArray list(Object row) {
		JSONArray a = new JSONArray();
		a.add(row);
		return a;
	}

	static String s(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	static int num(JSONObject o, String... names) {
		for (String n : names) {
			if (s(o.get(n)).matches("-?\\d+")) return Integer.parseInt(s(o.get(n)));
		}
		return 0;
	}

	/** Adds to a counter kept as a number or as numeric text. */
	static Object add(Object counter, int delta) {
		int v = (s(counter).matches("-?\\d+") ? Integer.parseInt(s(counter)) : 0) + delta;
		return counter instanceof String ? (Object) String.valueOf(v) : (Object) v;
	}

	/** Now as TimeType reads it: Beijing wall time with a trailing Z. */
	static String now() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		f.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		return f.format(new Date());
	}

	static String des(String hex, String key) throws Exception {
		byte[] in = new byte[hex.length() / 2];
		for (int i = 0; i < in.length; i++) in[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
		c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 8), "DES"));
		return new String(c.doFinal(in), "UTF-8");
	}

	static Map<String, String> form(String text) throws IOException {
		Map<String, String> m = new HashMap<String, String>();
		if (text == null) return m;
		for (String pair : text.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) m.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
		}
		return m;
	}

	/** The uploaded file: the first file part of a multipart body, else the whole body. */
	static byte[] part(String type, byte[] body) {
		if (type == null || !type.startsWith("multipart/")) return body;
		Charset raw = Charset.forName("ISO-8859-1");
		String text = new String(body, raw), mark = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
		String[] parts = text.split(java.util.regex.Pattern.quote(mark));
		for (String p : parts) {
			int head = p.indexOf("\r\n\r\n");
			if (head > 0 && p.substring(0, head).contains("filename=")) return p.substring(head + 4, p.length() - 2).getBytes(raw);
		}
		return new byte[0];
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
		return out.toByteArray();
	}

	static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
		if (type != null) ex.getResponseHeaders().set("Content-Type", type);
		// An empty 503 goes chunked, so that Volley reads its (empty) error stream and reports the status.
		ex.sendResponseHeaders(code, body.length > 0 ? body.length : code == 503 ? 0 : -1);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
