package stubs.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

/**
 * Part of the hospital server stand-in (see HospitalServer): doctors and experts. Two-level
 * department browsing (categories, then their top departments), a department's doctors, a doctor's
 * page with its schedule days, doctor photos, expert and doctor search, and booking an expert's
 * numbered slot (the schedules, slots and records are those of Bookings; a doctor's schedules are
 * the ones with its "doctorId"). Data: the "doctors" section of hospital.json: {"id", "name",
 * "title", "departmentId", "sort", "speciality", "description", "scheduling" (a text of when the
 * doctor sees patients)}.
 */
class ExpertsApi {
    static void register(HospitalServer server) {
        Bookings bookings = new Bookings(server);

        // First level: the department categories.
        server.route("GET", "/proxy/hospitals/H/getFirstListDepartment", req -> {
            JSONArray reply = new JSONArray();
            JSONArray categories = server.list("departmentCategories");
            for (int i = 0; i < categories.length(); i++) {
                JSONObject c = categories.getJSONObject(i);
                reply.put(new JSONObject().put("id", c.getString("id")).put("name", c.getString("name"))
                        .put("hospitalName", BookingApi.HOSPITAL));
            }
            return HospitalServer.Reply.ok(reply);
        });
        // Second level: the top departments of a category (header "deptId").
        server.route("GET", "/proxy/hospitals/H/getSecondListDepartment", req -> {
            String category = req.header("deptId");
            JSONArray reply = new JSONArray();
            JSONArray departments = server.list("departments");
            for (int i = 0; i < departments.length(); i++) {
                JSONObject d = departments.getJSONObject(i);
                if (d.isNull("parentId") && d.optString("categoryId").equals(category)) {
                    JSONObject row = BookingApi.row(bookings, d);
                    row.put("category", category);
                    row.put("description", d.isNull("description") ? "" : d.optString("description"));
                    row.put("hospitalId", BookingApi.HOSPITAL);
                    row.put("phoneNum", "");
                    reply.put(row);
                }
            }
            return HospitalServer.Reply.ok(reply);
        });
        // The doctors of a department (header "deptId").
        server.route("GET", "/proxy/hospitals/H/getDoctorListByDeptId", req ->
                HospitalServer.Reply.ok(doctorsOf(server, bookings, req.header("deptId"))));
        // The experts of a department, each with what is left to book.
        server.route("GET", "/proxy/hospitals/H/departments/([^/]+)/experts/?", req -> {
            if (bookings.department(req.group(1)) == null) {
                return HospitalServer.Reply.error(650, "科室不存在");
            }
            return HospitalServer.Reply.ok(doctorsOf(server, bookings, req.group(1)));
        });
        // One expert's page; the department part may be empty (search results without one).
        server.route("GET", "/proxy/hospitals/H/departments/([^/]*)/experts/([^/]+)", req -> {
            JSONObject doctor = server.find("doctors", "id", req.group(2));
            if (doctor == null || !(req.group(1).isEmpty() || req.group(1).equals(doctor.optString("departmentId")))) {
                return HospitalServer.Reply.error(650, "专家不存在");
            }
            return HospitalServer.Reply.ok(doctor(bookings, doctor));
        });
        server.route("GET", "/proxy/hospitals/H/departments/([^/]*)/experts/([^/]+)/photo", req -> {
            JSONObject doctor = server.find("doctors", "id", req.group(2));
            return doctor == null ? HospitalServer.Reply.error(404, "没有照片") : photo(doctor);
        });
        server.route("GET", "/proxy/additional/([^/]+)/photo", req -> {
            JSONObject doctor = server.find("doctors", "name", req.group(1));
            return doctor == null ? HospitalServer.Reply.error(404, "没有照片") : photo(doctor);
        });
        // Experts whose name holds the keyword.
        server.route("GET", "/proxy/hospitals/H/searchExpertBy/(.+)", req -> {
            JSONArray reply = new JSONArray();
            for (JSONObject doctor : matching(server, req.group(1))) {
                reply.put(searchRow(bookings, doctor).put("expertName", doctor.getString("name")));
            }
            return HospitalServer.Reply.ok(reply);
        });
        // Doctors whose name holds the keyword, as the department browser lists them.
        server.route("GET", "/proxy/doctors/search/(.+)", req -> {
            JSONArray reply = new JSONArray();
            for (JSONObject doctor : matching(server, req.group(1))) {
                reply.put(searchRow(bookings, doctor).put("doctorName", doctor.getString("name")));
            }
            return HospitalServer.Reply.ok(reply);
        });
        // Books a numbered slot of an expert: {"schedule_id", "date", "number", "scope"}.
        server.route("POST", "/proxy/hospitals/H/departments/([^/]+)/experts/([^/]+)/appoint", req -> {
            String user = server.userOf(req);
            HospitalServer.Reply refused = bookings.refuseBooking(user);
            if (refused != null) {
                return refused;
            }
            JSONObject schedule = bookings.schedule(req.json().optString("schedule_id"));
            if (schedule == null || !req.group(1).equals(schedule.optString("departmentId"))
                    || !req.group(2).equals(schedule.optString("doctorId"))) {
                return HospitalServer.Reply.error(650, "号源不存在");
            }
            try {
                JSONObject record = bookings.book(user, schedule.getString("id"), req.json().optInt("number"));
                return HospitalServer.Reply.ok(new JSONObject().put("code", record.getString("password")));
            } catch (Bookings.Refusal refusal) {
                return refusal.reply();
            }
        });
    }

    private static java.util.List<JSONObject> matching(HospitalServer server, String keyword) {
        java.util.List<JSONObject> found = new java.util.ArrayList<>();
        String key = keyword.replace(" ", "").trim();
        JSONArray doctors = server.list("doctors");
        for (int i = 0; i < doctors.length() && !key.isEmpty(); i++) {
            JSONObject doctor = doctors.optJSONObject(i);
            if (doctor.optString("name").contains(key)) {
                found.add(doctor);
            }
        }
        return found;
    }

    private static JSONArray doctorsOf(HospitalServer server, Bookings bookings, String departmentId)
            throws JSONException {
        JSONArray reply = new JSONArray();
        JSONArray doctors = server.list("doctors");
        for (int i = 0; i < doctors.length(); i++) {
            JSONObject doctor = doctors.getJSONObject(i);
            if (doctor.optString("departmentId").equals(departmentId)) {
                reply.put(doctor(bookings, doctor));
            }
        }
        return reply;
    }

    /** A doctor as every list and page reads it, with its schedule days and what is left. */
    static JSONObject doctor(Bookings bookings, JSONObject doctor) throws JSONException {
        String departmentId = doctor.getString("departmentId");
        int free = 0;
        for (JSONObject s : bookings.schedules(departmentId, doctor.getString("id"))) {
            free += bookings.freeNumbers(s).size();
        }
        JSONArray days = bookings.dayRows(departmentId, doctor.getString("id"));
        JSONObject reply = new JSONObject();
        reply.put("id", doctor.getString("id"));
        reply.put("name", doctor.getString("name"));
        reply.put("title", doctor.getString("title"));
        reply.put("departmentId", departmentId);
        reply.put("originalDepartmentId", departmentId);
        reply.put("hospitalId", BookingApi.HOSPITAL);
        reply.put("img", "departments/" + departmentId + "/experts/" + doctor.getString("id") + "/photo");
        reply.put("sort", doctor.optString("sort"));
        reply.put("speciality", doctor.optString("speciality"));
        reply.put("description", doctor.optString("description"));
        reply.put("scheduling", doctor.optString("scheduling"));
        reply.put("prompt", free == 0 ? "无号" : String.valueOf(free));
        reply.put("scheduleForVersion", days);
        reply.put("schedules", days);
        return reply;
    }

    private static JSONObject searchRow(Bookings bookings, JSONObject doctor) throws JSONException {
        JSONObject department = bookings.department(doctor.getString("departmentId"));
        return new JSONObject().put("id", doctor.getString("id")).put("title", doctor.getString("title"))
                .put("departmentId", doctor.getString("departmentId"))
                .put("departmentName", department == null ? "" : department.getString("name"))
                .put("description", doctor.optString("description"));
    }

    /** A small portrait in a colour of the doctor's own (no photos are kept). */
    private static HospitalServer.Reply photo(JSONObject doctor) throws java.io.IOException {
        BufferedImage image = new BufferedImage(60, 75, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xFF000000 | doctor.optString("id").hashCode() * 0x2F6B1));
        g.fillRect(0, 0, 60, 75);
        g.setColor(Color.WHITE);
        g.fillOval(18, 10, 24, 24);
        g.fillRect(12, 40, 36, 35);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return HospitalServer.Reply.bytes("image/png", out.toByteArray());
    }
}
