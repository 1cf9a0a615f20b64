package stubs.server;

import org.json.JSONObject;

/**
 * Part of the hospital server stand-in (see HospitalServer): the version check, feedback and crash
 * reports.
 */
class SystemApi {
    static void register(HospitalServer server) {
        // A newer release than the caller's version: 200 with its address; otherwise 640.
        server.route("GET", "/proxy/system/versionCheckUpdate", req -> {
            JSONObject release = server.data.getJSONObject("appVersion");
            String version = req.header("version");
            if (version != null && compare(release.getString("version"), version) > 0) {
                JSONObject reply = new JSONObject(release.toString());
                reply.put("number", release.optInt("number", 1));
                return HospitalServer.Reply.ok(reply);
            }
            return HospitalServer.Reply.error(640, "当前已是最新版本");
        });
        server.route("POST", "/proxy/users/([^/]+)/feedback", req -> {
            JSONObject user = server.find("users", "name", req.group(1));
            if (user == null) {
                return HospitalServer.Reply.error(650, "用户不存在");
            }
            JSONObject feedback = req.json();
            if (feedback.optString("content").trim().isEmpty()) {
                return HospitalServer.Reply.error(650, "反馈内容不能为空");
            }
            feedback.put("user", req.group(1));
            server.list("feedback").put(feedback);
            return HospitalServer.Reply.ok();
        });
        server.route("POST", "/proxy/additional/crashLog", req -> {
            server.list("crashLogs").put(req.text());
            return HospitalServer.Reply.ok();
        });
    }

    /** Compares dotted version numbers part by part. */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
