package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;

/**
 * Part of the hospital server stand-in (see HospitalServer): health information articles per
 * subject (data sections "healthSubjects", the subject names, and "healthArticles"), newest first,
 * and their pictures, served as images.example does from the files under stubs/data/health/.
 */
class HealthApi {
    static void register(HospitalServer server) {
        // A subject's articles, newest first; 661 for a subject the hospital does not have.
        server.route("GET", "/proxy/health/([^/]+)/healthinformations", req -> {
            String subject = req.group(1);
            JSONArray subjects = server.list("healthSubjects");
            boolean known = false;
            for (int i = 0; i < subjects.length(); i++) {
                known |= subject.equals(subjects.getString(i));
            }
            if (!known) {
                return HospitalServer.Reply.error(661, "没有该专题");
            }
            JSONArray articles = server.list("healthArticles");
            java.util.List<JSONObject> list = new java.util.ArrayList<>();
            for (int i = 0; i < articles.length(); i++) {
                JSONObject a = articles.getJSONObject(i);
                if (subject.equals(a.optString("subject"))) {
                    list.add(a);
                }
            }
            list.sort((a, b) -> b.optString("time").compareTo(a.optString("time")));
            JSONArray reply = new JSONArray();
            for (JSONObject a : list) {
                reply.put(new JSONObject().put("title", a.getString("title")).put("time", a.getString("time"))
                        .put("comefrom", a.optString("comefrom")).put("content", a.getString("content"))
                        .put("thumbnailAddress", a.optString("thumbnailAddress"))
                        .put("photoAddress", a.optString("photoAddress")));
            }
            return HospitalServer.Reply.ok(reply);
        });
        server.route("GET", "/proxy/health/(thumbnailphotos|photos)/([A-Za-z0-9_.-]+)", req -> {
            try (InputStream in = HealthApi.class.getResourceAsStream("/health/" + req.group(1) + "/" + req.group(2))) {
                if (in == null) {
                    return HospitalServer.Reply.error(404, "没有该图片");
                }
                String name = req.group(2).toLowerCase(java.util.Locale.ROOT);
                return HospitalServer.Reply.bytes(name.endsWith(".png") ? "image/png" : "image/jpeg", HospitalServer.readAll(in));
            }
        });
    }
}
