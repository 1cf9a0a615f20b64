package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Part of the hospital server stand-in (see HospitalServer): lab report sheets. Data sections:
 * "sheets" (each with its user, the patient's ID number and order number, "inspection" items with
 * value, unit and reference range, or "exam" texts, and the reviewed flag), "itemExplanations"
 * (item name and explanation) and "sheetFees" (report fees a user still owes: user, amount).
 * An item's status is worked out from its reference range: 1 above, -1 below, 0 within.
 */
class SheetsApi {
    static void register(HospitalServer server) {
        // The user's reports, newest first; an unpaid report fee comes first (630, or 631 when the
        // balance does not cover it).
        server.route("GET", "/proxy/users/([^/]+)/sheets", req -> {
            String user = RecordsApi.owner(server, req);
            if (user == null) {
                return HospitalServer.Reply.error(616, "请重新登录");
            }
            JSONObject fee = server.find("sheetFees", "user", user);
            if (fee != null) {
                double amount = fee.getDouble("amount");
                if (balance(server, user) < amount) {
                    return HospitalServer.Reply.error(631, "余额不足，查看检验报告需支付" + amount + "元，请充值后支付");
                }
                return HospitalServer.Reply.error(630, "查看检验报告需支付" + amount + "元，是否支付？");
            }
            JSONArray reply = new JSONArray();
            for (JSONObject s : newestFirst(server)) {
                if (user.equals(s.optString("user"))) {
                    reply.put(summary(s));
                }
            }
            return HospitalServer.Reply.ok(reply);
        });
        // One report; the owner's own, or any found by the ID-number query (path user "unknow").
        // Reading it marks it reviewed.
        server.route("GET", "/proxy/users/([^/]+)/sheets/([^/]+)", req -> {
            JSONObject sheet = server.find("sheets", "id", req.group(2));
            if (!"unknow".equals(req.group(1))) {
                String user = RecordsApi.owner(server, req);
                if (user == null) {
                    return HospitalServer.Reply.error(616, "请重新登录");
                }
                if (sheet != null && !user.equals(sheet.optString("user"))) {
                    sheet = null;
                }
            }
            if (sheet == null) {
                return HospitalServer.Reply.error(404, "没有找到该报告");
            }
            sheet.put("reviewed", true);
            return HospitalServer.Reply.ok(detail(sheet));
        });
        // Reports by the patient's ID number and order number (headers idCard, docAdv).
        server.route("GET", "/proxy/hospitals/H/searchSheet", req -> {
            String idCard = req.header("idCard");
            String docAdv = req.header("docAdv");
            JSONArray reply = new JSONArray();
            for (JSONObject s : newestFirst(server)) {
                if (s.optString("idCard").equals(idCard) && s.optString("docAdv").equals(docAdv)) {
                    reply.put(summary(s));
                }
            }
            return HospitalServer.Reply.ok(reply);
        });
        // An item's explanation (header itemName, URL-encoded); 638 when there is none.
        server.route("GET", "/proxy/additional/searchReportExplainByItem", req -> {
            String encoded = req.header("itemName");
            String name = encoded == null ? "" : URLDecoder.decode(encoded, StandardCharsets.UTF_8);
            JSONObject explanation = server.find("itemExplanations", "itemName", name);
            if (explanation == null) {
                return HospitalServer.Reply.error(638, "没有找到条目的解释");
            }
            return HospitalServer.Reply.ok(new JSONObject().put("itemName", name).put("explain", explanation.getString("explain")));
        });
        // Pays the user's report fee from the balance.
        server.route("POST", "/proxy/users/([^/]+)/reducebalance", req -> {
            String user = RecordsApi.owner(server, req);
            if (user == null) {
                return HospitalServer.Reply.error(616, "请重新登录");
            }
            // A queue lookup fee owed is paid first (see QueuingApi).
            HospitalServer.Reply queueFee = QueuingApi.payFee(server, user);
            if (queueFee != null) {
                return queueFee;
            }
            JSONObject account = server.find("users", "name", user);
            JSONObject fee = server.find("sheetFees", "user", user);
            if (fee != null) {
                double amount = fee.getDouble("amount");
                if (balance(server, user) < amount) {
                    return HospitalServer.Reply.error(631, "余额不足，查看检验报告需支付" + amount + "元，请充值后支付");
                }
                account.put("balance", balance(server, user) - amount);
                JSONArray fees = server.list("sheetFees");
                for (int i = 0; i < fees.length(); i++) {
                    if (fees.getJSONObject(i) == fee) {
                        fees.remove(i);
                        break;
                    }
                }
            }
            return HospitalServer.Reply.ok(new JSONObject().put("balance", balance(server, user)));
        });
    }

    private static double balance(HospitalServer server, String user) {
        JSONObject account = server.find("users", "name", user);
        return account == null ? 0 : account.optDouble("balance", 0);
    }

    private static java.util.List<JSONObject> newestFirst(HospitalServer server) throws org.json.JSONException {
        JSONArray sheets = server.list("sheets");
        java.util.List<JSONObject> list = new java.util.ArrayList<>();
        for (int i = 0; i < sheets.length(); i++) {
            list.add(sheets.getJSONObject(i));
        }
        list.sort((a, b) -> b.optString("generateTime").compareTo(a.optString("generateTime")));
        return list;
    }

    /** A row of the report list. */
    private static JSONObject summary(JSONObject s) throws org.json.JSONException {
        return new JSONObject().put("id", s.getString("id")).put("typeName", s.getString("typeName"))
                .put("reportType", s.getString("reportType")).put("date", s.getString("date"))
                .put("reviewed", s.optBoolean("reviewed"));
    }

    /** A report as the detail screen reads it; absent fields go out as "null", as the app expects. */
    private static JSONObject detail(JSONObject s) throws org.json.JSONException {
        JSONObject d = new JSONObject();
        d.put("id", s.getString("id"));
        d.put("reportType", s.getString("reportType"));
        d.put("typeName", s.optString("typeName", "null"));
        d.put("department", s.optString("department", "null"));
        d.put("doctor", s.optString("doctor", "null"));
        d.put("realName", s.optString("patientName", "null"));
        d.put("generateTime", s.optString("generateTime", "null"));
        if ("exam".equals(s.getString("reportType"))) {
            d.put("impression", s.optString("impression"));
            d.put("description", s.optString("description"));
        } else {
            JSONArray items = new JSONArray();
            JSONArray source = s.getJSONArray("items");
            for (int i = 0; i < source.length(); i++) {
                JSONObject item = source.getJSONObject(i);
                items.put(new JSONObject().put("itemName", item.getString("itemName"))
                        .put("itemValue", item.getString("itemValue"))
                        .put("itemUnit", item.optString("itemUnit"))
                        .put("referenceValue", item.getString("referenceValue"))
                        .put("status", String.valueOf(status(item.getString("itemValue"), item.getString("referenceValue")))));
            }
            d.put("items", items);
        }
        return d;
    }

    /**
     * 1 above the reference, -1 below, 0 within: the reference is "low-high", "<high", ">low", or a
     * text the value must equal.
     */
    static int status(String value, String reference) {
        String ref = reference.trim();
        try {
            double v = Double.parseDouble(value.trim());
            if (ref.startsWith("<")) {
                return v > Double.parseDouble(ref.substring(1).trim()) ? 1 : 0;
            }
            if (ref.startsWith(">")) {
                return v < Double.parseDouble(ref.substring(1).trim()) ? -1 : 0;
            }
            int dash = ref.indexOf('-', 1);
            if (dash > 0) {
                double low = Double.parseDouble(ref.substring(0, dash).trim());
                double high = Double.parseDouble(ref.substring(dash + 1).trim());
                return v > high ? 1 : v < low ? -1 : 0;
            }
        } catch (NumberFormatException e) {
            // a text result: compared below
        }
        return value.trim().equals(ref) ? 0 : 1;
    }
}
