// Replacement backend used for tests and local runs: device registration, login, SMS codes (printed on the
// console, never sent), profile, avatar upload, password, logout, feedback and notices.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountMethods {
    private static final SecureRandom random = new SecureRandom();
    /** "register:<mobile>" or "password:<mobile>" -> the last code issued */
    private static final Map<String, String> codes = new HashMap<>();
    static final List<JSONObject> feedback = new ArrayList<>();
    private static int uploads;

    public static void register(Map<String, Handler> map) {
        map.put("hd100.app.register", AccountMethods::registerDevice);
        map.put("hd100.app.user.login", AccountMethods::login);
        map.put("hd100.app.code.register", r -> sendCode(r, "register"));
        map.put("hd100.app.user.register", AccountMethods::registerUser);
        map.put("hd100.app.code.password", r -> sendCode(r, "password"));
        map.put("hd100.app.code.verify", AccountMethods::verifyCode);
        map.put("hd100.app.user.passwordnew", AccountMethods::passwordNew);
        map.put("hd100.app.user.info", AccountMethods::info);
        map.put("hd100.app.uploads", AccountMethods::upload);
        map.put("hd100.app.user.updateinfo", AccountMethods::updateInfo);
        map.put("hd100.app.user.updatepassword", AccountMethods::updatePassword);
        map.put("hd100.app.user.logout", AccountMethods::logout);
        map.put("hd100.app.feedback", AccountMethods::feedback);
        map.put("hd100.app.notice.list", AccountMethods::notices);
    }

    private static String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }

    static JSONObject registerDevice(Req r) throws Fail {
        // a new device has no certificate yet: it signs the common fields and push_id with an empty one
        StringBuilder plain = new StringBuilder();
        for (String k : new java.util.TreeSet<>(java.util.Arrays.asList(
                "appkey", "format", "method", "push_id", "sign_method", "timestamp", "ver"))) {
            plain.append(k).append(r.get(k));
        }
        if (!State.md5(plain.toString()).equalsIgnoreCase(String.valueOf(r.get("sign")))) {
            throw new Fail("签名错误");
        }
        JSONObject device = new JSONObject();
        device.put("appkey", hex(8));
        device.put("appcert", hex(16));
        State.devices.put(device.getString("appkey"), device.getString("appcert"));
        JSONObject res = new JSONObject();
        res.put("info", new JSONArray(java.util.Collections.<Object>singletonList(device)));
        return res;
    }

    private static JSONObject userByMobile(String mobile) {
        State.seed();
        for (JSONObject u : State.users.values()) {
            if (u.getString("mobile").equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    private static String headImg(JSONObject u) {
        String h = u.getString("head_img");
        return h == null || h.isEmpty() ? State.img("head_default") : h;
    }

    /** the profile in LoginUserBean's fields; sex as text ("男"/"女") for display */
    private static JSONObject profile(JSONObject u) {
        JSONObject p = new JSONObject(true);
        p.put("user_id", u.getString("user_id"));
        p.put("mobile", u.getString("mobile"));
        p.put("nickname", u.getString("nick"));
        p.put("nick", u.getString("nick"));
        p.put("head_img", headImg(u));
        p.put("imagurl", headImg(u));
        String sex = u.getString("sex");
        p.put("sex", "1".equals(sex) ? "男" : "2".equals(sex) ? "女" : "");
        p.put("contact_mobile", u.getString("contact_mobile"));
        return p;
    }

    static JSONObject login(Req r) throws Fail {
        if (r.appkey().isEmpty()) {
            throw new Fail("设备未注册");
        }
        String mobile = r.need("mobile");
        JSONObject u = userByMobile(mobile);
        if (u == null || !u.getString("password").equals(r.get("password"))) {
            throw new Fail("用户名或密码错误");
        }
        State.sessions.put(r.appkey(), u.getString("user_id"));
        JSONObject p = profile(u);
        p.put("appkey", r.appkey());
        p.put("appcert", State.devices.get(r.appkey()));
        JSONObject res = new JSONObject();
        res.put("msg", "登录成功");
        JSONArray infor = new JSONArray();
        infor.add(p);
        res.put("infor", infor);
        return res;
    }

    private static String mobile(Req r) throws Fail {
        String m = r.need("mobile");
        if (!m.matches("1\\d{10}")) {
            throw new Fail("手机号格式不正确");
        }
        return m;
    }

    static JSONObject sendCode(Req r, String kind) throws Fail {
        String m = mobile(r);
        boolean known = userByMobile(m) != null;
        if ("register".equals(kind) && known) {
            throw new Fail("该手机号已注册");
        }
        if ("password".equals(kind) && !known) {
            throw new Fail("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(kind + ":" + m, code);
        System.out.println("[server] SMS to " + m + " (" + kind + "): code " + code);
        JSONObject res = new JSONObject();
        res.put("msg", "验证码已发送");
        return res;
    }

    /** the last code issued under "register:<mobile>" or "password:<mobile>": what the user reads in the SMS */
    public static String issuedCode(String key) {
        synchronized (State.LOCK) {
            return codes.get(key);
        }
    }

    private static void checkCode(Req r, String kind, String m) throws Fail {
        String code = r.need("code");
        if (!code.equals(codes.get(kind + ":" + m))) {
            throw new Fail("验证码错误");
        }
    }

    private static String newPassword(Req r, String k1, String k2) throws Fail {
        String p = r.get(k1);
        if (p == null || p.isEmpty()) {
            throw new Fail("密码不能为空");
        }
        if (!p.equals(r.get(k2))) {
            throw new Fail("两次输入的密码不一致");
        }
        return p;
    }

    static JSONObject registerUser(Req r) throws Fail {
        String m = mobile(r);
        if (userByMobile(m) != null) {
            throw new Fail("该手机号已注册");
        }
        checkCode(r, "register", m);
        String password = newPassword(r, "password", "password_again");
        codes.remove("register:" + m);
        JSONObject u = new JSONObject(true);
        String id = String.valueOf(State.users.size() + 1);
        u.put("user_id", id);
        u.put("mobile", m);
        u.put("password", password);
        u.put("nick", "用户" + m.substring(7));
        u.put("sex", "");
        u.put("contact_mobile", m);
        u.put("head_img", "");
        State.users.put(id, u);
        JSONObject res = new JSONObject();
        res.put("msg", "注册成功");
        return res;
    }

    static JSONObject verifyCode(Req r) throws Fail {
        checkCode(r, "password", mobile(r));
        JSONObject res = new JSONObject();
        res.put("msg", "验证成功");
        return res;
    }

    static JSONObject passwordNew(Req r) throws Fail {
        String m = mobile(r);
        checkCode(r, "password", m);
        JSONObject u = userByMobile(m);
        if (u == null) {
            throw new Fail("该手机号未注册");
        }
        u.put("password", newPassword(r, "password", "password_again"));
        codes.remove("password:" + m);
        JSONObject res = new JSONObject();
        res.put("msg", "密码已重置");
        return res;
    }

    static JSONObject info(Req r) throws Fail {
        JSONObject res = new JSONObject();
        res.put("userinfo", profile(State.user(State.needUser(r))));
        return res;
    }

    static JSONObject upload(Req r) throws Fail {
        JSONObject u = State.user(State.needUser(r));
        byte[] data = r.files.get("upload_file");
        if (data == null && !r.files.isEmpty()) {
            data = r.files.values().iterator().next();
        }
        if (data == null || data.length == 0) {
            throw new Fail("请选择图片");
        }
        String name = "head_" + u.getString("user_id") + "_" + (++uploads);
        State.images.put(name + ".png", data);
        u.put("head_img", State.img(name));
        JSONObject img = new JSONObject();
        img.put("imagurl", State.img(name));
        img.put("head_img", State.img(name));
        JSONArray infor = new JSONArray();
        infor.add(img);
        JSONObject res = new JSONObject();
        res.put("msg", "上传成功");
        res.put("infor", infor);
        return res;
    }

    /** one field per call; "" means unchanged */
    static JSONObject updateInfo(Req r) throws Fail {
        JSONObject u = State.user(State.needUser(r));
        String nick = trim(r.get("nick"));
        String sex = trim(r.get("sex"));
        String contact = trim(r.get("contact_mobile"));
        String head = trim(r.get("head_img_url"));
        if (nick.isEmpty() && sex.isEmpty() && contact.isEmpty() && head.isEmpty()
                || nick.length() > 20
                || !sex.isEmpty() && !sex.matches("[12]")
                || !contact.isEmpty() && !contact.matches("1\\d{10}|0\\d{2,3}-?\\d{7,8}")
                || !head.isEmpty() && !head.startsWith("http")) {
            throw new Fail("参数错误");
        }
        if (!nick.isEmpty()) {
            u.put("nick", nick);
        }
        if (!sex.isEmpty()) {
            u.put("sex", sex);
        }
        if (!contact.isEmpty()) {
            u.put("contact_mobile", contact);
        }
        if (!head.isEmpty()) {
            u.put("head_img", head);
        }
        JSONObject res = new JSONObject();
        res.put("msg", "修改成功");
        return res;
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    static JSONObject updatePassword(Req r) throws Fail {
        String id = State.needUser(r);
        JSONObject u = State.user(id);
        String given = r.get("user_id");
        if (given != null && !given.isEmpty() && !given.equals(id)) {
            throw new Fail("参数错误");
        }
        if (!u.getString("password").equals(r.get("old_password"))) {
            throw new Fail("原密码错误");
        }
        u.put("password", newPassword(r, "new_password", "new_password_again"));
        // the app drops its login after a change, so the device is logged out here too
        State.sessions.remove(r.appkey());
        JSONObject res = new JSONObject();
        res.put("msg", "密码修改成功，请重新登录");
        return res;
    }

    static JSONObject logout(Req r) {
        State.sessions.remove(r.appkey());
        JSONObject res = new JSONObject();
        res.put("msg", "已退出登录");
        return res;
    }

    static JSONObject feedback(Req r) throws Fail {
        String content = trim(r.get("content"));
        if (content.isEmpty()) {
            throw new Fail("反馈内容不能为空");
        }
        JSONObject f = new JSONObject(true);
        f.put("user_id", State.userIdOf(r.appkey()));
        f.put("appkey", r.appkey());
        f.put("content", content);
        f.put("add_time", State.now());
        feedback.add(f);
        System.out.println("[server] feedback: " + content);
        JSONObject res = new JSONObject();
        res.put("msg", "感谢您的反馈");
        return res;
    }

    /** notices newest first: {notice_id, title, content, add_time} */
    static JSONObject notices(Req r) {
        List<JSONObject> all = State.list("notices");
        all.sort((a, b) -> b.getString("add_time").compareTo(a.getString("add_time")));
        JSONObject res = new JSONObject();
        res.put("message", State.page(all, r.getInt("page", 1), r.getInt("size", 15)));
        return res;
    }
}
