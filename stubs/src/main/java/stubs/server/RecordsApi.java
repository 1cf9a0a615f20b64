package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the hospital server stand-in (see HospitalServer): a user's registration records (made by
 * bookings, see Bookings), their cancel and delete, the floor of a record's department, and the
 * user's report sheets of one day.
 */
class RecordsApi {
    static void register(HospitalServer server) {
        Bookings bookings = new Bookings(server);

        // The user's records, newest day first; header timeline -1 gives only the days gone by.
        server.route("GET", "/proxy/users/([^/]+)/arrange", req -> {
            String user = owner(server, req);
            if (user == null) {
                return HospitalServer.Reply.error(616, "请重新登录");
            }
            boolean pastOnly = "-1".equals(req.header("timeline"));
            java.util.List<JSONObject> mine = new java.util.ArrayList<>();
            JSONArray records = server.list("records");
            for (int i = 0; i < records.length(); i++) {
                JSONObject r = records.getJSONObject(i);
                if (user.equals(r.optString("user")) && (!pastOnly || r.optString("date").compareTo(Bookings.today()) < 0)) {
                    mine.add(r);
                }
            }
            mine.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
            JSONArray reply = new JSONArray();
            for (JSONObject r : mine) {
                reply.put(view(bookings, r));
            }
            return HospitalServer.Reply.ok(reply);
        });
        server.route("POST", "/proxy/users/([^/]+)/arranges/([^/]+)/cancel", req -> {
            String user = owner(server, req);
            if (user == null) {
                return HospitalServer.Reply.error(616, "请重新登录");
            }
            JSONObject record = bookings.record(user, req.group(2));
            if (record == null) {
                return HospitalServer.Reply.error(650, "挂号记录不存在");
            }
            try {
                bookings.cancel(record);
            } catch (Bookings.Refusal refusal) {
                return refusal.reply();
            }
            return HospitalServer.Reply.ok(new JSONObject().put("message", "取消成功"));
        });
        // A record still waiting for its day (or still being handled) can't be deleted: 641.
        server.route("DELETE", "/proxy/users/([^/]+)/arranges/([^/]+)", req -> {
            String user = owner(server, req);
            if (user == null) {
                return HospitalServer.Reply.error(616, "请重新登录");
            }
            JSONObject record = bookings.record(user, req.group(2));
            if (record == null) {
                return HospitalServer.Reply.error(650, "挂号记录不存在");
            }
            int status = record.optInt("status");
            boolean waiting = status == Bookings.BOOKED && record.optString("date").compareTo(Bookings.today()) > 0;
            if (waiting || status == 0 || status == 1 || status == 5 || status == 6) {
                return HospitalServer.Reply.error(641, "暂时不能删除");
            }
            JSONArray records = server.list("records");
            for (int i = 0; i < records.length(); i++) {
                if (records.getJSONObject(i) == record) {
                    records.remove(i);
                    break;
                }
            }
            return HospitalServer.Reply.ok();
        });
        server.route("GET", "/proxy/additional/searchFlourByDeptId", req -> {
            JSONObject department = bookings.department(req.header("deptId"));
            if (department == null || department.optString("floor").isEmpty()) {
                return HospitalServer.Reply.error(639, "未找到楼层信息");
            }
            return HospitalServer.Reply.ok(new JSONObject().put("flour", department.getString("floor")));
        });
        // The user's report sheets of one day (header "date", "yyyy-MM-dd"), as rows of the report list.
        server.route("GET", "/proxy/users/([^/]+)/sheetswithdate", req -> {
            String user = owner(server, req);
            if (user == null) {
                return HospitalServer.Reply.error(616, "请重新登录");
            }
            String date = req.header("date");
            JSONArray reply = new JSONArray();
            JSONArray sheets = server.list("sheets");
            for (int i = 0; i < sheets.length(); i++) {
                JSONObject s = sheets.getJSONObject(i);
                if (user.equals(s.optString("user")) && date != null && s.optString("date").startsWith(date)) {
                    reply.put(new JSONObject().put("id", s.getString("id")).put("typeName", s.optString("typeName"))
                            .put("reportType", s.optString("reportType")).put("date", s.getString("date"))
                            .put("reviewed", s.optBoolean("reviewed")));
                }
            }
            return HospitalServer.Reply.ok(reply);
        });
    }

    /** The user of the token when it is the one named in the path, else null. */
    static String owner(HospitalServer server, HospitalServer.Request req) {
        String user = server.userOf(req);
        return user != null && user.equals(req.group(1)) ? user : null;
    }

    /** A record in the form the records list reads. */
    static JSONObject view(Bookings bookings, JSONObject r) throws org.json.JSONException {
        JSONObject department = bookings.department(r.optString("departmentId"));
        JSONObject parent = department == null || department.isNull("parentId") ? null
                : bookings.department(department.getString("parentId"));
        int status = r.optInt("status");
        boolean overdue = r.optString("date").compareTo(Bookings.today()) < 0;
        JSONObject v = new JSONObject();
        v.put("id", r.getString("id"));
        v.put("date", r.getString("date"));
        v.put("department", department == null ? "" : department.getString("name"));
        v.put("departmentId", r.optString("departmentId"));
        v.put("departmentType", parent != null ? parent.getString("name") : department == null ? "" : department.getString("name"));
        v.put("failedMsg", status == 2 ? "预约失败" : "");
        v.put("hospitalName", BookingApi.HOSPITAL);
        v.put("number", String.valueOf(r.optInt("number")));
        v.put("overdue", String.valueOf(overdue));
        v.put("password", r.optString("password"));
        v.put("scopePrompt", r.optInt("scope") == 0 ? "上午" : "下午");
        v.put("status", status);
        v.put("statusPrompt", status == Bookings.BOOKED ? (overdue ? "已就诊" : "预约成功")
                : status == Bookings.CANCELLED ? "已取消" : status == 2 ? "预约失败" : status == 8 ? "已过期" : "处理中");
        v.put("timeRange", r.optString("timeRange"));
        v.put("type", r.optString("type"));
        return v;
    }
}
