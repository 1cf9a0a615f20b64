package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Part of the hospital server stand-in (see HospitalServer): the booking notice's time span,
 * department categories, departments and their children, keyword search, a department's schedule
 * days and numbered slots, and booking a slot (the data and rules are in Bookings).
 */
class BookingApi {
    /** The hospital's name as the booking replies give it. */
    static final String HOSPITAL = "示例诊所";

    static void register(HospitalServer server) {
        Bookings bookings = new Bookings(server);

        // The dates between which ordinary slots are still free.
        server.route("GET", "/proxy/hospitals/H/appointTimeScope", req -> {
            String first = null;
            String last = null;
            for (JSONObject s : bookings.schedules(null, null)) {
                if (!bookings.freeNumbers(s).isEmpty()) {
                    String date = Bookings.dateOf(s);
                    first = first == null ? date : first;
                    last = date;
                }
            }
            JSONObject reply = new JSONObject();
            reply.put("prompt", first == null ? "暂无可预约的号源" : "可预约" + first + "至" + last + "的号源");
            return HospitalServer.Reply.ok(reply);
        });
        server.route("GET", "/proxy/hospitals/H/departments/categories", req -> {
            JSONArray reply = new JSONArray();
            JSONArray categories = server.list("departmentCategories");
            for (int i = 0; i < categories.length(); i++) {
                JSONObject c = categories.getJSONObject(i);
                reply.put(new JSONObject().put("id", c.getString("id")).put("name", c.getString("name")));
            }
            return HospitalServer.Reply.ok(reply);
        });
        // The top departments of a category (header "category").
        server.route("GET", "/proxy/hospitals/H/departments/?", req -> {
            String category = req.header("category");
            JSONArray reply = new JSONArray();
            JSONArray departments = server.list("departments");
            for (int i = 0; i < departments.length(); i++) {
                JSONObject d = departments.getJSONObject(i);
                if (d.isNull("parentId") && d.optString("categoryId").equals(category)) {
                    reply.put(row(bookings, d));
                }
            }
            return HospitalServer.Reply.ok(reply);
        });
        server.route("GET", "/proxy/hospitals/H/searchdeptbykeyword/(.+)", req -> {
            String keyword = req.group(1).replace('+', ' ').trim();
            JSONArray reply = new JSONArray();
            JSONArray departments = server.list("departments");
            for (int i = 0; i < departments.length(); i++) {
                JSONObject d = departments.getJSONObject(i);
                if (d.getString("name").contains(keyword)) {
                    reply.put(row(bookings, d));
                }
            }
            return HospitalServer.Reply.ok(reply);
        });
        server.route("GET", "/proxy/hospitals/H/getParentDepartmentByParentId", req -> {
            String parentId = req.header("parentId");
            JSONArray reply = new JSONArray();
            JSONArray departments = server.list("departments");
            for (int i = 0; i < departments.length(); i++) {
                JSONObject d = departments.getJSONObject(i);
                if (parentId != null && parentId.equals(d.optString("parentId"))) {
                    reply.put(new JSONObject().put("departmentId", d.getString("id"))
                            .put("departmentName", d.getString("name"))
                            .put("description", d.optString("description"))
                            .put("id", d.getString("id")).put("name", d.getString("name")));
                }
            }
            return HospitalServer.Reply.ok(reply);
        });
        // A department's page: its introduction and its ordinary schedule days.
        server.route("GET", "/proxy/hospitals/H/departments/([^/]+)", req -> {
            JSONObject d = bookings.department(req.group(1));
            if (d == null) {
                return HospitalServer.Reply.error(650, "科室不存在");
            }
            JSONObject reply = new JSONObject();
            reply.put("id", d.getString("id"));
            reply.put("name", d.getString("name"));
            reply.put("description", d.isNull("description") ? JSONObject.NULL : d.getString("description"));
            reply.put("scheduleForVersion", bookings.dayRows(d.getString("id"), null));
            return HospitalServer.Reply.ok(reply);
        });
        // The free numbered slots of a department's day (header "date") and half-day ("scope").
        server.route("GET", "/proxy/hospitals/H/departments/([^/]+)/paiban", req -> {
            String user = server.userOf(req);
            if (user == null) {
                return HospitalServer.Reply.error(616, "请重新登录");
            }
            JSONObject d = bookings.department(req.group(1));
            // A doctor's slots when the header "doctor" names one (expert booking).
            String doctorId = req.header("doctor") == null || req.header("doctor").isEmpty() ? null : req.header("doctor");
            JSONObject doctor = doctorId == null ? null : server.find("doctors", "id", doctorId);
            JSONObject schedule = d == null || req.header("scope") == null ? null
                    : bookings.scheduleOn(d.getString("id"), doctorId, req.header("date"), Integer.parseInt(req.header("scope")));
            if (schedule == null) {
                return HospitalServer.Reply.error(650, "号源不存在");
            }
            JSONObject reply = new JSONObject();
            reply.put("targetName", doctor != null ? doctor.getString("name") : d.getString("name"));
            reply.put("hospitalCategory", d.optInt("hospitalCategory"));
            reply.put("department", d.getString("name"));
            reply.put("hospital", HOSPITAL);
            reply.put("name", server.find("users", "name", user).optString("realName"));
            reply.put("cost", (int) Double.parseDouble(schedule.optString("price", "0")));
            reply.put("paibans", bookings.slots(schedule));
            return HospitalServer.Reply.ok(reply);
        });
        // Books one slot of the department: {"schedule_id", "date", "number", "scope"}.
        server.route("POST", "/proxy/hospitals/H/departments/([^/]+)/appoint", req -> {
            String user = server.userOf(req);
            HospitalServer.Reply refused = bookings.refuseBooking(user);
            if (refused != null) {
                return refused;
            }
            JSONObject body = req.json();
            JSONObject schedule = bookings.schedule(body.optString("schedule_id"));
            if (schedule == null || !req.group(1).equals(schedule.optString("departmentId"))) {
                return HospitalServer.Reply.error(650, "号源不存在");
            }
            try {
                JSONObject record = bookings.book(user, schedule.getString("id"), body.optInt("number"));
                return HospitalServer.Reply.ok(new JSONObject().put("code", record.getString("password")));
            } catch (Bookings.Refusal refusal) {
                return refusal.reply();
            }
        });
    }

    /** A department as a list row: id, name and whether it has free ordinary slots. */
    static JSONObject row(Bookings bookings, JSONObject d) throws org.json.JSONException {
        boolean free = false;
        List<JSONObject> schedules = bookings.schedules(d.getString("id"), null);
        for (JSONObject s : schedules) {
            free |= !bookings.freeNumbers(s).isEmpty();
        }
        return new JSONObject().put("id", d.getString("id")).put("name", d.getString("name"))
                .put("description", d.optString("description"))
                .put("prompt", schedules.isEmpty() ? "暂无排班" : free ? "有号" : "约满");
    }
}
