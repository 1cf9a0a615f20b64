package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Part of the hospital server stand-in (see HospitalServer): the medical encyclopedia's laboratory
 * tests, drug details and vaccination schedule (sections labTests, medications and vaccines of
 * hospital.json).
 */
class EncyclopediaApi {
    private static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String[] VACCINE_FIELDS = {"vaccineName", "preventDisease", "inoculatePart",
            "inoculateMethod", "inoculateNumber", "inoculateTime", "taboo", "announcements"};

    static void register(HospitalServer server) {
        // Every test as {id, name} under the letter its pinyin starts with ("#" for others), each
        // letter's tests in pinyin order; all 27 letters are present.
        server.route("GET", "/proxy/additional/singlelaboratorys", req -> {
            JSONObject reply = new JSONObject();
            for (char letter : LETTERS.toCharArray()) {
                List<JSONObject> tests = new ArrayList<>();
                JSONArray all = server.list("labTests");
                for (int i = 0; i < all.length(); i++) {
                    if (letterOf(all.getJSONObject(i).optString("pinyin")) == letter) {
                        tests.add(all.getJSONObject(i));
                    }
                }
                tests.sort((a, b) -> a.optString("pinyin").compareToIgnoreCase(b.optString("pinyin")));
                JSONArray items = new JSONArray();
                for (JSONObject test : tests) {
                    items.put(new JSONObject().put("id", test.getInt("id")).put("name", test.getString("name")));
                }
                reply.put(String.valueOf(letter), items);
            }
            return HospitalServer.Reply.ok(reply);
        });
        server.route("GET", "/proxy/additional/singlelaboratorys/(\\d+)", req -> {
            JSONObject test = server.find("labTests", "id", req.group(1));
            if (test == null) {
                return HospitalServer.Reply.error(657, "化验单不存在");
            }
            JSONObject reply = new JSONObject();
            for (String key : new String[] {"name", "introduct", "normalValue", "clinicGuide", "notice"}) {
                reply.put(key, test.optString(key));
            }
            return HospitalServer.Reply.ok(reply);
        });
        // A drug's details, as a one-element array.
        server.route("GET", "/proxy/additional/medications/(\\d+)", req -> {
            JSONObject drug = server.find("medications", "id", req.group(1));
            if (drug == null) {
                return HospitalServer.Reply.error(653, "药物信息不存在");
            }
            return HospitalServer.Reply.ok(new JSONArray().put(drug));
        });
        // Vaccines whose name contains the given text.
        server.route("GET", "/proxy/additional/([^/]+)/getAllVaccinationByName", req -> {
            JSONArray found = new JSONArray();
            JSONArray all = server.list("vaccines");
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getString("vaccineName").contains(req.group(1).trim())) {
                    found.put(vaccine(all.getJSONObject(i), null));
                }
            }
            return HospitalServer.Reply.ok(new JSONObject().put("vaccList", found));
        });
        // The whole schedule for a child born on the given date, each dose with its due date.
        server.route("GET", "/proxy/additional/([0-9-]+)/getAllVaccination", req -> {
            LocalDate birth = parse(req.group(1));
            if (birth == null) {
                return HospitalServer.Reply.error(400, "出生日期格式不正确");
            }
            JSONArray doses = new JSONArray();
            JSONArray all = server.list("vaccines");
            for (int i = 0; i < all.length(); i++) {
                doses.put(vaccine(all.getJSONObject(i), birth));
            }
            return HospitalServer.Reply.ok(new JSONObject().put("vaccList", doses));
        });
        // The doses due next: those on the first due date from today on.
        server.route("GET", "/proxy/additional/([0-9-]+)/getRecentVaccinationInfo", req -> {
            LocalDate birth = parse(req.group(1));
            if (birth == null) {
                return HospitalServer.Reply.error(400, "出生日期格式不正确");
            }
            LocalDate today = LocalDate.now();
            LocalDate next = null;
            JSONArray all = server.list("vaccines");
            for (int i = 0; i < all.length(); i++) {
                LocalDate due = birth.plusMonths(all.getJSONObject(i).getInt("months"));
                if (!due.isBefore(today) && (next == null || due.isBefore(next))) {
                    next = due;
                }
            }
            JSONArray doses = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                if (birth.plusMonths(all.getJSONObject(i).getInt("months")).equals(next)) {
                    doses.put(vaccine(all.getJSONObject(i), birth));
                }
            }
            return HospitalServer.Reply.ok(new JSONObject().put("vaccList", doses));
        });
    }

    private static char letterOf(String pinyin) {
        char first = pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
        return first >= 'A' && first <= 'Z' ? first : '#';
    }

    /** A "yyyy-M-d" date, or null. */
    private static LocalDate parse(String date) {
        try {
            return LocalDate.parse(date, DateTimeFormatter.ofPattern("yyyy-M-d", Locale.ROOT));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** One dose as the app reads it; with a birth date, also its due date (inoculateDate). */
    private static JSONObject vaccine(JSONObject dose, LocalDate birth) throws org.json.JSONException {
        JSONObject reply = new JSONObject();
        for (String key : VACCINE_FIELDS) {
            reply.put(key, dose.getString(key));
        }
        if (birth != null) {
            reply.put("inoculateDate", birth.plusMonths(dose.getInt("months")) + " 00:00:00.0");
        }
        return reply;
    }
}
