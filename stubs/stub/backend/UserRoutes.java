/*
 * Stand-in backend: account routes of the local server: social and phone login, SMS
 * codes, profile update, avatar upload, invite codes, phone binding, friends and their income.
 */
package stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import stub.backend.BackendServer.Req;
import stub.backend.BackendServer.Resp;

final class UserRoutes implements BackendServer.Routes {

	private final BackendServer s;
	private final Random random = new Random();

	UserRoutes(BackendServer s) {
		this.s = s;
	}

	@Override
	public Resp handle(Req r) {
		if (!BackendServer.HOST.equals(r.host)) return null;
		String p = r.path;
		if (p.startsWith("/avatar/")) {
			byte[] png = s.avatars.get(p);
			return png == null ? null : new Resp(200, "image/png", png);
		}
		if (!p.startsWith("/money/")) return null;
		p = p.substring(7);
		if ("getCode.json".equals(p)) return sendCode(r.get("phone"));
		if ("checkPhone.json".equals(p)) return checkPhone(r.get("phone"));
		if ("userLogin.json".equals(p)) return phoneLogin(r);
		if ("userBind.json".equals(p)) return bindPhone(r);
		if ("bindWechatAndQQ.json".equals(p)) return socialLogin(r);
		if ("userUpdate.json".equals(p)) return update(r);
		if ("moneyUserPicture.json".equals(p)) return avatar(r);
		if ("friendAdd.json".equals(p)) return addInviteCode(r);
		if ("friendGetByUserId.json".equals(p)) return friends(r);
		if ("friendIncom.json".equals(p)) return friendIncome(r);
		return null;
	}

	private Resp sendCode(String phone) {
		if (!phone.matches("1\\d{10}")) return BackendServer.error("手机号码格式错误");
		String code = String.valueOf(100000 + random.nextInt(900000));
		s.sms(phone, code);
		return BackendServer.ok(BackendServer.map());
	}

	/** "0" means taken: the phone is bound to a user, and that user has a QQ or WeChat id. */
	private Resp checkPhone(String phone) {
		Map<String, Object> u = s.find("users", "phone", phone);
		boolean social = u != null && (BackendServer.str(u.get("qq_app_id")).length() > 0
				|| BackendServer.str(u.get("wechat_app_id")).length() > 0);
		return BackendServer.ok(BackendServer.map("phone", u == null ? "1" : "0", "qq_wechat", social ? "0" : "1"));
	}

	private boolean codeOk(Req r) {
		String sent = s.getSmsCode(r.get("phone"));
		return sent != null && sent.equals(r.get("obtain"));
	}

	private Resp phoneLogin(Req r) {
		if (!codeOk(r)) return BackendServer.error("验证码错误");
		Map<String, Object> u = s.find("users", "phone", r.get("phone"));
		if (u == null) {
			u = newUser(r.get("imei"));
			u.put("phone", r.get("phone"));
		}
		return BackendServer.ok(u);
	}

	private Resp bindPhone(Req r) {
		if (!codeOk(r)) return BackendServer.error("验证码错误");
		Map<String, Object> owner = s.find("users", "phone", r.get("phone"));
		Map<String, Object> u = s.user(r.get("user_id"));
		if (owner != null && owner != u) return BackendServer.error("该手机号已被绑定");
		if (u == null) u = newUser(r.get("imei"));
		u.put("phone", r.get("phone"));
		return BackendServer.ok(u);
	}

	/** Finds the user by QQ or WeChat id (a returning user keeps his id), else by user_id, else makes one. */
	private Resp socialLogin(Req r) {
		Map<String, Object> u = null;
		if (r.get("qq_app_id").length() > 0) u = s.find("users", "qq_app_id", r.get("qq_app_id"));
		if (u == null && r.get("wechat_app_id").length() > 0) u = s.find("users", "wechat_app_id", r.get("wechat_app_id"));
		if (u == null) u = s.user(r.get("user_id"));
		if (u == null) u = newUser(r.get("imei"));
		for (String key : new String[] { "qq_app_id", "wechat_app_id", "unionid", "icon_url", "sex" }) {
			if (r.get(key).length() > 0 && !"null".equals(r.get(key))) u.put(key, r.get(key));
		}
		if (BackendServer.str(u.get("nick")).length() == 0) u.put("nick", r.get("name"));
		return BackendServer.ok(u);
	}

	private Resp update(Req r) {
		Map<String, Object> u = s.user(r.get("user_id"));
		if (u == null) return BackendServer.error("用户不存在");
		for (String key : new String[] { "sex", "icon_url", "nick", "phone", "birthday" }) {
			if (r.params.containsKey(key)) u.put(key, r.get(key));
		}
		return BackendServer.ok(u);
	}

	private Resp avatar(Req r) {
		Map<String, Object> u = s.user(r.get("user_id"));
		if (u == null) return BackendServer.error("用户不存在");
		if (r.file == null || r.file.length == 0) return BackendServer.error("请上传正确的头像");
		String path = "/avatar/" + u.get("user_id") + "_" + s.nextId("avatars") + ".png";
		s.avatars.put(path, r.file);
		u.put("path", path);
		u.put("icon_url", "http://" + BackendServer.HOST + path);
		return BackendServer.ok(BackendServer.map("icon_url", u.get("icon_url"), "path", path));
	}

	/** Binds the master's invite code; the master earns friend_income.friend_unit_price for it. */
	private Resp addInviteCode(Req r) {
		Map<String, Object> u = s.user(r.get("user_id"));
		if (u == null) return BackendServer.error("用户不存在");
		if (BackendServer.str(u.get("invite_code")).length() > 0) return BackendServer.error("请勿重复添加邀请码");
		Map<String, Object> master = s.find("users", "invitation_code", r.get("code"));
		if (master == null) return BackendServer.error("该收徒码不存在");
		if (master == u) return BackendServer.error("不能填写自己的收徒码");
		u.put("invite_code", r.get("code"));
		u.put("inviter_id", master.get("user_id"));
		s.addIncome((String) master.get("user_id"), "friend", s.config("friend_income", "friend_unit_price"),
				"from", u.get("user_id"), "type_status", "6");
		return BackendServer.ok(u);
	}

	/** The apprentices of my_id, each with what he brought his master; offset paging. */
	private Resp friends(Req r) {
		String me = r.get("my_id");
		List<Object> all = new ArrayList<Object>();
		for (Map<String, Object> u : s.table("users")) {
			if (!me.equals(u.get("inviter_id"))) continue;
			all.add(BackendServer.map("user_id", u.get("user_id"), "nick", u.get("nick"), "icon_url", u.get("icon_url"),
					"income", BackendServer.text(broughtBy(me, (String) u.get("user_id")))));
		}
		List<Object> page = page(all, r.get("start_page"), r.get("size"));
		return BackendServer.ok(BackendServer.map("count", page.size(), "userList", page));
	}

	private Resp friendIncome(Req r) {
		String me = BackendServer.owner(r);
		int count = 0;
		double income = 0;
		for (Map<String, Object> u : s.table("users")) {
			if (me.equals(u.get("inviter_id"))) {
				count++;
				income += broughtBy(me, (String) u.get("user_id"));
			}
		}
		return BackendServer.ok(BackendServer.map("friend_count", count, "friend_income", BackendServer.round(income),
				"invite_reward", s.config("friend_income", "friend_unit_price"),
				"cut_of_sales_rate", s.config("friend_income", "friend_per")));
	}

	private double broughtBy(String master, String friend) {
		double sum = 0;
		for (Map<String, Object> m : s.table("incomes")) {
			if (master.equals(m.get("owner")) && friend.equals(m.get("from"))) sum += BackendServer.num(m.get("value"));
		}
		return sum;
	}

	static List<Object> page(List<Object> all, String start, String size) {
		int from = start.length() == 0 ? 0 : Integer.parseInt(start);
		int n = size.length() == 0 ? 10 : Integer.parseInt(size);
		return new ArrayList<Object>(all.subList(Math.min(from, all.size()), Math.min(from + n, all.size())));
	}

	private Map<String, Object> newUser(String imei) {
		String id = String.valueOf(s.nextId("users"));
		Map<String, Object> u = BackendServer.map("user_id", id, "phone", "", "imei", imei, "nick", "", "sex", "0",
				"birthday", "", "icon_url", "", "path", "", "qq_app_id", "", "wechat_app_id", "", "unionid", "",
				"invitation_code", "8" + id, "invite_code", "", "inviter_id", "", "city", "", "create_time",
				BackendServer.now());
		s.table("users").add(u);
		s.log("new user " + id);
		return u;
	}
}
