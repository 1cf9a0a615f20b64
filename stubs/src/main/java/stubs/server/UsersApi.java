package stubs.server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Part of the hospital server stand-in (see HospitalServer): the user account of "My card" - login,
 * SMS codes (kept per phone in the data section "vericodes", where a test reads them as a user reads
 * the SMS), registration, user info and its update, password change and reset, push settings,
 * logout, and the barcode PNG drawn from the user's card number.
 */
class UsersApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(HospitalServer server) {
        // Name (or phone) and password; a new token.
        server.route("POST", "/proxy/users/login", req -> {
            JSONObject body = req.json();
            JSONObject user = user(server, body.optString("name"));
            if (user == null) {
                return HospitalServer.Reply.error(604, "用户不存在");
            }
            if (!user.optString("password").equals(body.optString("password"))) {
                return HospitalServer.Reply.error(606, "用户名或密码错误");
            }
            return token(server, user);
        });
        // Whether a user has the phone already.
        server.route("GET", "/proxy/vericodes/isRegister/([^/]+)", req -> {
            JSONObject reply = new JSONObject();
            reply.put("isRegisterInfo", String.valueOf(server.find("users", "phone", req.group(1)) != null));
            return HospitalServer.Reply.ok(reply);
        });
        // A new six-digit SMS code for the phone.
        server.route("GET", "/proxy/vericodes/([^/]+)", req -> {
            String phone = req.group(1);
            if (!phone.matches("1\\d{10}")) {
                return HospitalServer.Reply.error(650, "手机号码格式错误");
            }
            section(server, "vericodes").put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
            return HospitalServer.Reply.ok(new JSONObject());
        });
        // The SMS code checked: a registered phone is logged in, a new one may register.
        server.route("POST", "/proxy/vericodes/([^/]+)", req -> {
            String phone = req.group(1);
            if (!takeCode(server, phone, req.json().optString("code"))) {
                return HospitalServer.Reply.error(605, "验证码错误");
            }
            JSONObject user = server.find("users", "phone", phone);
            if (user != null) {
                return token(server, user);
            }
            section(server, "verifiedPhones").put(phone, true);
            return HospitalServer.Reply.ok(new JSONObject().put("phoneNum", phone));
        });
        // Registration of a verified phone.
        server.route("PUT", "/proxy/users", req -> {
            JSONObject body = req.json();
            String name = body.optString("name").trim();
            String phone = body.optString("phoneNum");
            if (name.isEmpty() || body.optString("password").isEmpty()) {
                return HospitalServer.Reply.error(650, "用户名和密码不能为空");
            }
            if (user(server, name) != null) {
                return HospitalServer.Reply.error(601, "用户名已存在");
            }
            if (server.find("users", "phone", phone) != null) {
                return HospitalServer.Reply.error(601, "该手机号已注册");
            }
            if (section(server, "verifiedPhones").remove(phone) == null) {
                return HospitalServer.Reply.error(605, "请先验证手机号");
            }
            JSONArray users = server.list("users");
            JSONObject user = new JSONObject();
            user.put("name", name);
            user.put("password", body.optString("password"));
            user.put("phone", phone);
            user.put("phoneNumVerified", true);
            user.put("cardNo", String.valueOf(6200000001L + users.length()));
            user.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
            user.put("pushType", 0);
            users.put(user);
            return token(server, user);
        });
        // The phone's user names, for a correct SMS code; the phone may then set a new password.
        server.route("GET", "/proxy/hospitals/H/getUsersByPhone", req -> {
            String phone = req.header("phoneNum");
            if (!takeCode(server, phone, req.header("code"))) {
                return HospitalServer.Reply.error(605, "验证码错误");
            }
            JSONArray names = new JSONArray();
            JSONArray users = server.list("users");
            for (int i = 0; i < users.length(); i++) {
                if (phone.equals(users.getJSONObject(i).optString("phone"))) {
                    names.put(users.getJSONObject(i).getString("name"));
                }
            }
            if (names.length() == 0) {
                return HospitalServer.Reply.error(601, "该手机号未注册");
            }
            section(server, "resetPhones").put(phone, true);
            return HospitalServer.Reply.ok(new JSONObject().put("userNames", names));
        });
        server.route("POST", "/proxy/users/([^/]+)/changepasswordbycode", req -> {
            JSONObject user = user(server, req.group(1));
            if (user == null) {
                return HospitalServer.Reply.error(604, "用户不存在");
            }
            if (section(server, "resetPhones").remove(user.optString("phone")) == null) {
                return HospitalServer.Reply.error(605, "请先验证手机号");
            }
            user.put("password", req.json().optString("password"));
            return HospitalServer.Reply.ok();
        });
        server.route("POST", "/proxy/users/([^/]+)/changepw", req -> {
            JSONObject user = owner(server, req);
            if (user == null) {
                return HospitalServer.Reply.error(616, "请重新登录");
            }
            JSONObject body = req.json();
            if (!user.optString("password").equals(body.optString("oldPassword"))) {
                return HospitalServer.Reply.error(606, "旧密码输入有误");
            }
            user.put("password", body.optString("password"));
            return token(server, user);
        });
        server.route("GET", "/proxy/users/([^/]+)/getpnconfig", req -> {
            JSONObject user = owner(server, req);
            if (user == null) {
                return HospitalServer.Reply.error(616, "请重新登录");
            }
            return HospitalServer.Reply.ok(new JSONObject().put("pushType", user.optLong("pushType")));
        });
        // pushType comes as a header: 1, 2, 5 or 10 people ahead, or -1 for off.
        server.route("POST", "/proxy/users/([^/]+)/setpnconfig", req -> {
            JSONObject user = owner(server, req);
            if (user == null) {
                return HospitalServer.Reply.error(616, "请重新登录");
            }
            String type = String.valueOf(req.header("pushType"));
            if (!type.matches("1|2|5|10|-1")) {
                return HospitalServer.Reply.error(650, "推送设置有误");
            }
            user.put("pushType", Long.parseLong(type));
            return HospitalServer.Reply.ok();
        });
        server.route("POST", "/proxy/users/([^/]+)/logout", req -> {
            if (owner(server, req) == null) {
                return HospitalServer.Reply.error(616, "请重新登录");
            }
            server.dropToken(req.header("token"));
            return HospitalServer.Reply.ok();
        });
        server.route("GET", "/proxy/users/([^/]+)/barcodes", req -> {
            JSONObject user = owner(server, req);
            if (user == null) {
                return HospitalServer.Reply.error(616, "请重新登录");
            }
            return HospitalServer.Reply.bytes("image/png", barcode(user.optString("cardNo", user.getString("name"))));
        });
        server.route("GET", "/proxy/users/([^/]+)", req -> {
            JSONObject user = owner(server, req);
            if (user == null) {
                return HospitalServer.Reply.error(616, "请重新登录");
            }
            JSONObject reply = new JSONObject();
            reply.put("name", user.getString("name"));
            String[][] fields = { { "realName", "realName" }, { "createTime", "createTime" }, { "sex", "gender" },
                    { "birthday", "birthDate" }, { "idCardNum", "idCardNum" }, { "healthCardNum", "healthCardNum" },
                    { "bankCardNum", "bankCardNum" }, { "mail", "mailAddress" }, { "phoneNum", "phone" },
                    { "medicalId", "medicalId" }, { "cardNo", "cardNo" } };
            for (String[] f : fields) {
                String value = user.optString(f[1]);
                reply.put(f[0], value.isEmpty() ? JSONObject.NULL : value);
            }
            reply.put("balance", user.optDouble("balance", 0));
            for (String flag : new String[] { "idCardNumVerified", "healthCardNumVerified", "phoneNumVerified" }) {
                reply.put(flag, user.optBoolean(flag));
            }
            return HospitalServer.Reply.ok(reply);
        });
        // The user's own information; a verified ID card or health card number stays as it is.
        server.route("POST", "/proxy/users/([^/]+)", req -> {
            JSONObject user = owner(server, req);
            if (user == null) {
                return HospitalServer.Reply.error(616, "请重新登录");
            }
            JSONObject body = req.json();
            for (String field : new String[] { "idCardNum", "healthCardNum" }) {
                if (user.optBoolean(field + "Verified") && !user.optString(field).equals(body.optString(field))) {
                    return HospitalServer.Reply.error(615, "已验证的信息无法修改");
                }
            }
            String[][] fields = { { "realName", "realName" }, { "birthday", "birthDate" }, { "sex", "gender" },
                    { "idCardNum", "idCardNum" }, { "healthCardNum", "healthCardNum" }, { "bankName", "bankName" },
                    { "bankCardNum", "bankCardNum" }, { "mail", "mailAddress" } };
            for (String[] f : fields) {
                String value = body.optString(f[0]);
                user.put(f[1], "null".equals(value) ? "" : value);
            }
            return HospitalServer.Reply.ok();
        });
    }

    /** The user with this name, or else with this phone, or null. */
    static JSONObject user(HospitalServer server, String key) {
        JSONObject user = server.find("users", "name", key);
        return user != null ? user : server.find("users", "phone", key);
    }

    /** The user named (by name or phone) in the path, when the request's token is that user's. */
    private static JSONObject owner(HospitalServer server, HospitalServer.Request req) {
        String me = server.userOf(req);
        JSONObject user = user(server, req.group(1));
        return me != null && user != null && me.equals(user.optString("name")) ? user : null;
    }

    private static HospitalServer.Reply token(HospitalServer server, JSONObject user) throws org.json.JSONException {
        JSONObject reply = new JSONObject();
        reply.put("token", server.issueToken(user.getString("name")));
        reply.put("name", user.getString("name"));
        return HospitalServer.Reply.ok(reply);
    }

    /** A top-level object of the data, made if missing. */
    private static JSONObject section(HospitalServer server, String key) throws org.json.JSONException {
        JSONObject o = server.data.optJSONObject(key);
        if (o == null) {
            o = new JSONObject();
            server.data.put(key, o);
        }
        return o;
    }

    /** Whether code is the phone's SMS code; a matching code is used up. */
    private static boolean takeCode(HospitalServer server, String phone, String code) throws org.json.JSONException {
        JSONObject codes = section(server, "vericodes");
        if (phone == null || code == null || !code.equals(codes.optString(phone, null))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    /** A Code 128 barcode of the text as a black and white PNG. */
    static byte[] barcode(String text) throws IOException {
        BitMatrix m = new Code128Writer().encode(text, BarcodeFormat.CODE_128, 300, 80);
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < m.getHeight(); y++) {
                z.write(0);
                for (int x = 0; x < m.getWidth(); x++) {
                    z.write(m.get(x, y) ? 0 : 255);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(m.getWidth());
        h.writeInt(m.getHeight());
        h.write(new byte[] { 8, 0, 0, 0, 0 });
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
