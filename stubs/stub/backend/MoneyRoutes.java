/*
 * Stand-in backend (issue 4): task and income routes of the local server: the task groups with the
 * user's completion history, third-party task records, task results (income records, balance),
 * task failures, the income list and the CPC ad feed.
 */
package stub.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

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
		if ("getCpcAd.json".equals(p)) return BackendServer.json(BackendServer.map("status", "ok", "message", "",
				"batch_ma", groups("cpc_groups", owner)));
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
		for (String table : new String[] { "task_groups", "cpc_groups" }) {
			Map<String, Object> g = s.find(table, "task_id", mainId);
			if (g == null) continue;
			for (Map<String, Object> item : (List<Map<String, Object>>) g.get("items")) {
				if (taskId.equals(item.get("id"))) return new Map[] { g, item };
			}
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
		if (found == null) return BackendServer.error("任务不存在");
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

	/** The owner's income records between start_time and end_time (and of one type), newest first. */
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
						m.get("type_status"), "entrance_id", found == null ? m.get("task_id") : found[1].get("type_id"),
						"value", m.get("value"), "task",
						found == null ? "null" : Json.write(group(found[0], owner))));
			} else if ("other".equals(kind)) {
				others.add(BackendServer.map("app_tackage_name", m.get("package_name"), "id", m.get("id"), "time",
						m.get("time"), "app_source", m.get("source"), "type_status", m.get("type_status"), "value",
						m.get("value"), "app_name", m.get("app_name")));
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
}
