package stubs.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Stand-in for the hospital's booking system (part of the HospitalServer stand-in), shared by the
 * department booking, expert booking and records routes. It keeps everything in the server's data:
 *
 * "departments": {"id", "name", "categoryId", "parentId" (null at the top), "description",
 * "floor" (the map page of its building, "01" to "12"), "hospitalCategory" (0 or 1), "jzqy" (where
 * the doctor sees), "hzqy" (where to wait)}.
 *
 * "schedules": one half-day of a department, or of one doctor of it: {"id", "departmentId",
 * "doctorId" (absent for ordinary booking), "day" (days from today), "scope" (0 morning,
 * 1 afternoon), "timeRange" ("08:00-11:30"), "numbers" (how many numbered slots), "price",
 * "type" ("普通", "专家"), "taken" (the numbers booked)}.
 *
 * "records": one booking of a user: {"id", "user", "scheduleId", "number", "departmentId",
 * "doctorId", "date" ("yyyy-MM-dd"), "scope", "timeRange", "type", "price", "password",
 * "status" (3 booked, 7 cancelled, 2 failed, 8 missed)}.
 */
public class Bookings {
    /** Record status: booked. */
    public static final int BOOKED = 3;
    /** Record status: cancelled. */
    public static final int CANCELLED = 7;

    /** A request the booking system turns down: the status the app switches on and a message. */
    public static class Refusal extends Exception {
        public final int status;

        public Refusal(int status, String message) {
            super(message);
            this.status = status;
        }

        public HospitalServer.Reply reply() {
            return HospitalServer.Reply.error(status, getMessage());
        }
    }

    private final HospitalServer server;

    public Bookings(HospitalServer server) {
        this.server = server;
    }

    /** The schedule's date, "yyyy-MM-dd". */
    public static String dateOf(JSONObject schedule) {
        return LocalDate.now().plusDays(schedule.optInt("day")).toString();
    }

    /** Midnight of the date ("yyyy-MM-dd") in epoch milliseconds, the form the slots carry. */
    public static long millisOf(String date) {
        return LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    public static String today() {
        return LocalDate.now().toString();
    }

    public JSONObject department(String id) {
        return server.find("departments", "id", id);
    }

    /** 616 without a session, 621 while the user's real name or ID card is missing, else null. */
    public HospitalServer.Reply refuseBooking(String user) {
        if (user == null) {
            return HospitalServer.Reply.error(616, "请重新登录");
        }
        JSONObject patient = server.find("users", "name", user);
        if (patient.optString("realName").isEmpty() || patient.optString("idCardNum").isEmpty()) {
            return HospitalServer.Reply.error(621, "请先完善您的实名信息");
        }
        return null;
    }

    public JSONObject schedule(String id) {
        return server.find("schedules", "id", id);
    }

    /**
     * The schedules of a department from today on, by date and half-day: with doctorId null the
     * ordinary ones (no doctor), else those of that doctor.
     */
    public List<JSONObject> schedules(String departmentId, String doctorId) {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = server.list("schedules");
        for (int i = 0; i < all.length(); i++) {
            JSONObject s = all.optJSONObject(i);
            boolean forDepartment = departmentId == null || departmentId.equals(s.optString("departmentId"));
            boolean forDoctor = doctorId == null ? !s.has("doctorId") : doctorId.equals(s.optString("doctorId"));
            if (forDepartment && forDoctor && s.optInt("day") >= 0) {
                found.add(s);
            }
        }
        found.sort((a, b) -> a.optInt("day") != b.optInt("day") ? a.optInt("day") - b.optInt("day")
                : a.optInt("scope") - b.optInt("scope"));
        return found;
    }

    /** The numbers of the schedule still free, in order. */
    public List<Integer> freeNumbers(JSONObject schedule) {
        JSONArray taken = schedule.optJSONArray("taken");
        List<Integer> free = new ArrayList<>();
        for (int n = 1; n <= schedule.optInt("numbers"); n++) {
            boolean isTaken = false;
            for (int i = 0; taken != null && i < taken.length(); i++) {
                isTaken |= taken.optInt(i) == n;
            }
            if (!isTaken) {
                free.add(n);
            }
        }
        return free;
    }

    /** One schedule as a day row: date, half-day, department, "有号" or "约满", price and type. */
    public JSONObject dayRow(JSONObject schedule) throws JSONException {
        JSONObject department = department(schedule.optString("departmentId"));
        JSONObject row = new JSONObject();
        row.put("id", schedule.optString("id"));
        row.put("date", dateOf(schedule));
        row.put("scope", schedule.optInt("scope"));
        row.put("deptId", schedule.optString("departmentId"));
        row.put("status", freeNumbers(schedule).isEmpty() ? "约满" : "有号");
        row.put("price", schedule.optString("price"));
        row.put("appointCategory", schedule.optString("type"));
        row.put("hospitalCategory", department == null ? 0 : department.optInt("hospitalCategory"));
        if (schedule.has("doctorId")) {
            row.put("doctorId", schedule.optString("doctorId"));
        }
        return row;
    }

    public JSONArray dayRows(String departmentId, String doctorId) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject s : schedules(departmentId, doctorId)) {
            rows.put(dayRow(s));
        }
        return rows;
    }

    /** The schedule of the department (or doctor) on date ("yyyy-MM-dd") and half-day, or null. */
    public JSONObject scheduleOn(String departmentId, String doctorId, String date, int scope) {
        for (JSONObject s : schedules(departmentId, doctorId)) {
            if (dateOf(s).equals(date) && s.optInt("scope") == scope) {
                return s;
            }
        }
        return null;
    }

    /** The part of the schedule's time range that falls to slot number n. */
    public static String slotTime(JSONObject schedule, int n) {
        String[] range = schedule.optString("timeRange").split("-");
        if (range.length != 2) {
            return schedule.optString("timeRange");
        }
        LocalTime from = LocalTime.parse(range[0]);
        long step = java.time.Duration.between(from, LocalTime.parse(range[1])).toMinutes()
                / Math.max(1, schedule.optInt("numbers"));
        return from.plusMinutes(step * (n - 1)) + "-" + from.plusMinutes(step * n);
    }

    /** The free slots of a schedule, in the form the app tags its slot buttons with. */
    public JSONArray slots(JSONObject schedule) throws JSONException {
        JSONObject department = department(schedule.optString("departmentId"));
        JSONArray slots = new JSONArray();
        for (int n : freeNumbers(schedule)) {
            JSONObject slot = new JSONObject();
            slot.put("id", schedule.optString("id"));
            slot.put("number", String.valueOf(n));
            slot.put("date", String.valueOf(millisOf(dateOf(schedule))));
            slot.put("scope", schedule.optInt("scope"));
            slot.put("timeRange", slotTime(schedule, n));
            slot.put("price", schedule.optString("price"));
            slot.put("appointType", schedule.optString("type"));
            slot.put("department", department == null ? "" : department.optString("name"));
            slot.put("hospitalCategory", department == null ? 0 : department.optInt("hospitalCategory"));
            slot.put("jzqy", department == null ? "" : department.optString("jzqy"));
            slot.put("hzqy", department == null ? "" : department.optString("hzqy"));
            if (schedule.has("doctorId")) {
                slot.put("doctorId", schedule.optString("doctorId"));
            }
            slots.put(slot);
        }
        return slots;
    }

    /**
     * Books slot number of the schedule for user: takes the slot, adds a record for the user and
     * returns it (its "password" is the booking code). Refused with 650 when there is no such
     * schedule or number, 630 when the slot is taken, 629 when the day is past.
     */
    public JSONObject book(String user, String scheduleId, int number) throws Refusal, JSONException {
        JSONObject schedule = schedule(scheduleId);
        if (schedule == null || number < 1 || number > schedule.optInt("numbers")) {
            throw new Refusal(650, "号源不存在");
        }
        if (schedule.optInt("day") < 0) {
            throw new Refusal(629, "不能预约过期的号源");
        }
        if (!freeNumbers(schedule).contains(number)) {
            throw new Refusal(630, "该号已被预约，请选择其他号源");
        }
        JSONArray taken = schedule.optJSONArray("taken");
        if (taken == null) {
            taken = new JSONArray();
            schedule.put("taken", taken);
        }
        taken.put(number);
        JSONObject record = new JSONObject();
        record.put("id", "r" + System.nanoTime());
        record.put("user", user);
        record.put("scheduleId", scheduleId);
        record.put("number", number);
        record.put("departmentId", schedule.optString("departmentId"));
        if (schedule.has("doctorId")) {
            record.put("doctorId", schedule.optString("doctorId"));
        }
        record.put("date", dateOf(schedule));
        record.put("scope", schedule.optInt("scope"));
        record.put("timeRange", slotTime(schedule, number));
        record.put("type", schedule.optString("type"));
        record.put("price", schedule.optString("price"));
        record.put("password", String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)));
        record.put("status", BOOKED);
        server.list("records").put(record);
        return record;
    }

    /** The record id of user, or null. */
    public JSONObject record(String user, String id) {
        JSONObject record = server.find("records", "id", id);
        return record != null && user.equals(record.optString("user")) ? record : null;
    }

    /**
     * Cancels a booked record and frees its slot. Refused with 628 when it is not booked (any
     * more) and 629 when its day is today or past.
     */
    public void cancel(JSONObject record) throws Refusal, JSONException {
        if (record.optInt("status") != BOOKED) {
            throw new Refusal(628, "暂时不能取消");
        }
        if (record.optString("date").compareTo(today()) <= 0) {
            throw new Refusal(629, "不能取消过期或当天的预约");
        }
        record.put("status", CANCELLED);
        JSONObject schedule = schedule(record.optString("scheduleId"));
        JSONArray taken = schedule == null ? null : schedule.optJSONArray("taken");
        for (int i = 0; taken != null && i < taken.length(); i++) {
            if (taken.optInt(i) == record.optInt("number")) {
                taken.remove(i);
                break;
            }
        }
    }
}
