/*
 * Stand-in backend: task and income routes of the local server: the task groups with the
 * user's completion history, third-party task records, task results (income records, balance),
 * task failures, the income list and the CPC ad feed.
 */
package stub.backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stub.OfferData;
import stub.backend.BackendServer.Req;
import stub.backend.BackendServer.Resp;

final class MoneyRoutes implements BackendServer.Routes {

	private final BackendServer s;

	MoneyRoutes(BackendServer s) {
		this.s = s;
	}

	@Override
	public Resp handle(Req r) {
		if (!BackendServer.HOST.equals(r.host) || !r.path.startsWith("/money/")) return null;
		String p = r.path.substring(7);
		String owner = BackendServer.owner(r);
		if ("getTask.json".equals(p)) return BackendServer.ok(groups("task_groups", owner));
		if ("getOtherTask.json".equals(p)) return otherTasks(owner);
		if ("getBalance.json".equals(p)) return BackendServer.ok(s.balance(owner));
		if ("addIncome.json".equals(p)) return addIncome(r, owner);
		if ("taskFailure.json".equals(p)) return taskFailure(r, owner);
		if ("getIncome.json".equals(p)) return incomes(r, owner);
		return null;
	}

	/** The groups of a table as the app reads them, with the owner's completion history. */
	private List<Object> groups(String table, String owner) {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> g : s.table(table)) list.add(group(g, owner));
		return list;
	}

	/** One group: "info" is the text of a JSON array of strings, each a sub-task's JSON text. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> group(Map<String, Object> g, String owner) {
		Map<String, Object> out = BackendServer.map();
		List<Object> info = new ArrayList<Object>();
		for (Map.Entry<String, Object> e : g.entrySet()) {
			if (!"items".equals(e.getKey())) out.put(e.getKey(), e.getValue());
		}
		for (Object item : (List<Object>) g.get("items")) info.add(Json.write(item));
		out.put("info", Json.write(info));
		List<Object> done = new ArrayList<Object>();
		for (Map<String, Object> m : s.table("incomes")) {
			if ("task".equals(m.get("kind")) && owner.equals(m.get("owner")) && g.get("task_id").equals(m.get("main_id"))) {
				done.add(BackendServer.map("entrance_id", m.get("task_id"), "time",
						BackendServer.str(m.get("time")).substring(0, 10)));
			}
		}
		if (!done.isEmpty()) out.put("entrance_id", done);
		return out;
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object>[] findItem(String mainId, String taskId) {
		Map<String, Object> g = s.find("task_groups", "task_id", mainId);
		if (g == null) return null;
		for (Map<String, Object> item : (List<Map<String, Object>>) g.get("items")) {
			if (taskId.equals(item.get("id"))) return new Map[] { g, item };
		}
		return null;
	}

	/**
	 * A finished task. The app's own tasks earn their son_money, once, or once a day when they
	 * repeat (day_interval > 0); wall and platform rewards name their value and source.
	 */
	private Resp addIncome(Req r, String owner) {
		String mainId = r.get("main_id"), taskId = r.get("task_id"), type = r.get("type_id");
		if (r.get("value").length() > 0) {
			double v = BackendServer.num(r.get("value"));
			String source = r.get("source");
			s.addIncome(owner, "other", v, "source", source, "type_status", type, "package_name", r.get("package_name"),
					"app_name", r.get("package_name"), "main_id", mainId, "task_id", taskId);
			if (source.length() > 0 && !"null".equals(source)) {
				s.table("other_tasks").add(BackendServer.map("owner", owner, "platform", source, "package_name",
						r.get("package_name"), "status", "true".equals(r.get("is_type10")) ? "10" : "20", "date",
						BackendServer.now()));
			}
			return BackendServer.ok(BackendServer.map("value", BackendServer.round(v)));
		}
		Map<String, Object>[] found = findItem(mainId, taskId);
		if (found == null) return wallStep(r, owner);
		boolean daily = BackendServer.num(found[1].get("day_interval")) > 0;
		String today = BackendServer.format("yyyy-MM-dd", 0, 0);
		for (Map<String, Object> m : s.table("incomes")) {
			if (!"task".equals(m.get("kind")) || !owner.equals(m.get("owner")) || !mainId.equals(m.get("main_id"))
					|| !taskId.equals(m.get("task_id"))) continue;
			if (!daily) return refuse("money001005");
			if (BackendServer.str(m.get("time")).startsWith(today)) return refuse("money001006");
		}
		double v = BackendServer.num(found[1].get("son_money"));
		s.addIncome(owner, "task", v, "main_id", mainId, "task_id", taskId,
				"type_status", type.length() > 0 ? type : found[1].get("type_id"));
		return BackendServer.ok(BackendServer.map("value", BackendServer.round(v)));
	}

	/**
	 * A step of a 点乐 or 三有 ad, found by its package in the wall's data (the wall stand-ins'
	 * offers.json) and worth, in hundredths, what the app shows: a 点乐 download all its ad's
	 * step_rmb, a later 点乐 step twice its own, a 三有 download its ad's points. Once per user and step.
	 */
	@SuppressWarnings("unchecked")
	private Resp wallStep(Req r, String owner) {
		String pkg = r.get("package_name"), taskId = r.get("task_id"), source = null, name = null;
		double v = 0;
		try {
			for (Map<String, Object> ad : wallAds("/com/hualfling/offers.json")) {
				if (!pkg.equals(ad.get("pack_name"))) continue;
				source = "点乐";
				name = (String) ad.get("name");
				for (Map<String, Object> t : (List<Map<String, Object>>) ad.get("tasks")) {
					if ("1".equals(taskId)) v += BackendServer.num(t.get("step_rmb"));
					else if (taskId.equals(t.get("task_id"))) v = 2 * BackendServer.num(t.get("step_rmb"));
				}
			}
			for (Map<String, Object> ad : wallAds("/aga/fdf/grd/os/df/offers.json")) {
				if (!pkg.equals(ad.get("pack_name"))) continue;
				source = "三有";
				name = (String) ad.get("name");
				v = BackendServer.num(ad.get("points"));
			}
		} catch (IOException e) {
			return BackendServer.error(e.toString());
		}
		if (v <= 0) return BackendServer.error("任务不存在");
		for (Map<String, Object> m : s.table("incomes")) {
			if (owner.equals(m.get("owner")) && pkg.equals(m.get("package_name")) && taskId.equals(m.get("task_id"))) {
				return refuse("money001005");
			}
		}
		s.addIncome(owner, "other", v / 100, "source", source, "type_status", r.get("type_id"), "package_name", pkg,
				"app_name", name, "task_id", taskId);
		s.table("other_tasks").add(BackendServer.map("owner", owner, "platform", source, "package_name", pkg, "status",
				r.get("type_id"), "date", BackendServer.now()));
		return BackendServer.ok(BackendServer.map("value", BackendServer.round(v / 100)));
	}

	/** The offers (ads) of a wall's data file: its one list, of offers with pack_name and name. */
	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> wallAds(String path) throws IOException {
		return (List<Map<String, Object>>) ((Map<String, Object>) Json.parse(OfferData.read(OfferData.class, path)))
				.values().iterator().next();
	}

	private static Resp refuse(String code) {
		return BackendServer.json(BackendServer.map("status", "ok", "message", "", "error", code, "data",
				BackendServer.map("value", 0)));
	}

	private Resp taskFailure(Req r, String owner) {
		s.table("failures").add(BackendServer.map("owner", owner, "task_id", r.get("task_id"), "type_id",
				r.get("type_id"), "package_name", r.get("package_name"), "time", BackendServer.now()));
		return BackendServer.ok(null);
	}

	private Resp otherTasks(String owner) {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> m : s.table("other_tasks")) {
			if (owner.equals(m.get("owner"))) list.add(BackendServer.map("platform", m.get("platform"), "package_name",
					m.get("package_name"), "status", m.get("status"), "date", m.get("date")));
		}
		return BackendServer.ok(list);
	}

	/**
	 * The owner's income records between start_time and end_time (and of one type), newest first. A
	 * task record's entrance is its item's type id, a novice reward's (type 30) its item's id.
	 */
	private Resp incomes(Req r, String owner) {
		List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : s.table("incomes")) {
			String t = BackendServer.str(m.get("time"));
			if (owner.equals(m.get("owner")) && t.compareTo(r.get("start_time")) >= 0
					&& (r.get("end_time").length() == 0 || t.compareTo(r.get("end_time")) <= 0)
					&& (r.get("type").length() == 0 || r.get("type").equals(m.get("type_status")))) mine.add(m);
		}
		Collections.sort(mine, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return BackendServer.str(b.get("time")).compareTo(BackendServer.str(a.get("time")));
			}
		});
		List<Object> tasks = new ArrayList<Object>(), others = new ArrayList<Object>(), friends = new ArrayList<Object>(),
				shares = new ArrayList<Object>();
		for (Map<String, Object> m : mine) {
			Object kind = m.get("kind");
			if ("task".equals(kind)) {
				Map<String, Object>[] found = findItem((String) m.get("main_id"), (String) m.get("task_id"));
				tasks.add(BackendServer.map("task_id", m.get("main_id"), "time", m.get("time"), "type_status",
						m.get("type_status"), "entrance_id", found == null || "30".equals(m.get("type_status"))
								? m.get("task_id") : found[1].get("type_id"),
						"value", m.get("value"), "task",
						found == null ? "null" : Json.write(group(found[0], owner))));
			} else if ("other".equals(kind)) {
				others.add(BackendServer.map("app_tackage_name", m.get("package_name"), "id", m.get("id"), "time",
						m.get("time"), "app_source", m.get("source"), "type_status", m.get("type_status"), "value",
						m.get("value"), "app_name", appName(m)));
			} else if ("friend".equals(kind)) {
				friends.add(BackendServer.map("id", m.get("id"), "time", m.get("time"), "friend_price", m.get("value")));
			} else if ("share".equals(kind)) {
				shares.add(BackendServer.map("id", m.get("id"), "time", m.get("time"), "value", m.get("value")));
			}
		}
		String start = r.get("start_page"), size = r.get("size");
		return BackendServer.ok(BackendServer.map("incomeList", UserRoutes.page(tasks, start, size), "incomeListOther",
				UserRoutes.page(others, start, size), "incomeFriendList", UserRoutes.page(friends, start, size),
				"listFriendIncomeForMe", UserRoutes.page(shares, start, size)));
	}

	/** The offer walls' data files, kept beside their stand-ins. */
	private static final String[] WALLS = { "/cn/dow/android/offers.json", "/com/lfwx/tools/offers.json",
			"/com/sellevo/dr/offers.json", "/com/hualfling/offers.json", "/aga/fdf/grd/os/df/offers.json" };

	/** An offer-wall app's title: its name in the walls' data, else the name stored with the income. */
	private static Object appName(Map<String, Object> m) {
		try {
			for (String wall : WALLS) {
				for (Map<String, Object> offer : wallAds(wall)) {
					if (offer.get("pack_name").equals(m.get("package_name"))) return offer.get("name");
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return m.get("app_name");
	}
}
