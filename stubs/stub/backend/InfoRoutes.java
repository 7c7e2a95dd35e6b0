/*
 * Stand-in backend: the other routes of the local server: app config, update info, entry
 * lists, ad info (XML), ranking lists, and the files its answers name (PNG images, APKs, pages).
 */
package stub.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import stub.StandInApk;
import stub.backend.BackendServer.Req;
import stub.backend.BackendServer.Resp;

final class InfoRoutes implements BackendServer.Routes {

	private final BackendServer s;

	InfoRoutes(BackendServer s) {
		this.s = s;
	}

	@Override
	public Resp handle(Req r) throws IOException {
		String p = r.path;
		String name = p.substring(p.lastIndexOf('/') + 1).replaceFirst("\\.[a-z]+$", "");
		if (p.startsWith("/img/") && p.endsWith(".png")) return new Resp(200, "image/png", png(name));
		if (BackendServer.RANK_HOST.equals(r.host) && "/activity/money_user_top/getRankingList.json".equals(p)) {
			return BackendServer.ok(BackendServer.map("orderList", orderRanking(), "firendsList", friendRanking(),
					"incomeList", incomeRanking()));
		}
		if (!BackendServer.HOST.equals(r.host)) return null;
		if ("/config/app_key.json".equals(p)) return BackendServer.json(s.object("config"));
		if ("/update/checkUpdate.json".equals(p)) return update();
		if ("/EntranceReturn/getEntry.json".equals(p)) return entries(r.get("id"));
		if ("/EntranceReturn/getAd.xml".equals(p)) return ad(r.get("id"));
		if (p.startsWith("/apk/") && p.endsWith(".apk")) return new Resp(200, "application/vnd.android.package-archive", apk(p, name));
		if ((p.startsWith("/help/") || p.startsWith("/match/")) && p.endsWith(".html")) {
			String html = "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>" + name
					+ "</h1><p>" + name + "</p></body></html>";
			return new Resp(200, "text/html; charset=utf-8", html.getBytes("UTF-8"));
		}
		return null;
	}

	private Resp update() {
		Map<String, Object> u = s.object("update");
		String apk = "http://" + BackendServer.HOST + "/apk/" + u.get("name") + ".apk";
		List<Object> data = new ArrayList<Object>();
		data.add(BackendServer.map("", 0, "apk", apk, "info", u.get("info"), "name", u.get("name"), "nameEn", u.get("name"),
				"nameInfo", u.get("info"), "size", u.get("size"), "status", 1, "version", u.get("version"), "versions",
				u.get("version")));
		return BackendServer.ok(data);
	}

	private Resp entries(String list) {
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> e : s.table("entries")) {
			if (!list.equals(e.get("list"))) continue;
			Map<String, Object> copy = BackendServer.map();
			copy.putAll(e);
			copy.remove("list");
			out.add(copy);
		}
		return BackendServer.ok(out);
	}

	private Resp ad(String id) throws IOException {
		StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<ads>\n");
		Map<String, Object> ad = s.find("ads", "id", id);
		if (ad != null) {
			b.append("<ad_item");
			for (Map.Entry<String, Object> e : ad.entrySet()) {
				b.append(' ').append(e.getKey()).append("=\"").append(BackendServer.str(e.getValue()).replace("&", "&amp;")
						.replace("\"", "&quot;").replace("<", "&lt;")).append('"');
			}
			b.append("/>\n");
		}
		return new Resp(200, "text/xml; charset=utf-8", b.append("</ads>\n").toString().getBytes("UTF-8"));
	}

	private Map<String, Object> userBean(Map<String, Object> u) {
		String nick = BackendServer.str(u.get("nick"));
		return BackendServer.map("name", nick.length() > 0 ? nick : "用户" + u.get("user_id"), "phone", u.get("phone"),
				"icon_url", u.get("icon_url"), "user_id", u.get("user_id"), "create_time", u.get("create_time"));
	}

	/** The latest 20 exchange orders with their users and products. */
	@SuppressWarnings("unchecked")
	private List<Object> orderRanking() {
		List<Object> out = new ArrayList<Object>();
		List<Map<String, Object>> orders = s.table("orders");
		for (int i = orders.size() - 1; i >= 0 && out.size() < 20; i--) {
			Map<String, Object> o = orders.get(i);
			Map<String, Object> u = s.user((String) o.get("owner"));
			Map<String, Object> p = s.find("products", "id", o.get("product_id"));
			if (u == null || p == null) continue;
			Map<String, Object> f = null;
			for (Map<String, Object> x : (List<Map<String, Object>>) p.get("formats")) {
				if (x.get("id").equals(o.get("format_id"))) f = x;
			}
			out.add(BackendServer.map("userBean", userBean(u), "order_time", o.get("order_time"), "is_share",
					o.get("is_share"), "image", p.get("images"), "multilistBean", BackendServer.map("type", p.get("type"),
							"name", f == null ? p.get("name") : f.get("name"), "icon_url", p.get("icon_url"))));
		}
		return out;
	}

	/** Users by their number of apprentices, top 20. */
	private List<Object> friendRanking() {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> u : s.table("users")) {
			int count = 0;
			for (Map<String, Object> f : s.table("users")) {
				if (u.get("user_id").equals(f.get("inviter_id"))) count++;
			}
			if (count == 0) continue;
			Map<String, Object> row = userBean(u);
			row.put("count_friend", count);
			rows.add(row);
		}
		return top(rows, "count_friend");
	}

	/** Users by all they have earned, top 20. */
	private List<Object> incomeRanking() {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> u : s.table("users")) {
			double total = BackendServer.num(s.balance((String) u.get("user_id")).get("total"));
			if (total <= 0) continue;
			Map<String, Object> row = userBean(u);
			row.put("history_money", total);
			rows.add(row);
		}
		return top(rows, "history_money");
	}

	private static List<Object> top(List<Map<String, Object>> rows, final String key) {
		Collections.sort(rows, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return Double.compare(BackendServer.num(b.get(key)), BackendServer.num(a.get(key)));
			}
		});
		return new ArrayList<Object>(rows.subList(0, Math.min(20, rows.size())));
	}

	/** A 48x48 PNG of one colour that the name picks. */
	static byte[] png(String name) throws IOException {
		int rgb = (name.hashCode() & 0x7f7f7f) | 0x404040;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		DeflaterOutputStream z = new DeflaterOutputStream(raw);
		for (int y = 0; y < 48; y++) {
			z.write(0);
			for (int x = 0; x < 48; x++) {
				z.write(rgb >> 16);
				z.write(rgb >> 8);
				z.write(rgb);
			}
		}
		z.close();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", new byte[] { 0, 0, 0, 48, 0, 0, 0, 48, 8, 2, 0, 0, 0 });
		chunk(out, "IDAT", raw.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		int n = data.length;
		out.write(new byte[] { (byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n });
		byte[] t = type.getBytes("ISO-8859-1");
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		long c = crc.getValue();
		out.write(new byte[] { (byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c });
	}

	/** A real APK of the package of the task item that names this APK's URL, else "com.example." + name. */
	@SuppressWarnings("unchecked")
	private byte[] apk(String path, String name) throws IOException {
		String url = "http://" + BackendServer.HOST + path, pkg = "com.example." + name;
		for (Map<String, Object> g : s.table("task_groups")) {
			for (Map<String, Object> item : (List<Map<String, Object>>) g.get("items")) {
				if (url.equals(item.get("zipPath"))) pkg = (String) item.get("packages");
			}
		}
		try {
			return StandInApk.bytes(pkg);
		} catch (Exception e) {
			throw new IOException(e);
		}
	}
}
