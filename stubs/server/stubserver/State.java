// Replacement backend used for tests and local runs: seed data and the state the app's calls store,
// all static and used under LOCK.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class State {
    public static final Object LOCK = new Object();

    private static JSONObject seed;
    /** appkey -> appcert of each registered device */
    static final Map<String, String> devices = new HashMap<>();
    /** appkey -> user_id logged in on it */
    static final Map<String, String> sessions = new HashMap<>();
    static final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** uploaded images by file name under /img/ */
    static final Map<String, byte[]> images = new HashMap<>();
    private static List<JSONObject> comments;

    /** an answer whose "data" is d */
    static JSONObject data(Object d) {
        JSONObject res = new JSONObject();
        res.put("data", d);
        return res;
    }

    public static JSONObject seed() {
        if (seed == null) {
            seed = JSON.parseObject(readSeed(), Feature.OrderedField);
            for (JSONObject u : list("users")) {
                users.put(u.getString("user_id"), (JSONObject) u.clone());
            }
            comments = new ArrayList<>(list("comments"));
        }
        return seed;
    }

    private static String readSeed() {
        File f = new File("stubs/server/seed.json");
        try (InputStream in = f.exists() ? new FileInputStream(f) : State.class.getResourceAsStream("/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json not found");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** the objects of a seed list */
    public static List<JSONObject> list(String key) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : seed().getJSONArray(key)) {
            l.add((JSONObject) o);
        }
        return l;
    }

    private static JSONObject find(String key, String idKey, String id) {
        for (JSONObject o : list(key)) {
            if (o.getString(idKey).equals(id)) {
                return o;
            }
        }
        return null;
    }

    public static String userIdOf(String appkey) {
        return appkey == null ? null : sessions.get(appkey);
    }

    public static String needUser(Req r) throws Fail {
        String id = userIdOf(r.appkey());
        if (id == null) {
            throw new Fail("请先登录", "1021");
        }
        return id;
    }

    public static JSONObject user(String userId) {
        seed();
        return users.get(userId);
    }

    public static JSONObject goods(String goodsId) {
        return find("goods", "goods_id", goodsId);
    }

    public static JSONObject shop(String shopId) {
        return find("shops", "shop_id", shopId);
    }

    public static JSONObject area(String areaId) {
        return find("areas", "area_id", areaId);
    }

    public static JSONObject city(String cityId) {
        return find("cities", "city_id", cityId);
    }

    /** the goods of a shop, in seed order */
    public static List<JSONObject> goodsOf(String shopId) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject g : list("goods")) {
            if (g.getString("shop_id").equals(shopId)) {
                l.add(g);
            }
        }
        return l;
    }

    public static List<JSONObject> comments() {
        seed();
        return comments;
    }

    public static String img(String name) {
        return "http://app.shop.example/img/" + name + ".png";
    }

    /** lower-case hex MD5 of the UTF-8 bytes, as the app signs its calls */
    public static String md5(String plain) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(plain.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** a price as the app shows it: "12.50" */
    public static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** one page (from 1) of a list; past the end an empty list */
    public static <T> List<T> page(List<T> l, int page, int size) {
        int from = Math.max(page - 1, 0) * Math.max(size, 1);
        if (from >= l.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(l.subList(from, Math.min(from + size, l.size())));
    }

    /** great-circle distance in km */
    public static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180;
        double a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
                + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lng2 - lng1) * r / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }
}
