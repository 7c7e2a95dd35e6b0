/*
 * Stand-in backend: exchange-centre routes of the local server: products, exchange
 * orders (an order takes its price from the user's balance) and the order history.
 */
package stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.backend.BackendServer.Req;
import stub.backend.BackendServer.Resp;

final class ShopRoutes implements BackendServer.Routes {

	private final BackendServer s;

	ShopRoutes(BackendServer s) {
		this.s = s;
	}

	@Override
	public Resp handle(Req r) {
		if (!BackendServer.HOST.equals(r.host)) return null;
		if ("/shop/getProductById.json".equals(r.path)) return product(r.get("productId"));
		if ("/shop/addFictitiousOrderForm.json".equals(r.path)) return order(r);
		if ("/shop/getOrderForm.json".equals(r.path)) return orders(r);
		return null;
	}

	private Resp product(String id) {
		Map<String, Object> p = s.find("products", "id", id);
		if (p == null) return BackendServer.error("商品不存在");
		Map<String, Object> out = BackendServer.map();
		for (Map.Entry<String, Object> e : p.entrySet()) {
			if (!"formats".equals(e.getKey())) out.put(e.getKey(), e.getValue());
		}
		out.put("time", BackendServer.now());
		out.put("format_list", Json.write(p.get("formats")));
		return BackendServer.ok(out);
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> format(Map<String, Object> product, Object formatId) {
		for (Map<String, Object> f : (List<Map<String, Object>>) product.get("formats")) {
			if (f.get("id").equals(formatId)) return f;
		}
		return null;
	}

	/** An exchange: its price (the format's old_price times num) is taken from the balance. */
	private Resp order(Req r) {
		String owner = r.get("user_id");
		if (s.user(owner) == null) return BackendServer.error("请先登录");
		Map<String, Object> p = s.find("products", "id", r.get("product_id"));
		Map<String, Object> f = p == null ? null : format(p, r.get("product_formatId"));
		if (f == null) return BackendServer.error("商品不存在");
		if (r.get("number").trim().length() == 0) return BackendServer.error("请填写兑换账号");
		int num = r.get("num").length() == 0 ? 1 : Integer.parseInt(r.get("num"));
		double value = BackendServer.num(f.get("old_price")) * num;
		if (BackendServer.num(s.balance(owner).get("amount")) < value) return BackendServer.error("余额不足");
		String id = String.valueOf(s.nextId("orders"));
		s.table("orders").add(BackendServer.map("id", id, "owner", owner, "product_id", p.get("id"), "format_id",
				f.get("id"), "number", r.get("number"), "pay_name", r.get("pay_name"), "num", String.valueOf(num),
				"value", value, "status", "1", "failure", "", "is_share", 0, "time", BackendServer.now(), "order_time",
				BackendServer.now()));
		s.log("order " + id + " by " + owner + ": " + f.get("name") + " to " + r.get("number"));
		return BackendServer.ok(BackendServer.map("value", value, "orderNumber", orderNumber(id)));
	}

	/** The user's orders, newest first; startPage 0 and 1 are both the first page. */
	private Resp orders(Req r) {
		List<Object> all = new ArrayList<Object>();
		List<Map<String, Object>> table = s.table("orders");
		for (int i = table.size() - 1; i >= 0; i--) {
			Map<String, Object> o = table.get(i);
			if (!r.get("user_id").equals(o.get("owner"))) continue;
			Map<String, Object> p = s.find("products", "id", o.get("product_id"));
			Map<String, Object> f = format(p, o.get("format_id"));
			String type = (String) p.get("type");
			all.add(BackendServer.map("multilist_id", o.get("format_id"), "orderNumber", orderNumber((String) o.get("id")),
					"product_name", p.get("name"), "type", type, "3".equals(type) ? "address" : "number", o.get("number"),
					"time", o.get("time"), "status", o.get("status"), "image", p.get("icon_url"), "failure",
					o.get("failure"), "order_time", o.get("order_time"), "product_format", f.get("name"), "price",
					f.get("price"), "num", o.get("num")));
		}
		int size = r.get("size").length() == 0 ? 100 : Integer.parseInt(r.get("size"));
		int page = r.get("startPage").length() == 0 ? 1 : Math.max(1, Integer.parseInt(r.get("startPage")));
		return BackendServer.ok(UserRoutes.page(all, String.valueOf((page - 1) * size), String.valueOf(size)));
	}

	private static String orderNumber(String id) {
		return "MM" + (100000 + Integer.parseInt(id));
	}
}
