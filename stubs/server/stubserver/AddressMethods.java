// Part of the replacement backend used for tests and local runs: the user's delivery addresses
// (hd100.app.address.*), kept in memory per user.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class AddressMethods {

    private static final Map<String, List<JSONObject>> BOOKS = new HashMap<>();
    private static final Pattern MOBILE = Pattern.compile("1[3578]\\d{9}");
    private static int nextId = 1;

    public static void register(Map<String, Handler> map) {
        map.put("hd100.app.address.list", AddressMethods::list);
        map.put("hd100.app.address.add", AddressMethods::add);
        map.put("hd100.app.address.edit", AddressMethods::edit);
        map.put("hd100.app.address.del", AddressMethods::del);
        map.put("hd100.app.address.default", AddressMethods::setDefault);
    }

    /** The user's addresses, in the order they were added. */
    static List<JSONObject> of(String userId) {
        return BOOKS.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    static JSONObject find(String userId, String addressId) {
        for (JSONObject a : of(userId)) {
            if (a.getString("address_id").equals(addressId)) {
                return a;
            }
        }
        return null;
    }

    /** The default address, or the first one, or null. */
    static JSONObject preferred(String userId) {
        List<JSONObject> list = of(userId);
        for (JSONObject a : list) {
            if ("1".equals(a.getString("is_default"))) {
                return a;
            }
        }
        return list.isEmpty() ? null : list.get(0);
    }

    private static JSONObject list(Req r) throws Fail {
        List<JSONObject> list = of(State.needUser(r));
        int size = Math.max(1, r.getInt("size", 20));
        int from = (Math.max(1, r.getInt("page", 1)) - 1) * size;
        JSONArray data = new JSONArray();
        for (int i = from; i < list.size() && i < from + size; i++) {
            JSONObject a = list.get(i);
            JSONObject o = new JSONObject();
            o.put("address_id", a.getString("address_id"));
            o.put("name", a.getString("name"));
            o.put("mobile", a.getString("mobile"));
            o.put("address", a.getString("address"));
            o.put("is_default", a.getString("is_default"));
            data.add(o);
        }
        return State.data(data);
    }

    /** Checks and stores consignee, mobile and address into a. */
    private static void fill(JSONObject a, Req r) throws Fail {
        String name = r.need("consignee").trim();
        String mobile = r.need("mobile").trim();
        String address = r.need("address").trim();
        if (name.isEmpty() || address.isEmpty()) {
            throw new Fail("参数错误");
        }
        if (!MOBILE.matcher(mobile).matches()) {
            throw new Fail("手机号码格式不正确");
        }
        a.put("name", name);
        a.put("mobile", mobile);
        a.put("address", address);
    }

    private static JSONObject add(Req r) throws Fail {
        String userId = State.needUser(r);
        JSONObject a = new JSONObject();
        fill(a, r);
        List<JSONObject> list = of(userId);
        a.put("address_id", String.valueOf(nextId++));
        a.put("user_id", userId);
        a.put("is_default", list.isEmpty() ? "1" : "0");
        a.put("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        list.add(a);
        JSONObject res = new JSONObject();
        res.put("msg", "添加成功");
        return res;
    }

    private static JSONObject need(Req r) throws Fail {
        JSONObject a = find(State.needUser(r), r.need("address_id"));
        if (a == null) {
            throw new Fail("地址不存在");
        }
        return a;
    }

    private static JSONObject edit(Req r) throws Fail {
        fill(need(r), r);
        JSONObject res = new JSONObject();
        res.put("msg", "修改成功");
        return res;
    }

    private static JSONObject del(Req r) throws Fail {
        JSONObject a = need(r);
        List<JSONObject> list = of(a.getString("user_id"));
        list.remove(a);
        // 删除默认地址后, 剩下的第一个成为默认
        if ("1".equals(a.getString("is_default")) && !list.isEmpty()) {
            list.get(0).put("is_default", "1");
        }
        JSONObject res = new JSONObject();
        res.put("msg", "删除成功");
        return res;
    }

    private static JSONObject setDefault(Req r) throws Fail {
        JSONObject a = need(r);
        for (JSONObject o : of(a.getString("user_id"))) {
            o.put("is_default", o == a ? "1" : "0");
        }
        JSONObject res = new JSONObject();
        res.put("msg", "设置成功");
        return res;
    }
}
