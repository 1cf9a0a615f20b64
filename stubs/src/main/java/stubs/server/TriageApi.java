package stubs.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the hospital server stand-in (see HospitalServer): the triage routes (symptoms by body
 * part and population, diseases by department, the departments a symptom leads to with what is
 * left to book) and the visit guides. Data: the "triage" section of hospital.json:
 *
 * "states": the search kinds in tab order, {"label", "state"} (state 1: by body part, 2: by
 * symptom).
 * "symptoms": {"symptomId", "symptomTitle", "bodyParts", "populationType" ("男", "女" or "通用")}.
 * "diseases": {"diseaseId", "symptoms" (ids), and the eleven fields of the detail: "diseaseName",
 * "summary", "populationType", "bodyParts", "symptomDescription", "etiology", "diagnose",
 * "pharmacy", "departmentName", "healthProtection", "diet"}.
 * "guides": {"classification", "title", and "text" or "image" (Base64)}.
 *
 * A triage department is bookable through the booking departments of the same name and their
 * child departments (see Bookings): ordinary schedules as mark 0, doctors' schedules as mark 1.
 */
class TriageApi {
    private static final String[] DETAIL_FIELDS = {"diseaseName", "summary", "populationType", "bodyParts",
            "symptomDescription", "etiology", "diagnose", "pharmacy", "departmentName", "healthProtection", "diet"};

    static void register(HospitalServer server) {
        Bookings bookings = new Bookings(server);

        // The search kinds, label to state, in tab order.
        server.route("GET", "/proxy/intelligentTriage/searchFZStates/?", req -> {
            JSONObject reply = new JSONObject();
            JSONArray states = triage(server).optJSONArray("states");
            for (int i = 0; states != null && i < states.length(); i++) {
                reply.put(states.getJSONObject(i).getString("label"), states.getJSONObject(i).getString("state"));
            }
            return HospitalServer.Reply.ok(reply);
        });

        // Symptoms matching the keyword, under the state asked for: by body part (1) or by title (2).
        server.route("GET", "/proxy/intelligentTriage/searchFZXX/(.+)", req -> {
            String key = req.group(1).trim();
            String state = req.header("state") == null ? "1" : req.header("state");
            String population = decode(req.header("populationType"));
            JSONArray found = new JSONArray();
            for (JSONObject s : items(server, "symptoms")) {
                boolean matches = state.equals("2") ? s.optString("symptomTitle").contains(key)
                        : s.optString("bodyParts").equals(key);
                if (matches && fitsPopulation(s, population)) {
                    found.put(symptom(s));
                }
            }
            return HospitalServer.Reply.ok(new JSONObject().put(state, found));
        });

        // The body parts that have symptoms, in the order they first appear.
        server.route("GET", "/proxy/intelligentTriage/getFZBodyPartList/?", req -> {
            Set<String> parts = new LinkedHashSet<>();
            for (JSONObject s : items(server, "symptoms")) {
                parts.add(s.optString("bodyParts"));
            }
            JSONArray reply = new JSONArray();
            for (String part : parts) {
                reply.put(new JSONObject().put("bodyParts", part));
            }
            return HospitalServer.Reply.ok(reply);
        });

        // The departments of the diseases that show the symptom.
        server.route("GET", "/proxy/intelligentTriage/getFZDiseaseDMNameList/?", req -> {
            String symptomId = req.header("symptomId");
            Set<String> names = new LinkedHashSet<>();
            for (JSONObject d : items(server, "diseases")) {
                JSONArray symptoms = d.optJSONArray("symptoms");
                for (int i = 0; symptoms != null && i < symptoms.length(); i++) {
                    if (symptoms.optString(i).equals(symptomId)) {
                        names.add(d.optString("departmentName"));
                    }
                }
            }
            return HospitalServer.Reply.ok(departmentNames(names));
        });

        // What can be booked under a triage department: each booking department of that name and
        // its children, once for ordinary numbers (mark 0) and once for its doctors (mark 1), with
        // the numbers left; id "0" when none are.
        server.route("GET", "/proxy/hospitals/H/getFZFZDepartmentList/?", req -> {
            String name = decode(req.header("departmentName"));
            JSONArray reply = new JSONArray();
            for (JSONObject department : bookable(server, name)) {
                String id = department.optString("id");
                int ordinary = 0;
                int doctors = 0;
                boolean hasOrdinary = false;
                boolean hasDoctors = false;
                for (JSONObject s : bookings.schedules(id, null)) {
                    hasOrdinary = true;
                    ordinary += bookings.freeNumbers(s).size();
                }
                for (JSONObject s : items(server, "schedules", "departmentId", id)) {
                    if (s.has("doctorId") && s.optInt("day") >= 0) {
                        hasDoctors = true;
                        doctors += bookings.freeNumbers(s).size();
                    }
                }
                if (hasOrdinary) {
                    reply.put(child(department.optString("name"), "0", id, ordinary));
                }
                if (hasDoctors) {
                    reply.put(child(department.optString("name") + "专家门诊", "1", id, doctors));
                }
            }
            return HospitalServer.Reply.ok(reply);
        });

        // Every department that has diseases.
        server.route("GET", "/proxy/intelligentTriage/getAllFZDepartmentList/?", req -> {
            Set<String> names = new LinkedHashSet<>();
            for (JSONObject d : items(server, "diseases")) {
                names.add(d.optString("departmentName"));
            }
            return HospitalServer.Reply.ok(departmentNames(names));
        });

        server.route("GET", "/proxy/intelligentTriage/getFZDiseaseListByDName/?", req -> {
            String name = decode(req.header("departmentName"));
            JSONArray reply = new JSONArray();
            for (JSONObject d : items(server, "diseases", "departmentName", name)) {
                reply.put(diseaseRow(d));
            }
            return HospitalServer.Reply.ok(reply);
        });

        // Diseases whose name holds the keyword.
        server.route("GET", "/proxy/intelligentTriage/searchFZDisease/(.+)", req -> {
            String key = req.group(1).trim();
            JSONArray reply = new JSONArray();
            for (JSONObject d : items(server, "diseases")) {
                if (d.optString("diseaseName").contains(key)) {
                    reply.put(diseaseRow(d));
                }
            }
            return HospitalServer.Reply.ok(reply);
        });

        // The detail of one disease: the fields it has (the app shows 无 for the others).
        server.route("GET", "/proxy/intelligentTriage/getFZDiseaseById/?", req -> {
            List<JSONObject> found = items(server, "diseases", "diseaseId", req.header("diseaseId"));
            if (found.isEmpty()) {
                return HospitalServer.Reply.error(404, "该疾病不存在");
            }
            JSONObject reply = new JSONObject();
            for (String field : DETAIL_FIELDS) {
                if (!found.get(0).optString(field).isEmpty()) {
                    reply.put(field, found.get(0).optString(field));
                }
            }
            return HospitalServer.Reply.ok(reply);
        });

        // The guide titles of a classification.
        server.route("GET", "/proxy/hospitals/H/getSeeInstructionsTitleBy/?", req -> {
            JSONArray reply = new JSONArray();
            for (JSONObject g : items(server, "guides", "classification", decode(req.header("classification")))) {
                reply.put(g.optString("title"));
            }
            return HospitalServer.Reply.ok(reply);
        });

        // The text of one guide, as the first element of an array.
        server.route("GET", "/proxy/hospitals/H/getSeeInstructionsMessageBy/?", req -> {
            String title = decode(req.header("title"));
            for (JSONObject g : items(server, "guides", "classification", decode(req.header("classification")))) {
                if (g.optString("title").equals(title) && g.has("text")) {
                    return HospitalServer.Reply.ok(new JSONArray().put(g.optString("text")));
                }
            }
            return HospitalServer.Reply.error(404, "暂无该须知");
        });

        // The image of a guide given as a picture.
        server.route("GET", "/proxy/hospitals/H/getPhotoByTitleName/?", req -> {
            for (JSONObject g : items(server, "guides", "title", decode(req.header("title")))) {
                if (g.has("image")) {
                    return HospitalServer.Reply.bytes("image/png", Base64.getDecoder().decode(g.optString("image")));
                }
            }
            return HospitalServer.Reply.error(404, "暂无该图片");
        });
    }

    private static JSONObject triage(HospitalServer server) {
        JSONObject triage = server.data.optJSONObject("triage");
        return triage == null ? new JSONObject() : triage;
    }

    /** The objects of list key: of the triage section, or of the top level for "schedules". */
    private static List<JSONObject> items(HospitalServer server, String key) {
        JSONArray a = key.equals("schedules") ? server.list(key) : triage(server).optJSONArray(key);
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) {
            items.add(a.optJSONObject(i));
        }
        return items;
    }

    /** The objects of list key whose field equals value. */
    private static List<JSONObject> items(HospitalServer server, String key, String field, String value) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject o : items(server, key)) {
            if (o.optString(field).equals(value)) {
                found.add(o);
            }
        }
        return found;
    }

    /** The booking departments named name, each followed by its child departments. */
    private static List<JSONObject> bookable(HospitalServer server, String name) {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = server.list("departments");
        for (int i = 0; i < all.length(); i++) {
            JSONObject d = all.optJSONObject(i);
            if (d.optString("name").equals(name)) {
                found.add(d);
                for (int j = 0; j < all.length(); j++) {
                    JSONObject c = all.optJSONObject(j);
                    if (d.optString("id").equals(c.optString("parentId", null))) {
                        found.add(c);
                    }
                }
            }
        }
        return found;
    }

    /** A symptom as the app lists it; "男" or "女" limits to that population and "通用" ones. */
    private static boolean fitsPopulation(JSONObject symptom, String population) {
        String p = symptom.optString("populationType");
        return !(population.equals("男") || population.equals("女")) || p.equals(population) || p.equals("通用");
    }

    private static JSONObject symptom(JSONObject s) throws JSONException {
        return new JSONObject().put("symptomId", s.optString("symptomId")).put("symptomTitle", s.optString("symptomTitle"))
                .put("bodyParts", s.optString("bodyParts")).put("populationType", s.optString("populationType"));
    }

    private static JSONObject diseaseRow(JSONObject d) throws JSONException {
        return new JSONObject().put("diseaseId", d.optString("diseaseId")).put("diseaseName", d.optString("diseaseName"));
    }

    private static JSONArray departmentNames(Set<String> names) throws JSONException {
        JSONArray reply = new JSONArray();
        for (String name : names) {
            reply.put(new JSONObject().put("departmentName", name));
        }
        return reply;
    }

    private static JSONObject child(String name, String mark, String id, int left) throws JSONException {
        return new JSONObject().put("departmentName", name).put("mark", mark).put("id", left == 0 ? "0" : id)
                .put("count", String.valueOf(left));
    }

    private static String decode(String value) {
        return value == null ? "" : URLDecoder.decode(value, StandardCharsets.UTF_8);
    }
}
