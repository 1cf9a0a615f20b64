package stubs.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

/**
 * Part of the hospital server stand-in (see HospitalServer): the clinics' call queues. Data section
 * "queues": "boards" (one per department and kind, normal or expert: the schedule it runs on, the
 * room, the number being called now and the patients by number, some of them users of the app),
 * "subscriptions" (department, phone, number and interval of each call reminder) and "fees" (queue
 * lookup fees a user still owes: user, amount).
 *
 * Each look at a queue is a step of the clinic: the board calls its next number, so the people left
 * and the waiting time (from the schedule's time range shared by its numbers) go down.
 */
class QueuingApi {
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(HospitalServer server) {
        // The queues the user waits in (630/631 first while a lookup fee is owed).
        server.route("GET", "/proxy/users/([^/]+)/orderqueues", req -> {
            String user = RecordsApi.owner(server, req);
            if (user == null) {
                return HospitalServer.Reply.error(616, "请重新登录");
            }
            HospitalServer.Reply owed = feePrompt(server, user);
            if (owed != null) {
                return owed;
            }
            JSONArray reply = new JSONArray();
            JSONArray boards = boards(server);
            for (int i = 0; i < boards.length(); i++) {
                JSONObject entry = entry(server, boards.getJSONObject(i), user);
                if (entry != null) {
                    reply.put(entry);
                }
            }
            return HospitalServer.Reply.ok(reply);
        });
        // One of the user's queues, by department (the detail a notification opens).
        server.route("GET", "/proxy/users/([^/]+)/orderqueues/([^/]+)", req -> {
            String user = RecordsApi.owner(server, req);
            if (user == null) {
                return HospitalServer.Reply.error(616, "请重新登录");
            }
            HospitalServer.Reply owed = feePrompt(server, user);
            if (owed != null) {
                return owed;
            }
            JSONObject board = board(server, req.group(2), false);
            JSONObject entry = board == null ? null : entry(server, board, user);
            if (entry == null) {
                return HospitalServer.Reply.error(404, "您不在该科室的队列中");
            }
            return HospitalServer.Reply.ok(entry);
        });
        // A department's call board; the normal one says whether the phone (header deviceToken)
        // subscribed to it.
        server.route("GET", "/proxy/hospitals/H/departments/([^/]+)/currentorder", req ->
                callBoard(server, req.group(1), false, req.header("deviceToken")));
        server.route("GET", "/proxy/hospitals/H/departments/([^/]+)/expertorder", req ->
                callBoard(server, req.group(1), true, null));
        // A call reminder for a phone: the number to be told about and how many people ahead
        // (headers phoneNum, requiredNumber, interval, phoneType).
        server.route("POST", "/proxy/hospitals/H/departments/([^/]+)/subscribecurrentorder", req -> {
            String departmentId = req.group(1);
            if (server.find("departments", "id", departmentId) == null) {
                return HospitalServer.Reply.error(650, "科室不存在");
            }
            String phone = String.valueOf(req.header("phoneNum"));
            if (!phone.matches("\\d{11}")) {
                return HospitalServer.Reply.error(660, "请输入正确的手机号码");
            }
            int number;
            try {
                number = Integer.parseInt(String.valueOf(req.header("requiredNumber")));
            } catch (NumberFormatException e) {
                number = 0;
            }
            if (number < 1 || number > 500) {
                return HospitalServer.Reply.error(660, "就诊号应该1-500之间");
            }
            JSONObject board = board(server, departmentId, false);
            if (board != null && number < board.getInt("current")) {
                return HospitalServer.Reply.error(661, "该号已过，无法订阅");
            }
            JSONArray subscriptions = server.data.getJSONObject("queues").getJSONArray("subscriptions");
            int existing = subscription(server, departmentId, phone);
            JSONObject s = new JSONObject().put("departmentId", departmentId).put("phone", phone)
                    .put("requiredNumber", number).put("interval", req.header("interval"))
                    .put("phoneType", req.header("phoneType"));
            subscriptions.put(existing < 0 ? subscriptions.length() : existing, s);
            return HospitalServer.Reply.ok(new JSONObject());
        });
        server.route("POST", "/proxy/hospitals/H/departments/([^/]+)/unsubscribecurrentorder", req -> {
            int existing = subscription(server, req.group(1), String.valueOf(req.header("deviceToken")));
            if (existing < 0) {
                return HospitalServer.Reply.error(662, "您没有订阅该科室的叫号");
            }
            server.data.getJSONObject("queues").getJSONArray("subscriptions").remove(existing);
            return HospitalServer.Reply.ok(new JSONObject());
        });
    }

    /**
     * Pays the queue lookup fee the user owes from the balance (the reducebalance route calls this
     * first): null when none is owed, 632 when the balance is short.
     */
    static HospitalServer.Reply payFee(HospitalServer server, String user) throws JSONException {
        JSONObject fee = owedFee(server, user);
        if (fee == null) {
            return null;
        }
        JSONObject account = server.find("users", "name", user);
        double balance = account == null ? 0 : account.optDouble("balance", 0);
        if (balance < fee.getDouble("amount")) {
            return HospitalServer.Reply.error(632, "余额不足，支付失败");
        }
        account.put("balance", balance - fee.getDouble("amount"));
        JSONArray fees = server.data.getJSONObject("queues").getJSONArray("fees");
        for (int i = 0; i < fees.length(); i++) {
            if (fees.getJSONObject(i) == fee) {
                fees.remove(i);
                break;
            }
        }
        return HospitalServer.Reply.ok(new JSONObject().put("balance", account.getDouble("balance")));
    }

    /** The lookup fee the user owes, or null. */
    private static JSONObject owedFee(HospitalServer server, String user) throws JSONException {
        JSONArray fees = server.data.getJSONObject("queues").getJSONArray("fees");
        for (int i = 0; i < fees.length(); i++) {
            if (user.equals(fees.getJSONObject(i).optString("user"))) {
                return fees.getJSONObject(i);
            }
        }
        return null;
    }

    /** 630 (or 631 when the balance does not cover it) while the user owes a lookup fee, else null. */
    private static HospitalServer.Reply feePrompt(HospitalServer server, String user) throws JSONException {
        JSONObject fee = owedFee(server, user);
        if (fee == null) {
            return null;
        }
        double amount = fee.getDouble("amount");
        JSONObject account = server.find("users", "name", user);
        if (account == null || account.optDouble("balance", 0) < amount) {
            return HospitalServer.Reply.error(631, "余额不足，查询排队信息需支付" + amount + "元，请充值后再查询");
        }
        return HospitalServer.Reply.error(630, "查询排队信息需支付" + amount + "元，是否从余额中支付？");
    }

    private static HospitalServer.Reply callBoard(HospitalServer server, String departmentId, boolean expert,
            String phone) throws JSONException {
        JSONObject department = server.find("departments", "id", departmentId);
        if (department == null) {
            return HospitalServer.Reply.error(650, "科室不存在");
        }
        JSONObject board = board(server, departmentId, expert);
        JSONArray orders = new JSONArray();
        if (board != null) {
            advance(board);
            JSONObject schedule = server.find("schedules", "id", board.getString("scheduleId"));
            String scope = schedule != null && schedule.optInt("scope") == 1 ? "下午" : "上午";
            JSONArray patients = board.getJSONArray("patients");
            for (int i = 0; i < patients.length(); i++) {
                JSONObject p = patients.getJSONObject(i);
                if (p.getInt("number") >= board.getInt("current")) {
                    orders.put(new JSONObject().put("number", p.getInt("number")).put("name", p.getString("name"))
                            .put("scope", scope).put("room", board.getString("room"))
                            .put("returnVisit", String.valueOf(p.optBoolean("returnVisit"))));
                }
            }
        }
        JSONObject reply = new JSONObject();
        reply.put("department", department.getString("name"));
        reply.put("updateTime", LocalDateTime.now().format(STAMP));
        reply.put("hasSubsribed", phone != null && subscription(server, departmentId, phone) >= 0);
        reply.put("orders", orders);
        return HospitalServer.Reply.ok(reply);
    }

    /**
     * The user's place in the board's queue after the board's next step, or null when the user
     * is not (or no longer) waiting in it.
     */
    private static JSONObject entry(HospitalServer server, JSONObject board, String user) throws JSONException {
        JSONArray patients = board.getJSONArray("patients");
        JSONObject mine = null;
        for (int i = 0; i < patients.length(); i++) {
            if (user.equals(patients.getJSONObject(i).optString("user"))) {
                mine = patients.getJSONObject(i);
            }
        }
        if (mine == null || mine.getInt("number") < board.getInt("current")) {
            return null;
        }
        advance(board);
        int current = board.getInt("current");
        int left = Math.max(0, mine.getInt("number") - current);
        JSONObject schedule = server.find("schedules", "id", board.getString("scheduleId"));
        String timeRange = schedule == null ? "" : schedule.getString("timeRange");
        JSONObject department = server.find("departments", "id", board.getString("departmentId"));
        JSONObject entry = new JSONObject();
        entry.put("departmentId", board.getString("departmentId"));
        entry.put("department", department == null ? "" : department.getString("name"));
        entry.put("date", Bookings.today());
        entry.put("myOrder", mine.getInt("number"));
        entry.put("curOrder", current);
        entry.put("left", left);
        entry.put("leftTime", left * minutesPerNumber(schedule, patients.length()));
        entry.put("scheduleTime", timeRange);
        return entry;
    }

    /** The schedule's time range shared by its numbers (or by the board's patients, if more). */
    private static long minutesPerNumber(JSONObject schedule, int patients) throws JSONException {
        if (schedule == null) {
            return 0;
        }
        String[] range = schedule.getString("timeRange").split("-");
        long minutes = java.time.Duration.between(LocalTime.parse(range[0]), LocalTime.parse(range[1])).toMinutes();
        return minutes / Math.max(1, Math.max(schedule.optInt("numbers"), patients));
    }

    /** The clinic calls the board's next number, until its last patient. */
    private static void advance(JSONObject board) throws JSONException {
        JSONArray patients = board.getJSONArray("patients");
        int last = patients.length() == 0 ? 0 : patients.getJSONObject(patients.length() - 1).getInt("number");
        if (board.getInt("current") < last) {
            board.put("current", board.getInt("current") + 1);
        }
    }

    private static JSONArray boards(HospitalServer server) throws JSONException {
        return server.data.getJSONObject("queues").getJSONArray("boards");
    }

    private static JSONObject board(HospitalServer server, String departmentId, boolean expert) throws JSONException {
        JSONArray boards = boards(server);
        for (int i = 0; i < boards.length(); i++) {
            JSONObject b = boards.getJSONObject(i);
            if (b.getString("departmentId").equals(departmentId) && b.optBoolean("expert") == expert) {
                return b;
            }
        }
        return null;
    }

    /** The index of the phone's subscription to the department, or -1. */
    private static int subscription(HospitalServer server, String departmentId, String phone) throws JSONException {
        JSONArray subscriptions = server.data.getJSONObject("queues").getJSONArray("subscriptions");
        for (int i = 0; i < subscriptions.length(); i++) {
            JSONObject s = subscriptions.getJSONObject(i);
            if (s.getString("departmentId").equals(departmentId) && s.getString("phone").equals(phone)) {
                return i;
            }
        }
        return -1;
    }
}
