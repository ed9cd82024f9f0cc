// Part of the replacement backend used for tests and local runs: the users' vouchers
// (hd100.app.voucher.*, hd100.app.cart.voucherlist/vouchercheck), granted from the catalogue in seed-orders.json.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoucherMethods {

    /** Numeric states of voucher.list; cart.voucherlist sends them as text (NAMES). */
    static final int USABLE = 1, USED = 2, EXPIRED = 4;
    private static final String[] NAMES = {"", "已领用", "已使用", "已锁定", "已到期", "待审核", "已停用"};

    private static final Map<String, List<JSONObject>> WALLETS = new HashMap<>();
    private static int nextId = 1;

    public static void register(Map<String, Handler> map) {
        map.put("hd100.app.cart.voucherlist", VoucherMethods::usableList);
        map.put("hd100.app.cart.vouchercheck", VoucherMethods::check);
        map.put("hd100.app.voucher.list", VoucherMethods::list);
        map.put("hd100.app.voucher.add", VoucherMethods::add);
    }

    /** The user's vouchers, newest last; a new user first gets the catalogue's new_user vouchers. */
    static List<JSONObject> of(String userId) {
        List<JSONObject> list = WALLETS.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            WALLETS.put(userId, list);
            for (Object o : OrderMethods.seed().getJSONArray("vouchers")) {
                JSONObject v = (JSONObject) o;
                if (v.getBooleanValue("new_user")) {
                    grant(userId, v);
                }
            }
        }
        return list;
    }

    private static JSONObject grant(String userId, JSONObject cat) {
        long end = System.currentTimeMillis() + cat.getIntValue("days") * 86400000L;
        JSONObject v = new JSONObject();
        v.put("id", String.valueOf(nextId++));
        v.put("user_id", userId);
        v.put("voucherid", cat.getString("voucher_id"));
        v.put("code", cat.getString("code"));
        v.put("name", cat.getString("name"));
        v.put("money", OrderMethods.cents(cat.getDoubleValue("money")));
        v.put("min_amount", OrderMethods.cents(cat.getDoubleValue("min_amount")));
        v.put("shop_id", cat.getString("shop_id"));
        v.put("end_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date(end)));
        v.put("status", USABLE);
        v.put("order_id", "");
        v.put("use_time", "");
        WALLETS.get(userId).add(v);
        return v;
    }

    static int status(JSONObject v) {
        int s = v.getIntValue("status");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return s == USABLE && today.compareTo(v.getString("end_time")) > 0 ? EXPIRED : s;
    }

    static String rangeName(JSONObject v) {
        String shopId = v.getString("shop_id");
        JSONObject shop = "0".equals(shopId) ? null : State.shop(shopId);
        return shop == null ? "全场通用" : "仅限" + shop.getString("shop_name") + "使用";
    }

    /** Null when v can pay for goods worth goodsCents in this shop, else the reason. */
    static String refusal(JSONObject v, String shopId, long goodsCents) {
        int s = status(v);
        if (s != USABLE) {
            return "代金券" + NAMES[s];
        }
        if (!"0".equals(v.getString("shop_id")) && !v.getString("shop_id").equals(shopId)) {
            return "该代金券不能在本店使用";
        }
        if (goodsCents < v.getLongValue("min_amount")) {
            return "订单满" + OrderMethods.plain(v.getLongValue("min_amount")) + "元才可使用";
        }
        return null;
    }

    static JSONObject find(String userId, String id) {
        for (JSONObject v : of(userId)) {
            if (v.getString("id").equals(id)) {
                return v;
            }
        }
        return null;
    }

    private static long price(Req r) throws Fail {
        try {
            return OrderMethods.cents(Double.parseDouble(r.need("original_price").replace("¥", "").trim()));
        } catch (NumberFormatException e) {
            throw new Fail("参数错误");
        }
    }

    private static JSONObject usableList(Req r) throws Fail {
        String userId = OrderMethods.user(r);
        String shopId = r.need("shop_id");
        long amount = price(r);
        JSONArray vs = new JSONArray();
        List<JSONObject> list = of(userId);
        for (int i = list.size() - 1; i >= 0; i--) {
            JSONObject v = list.get(i);
            if (refusal(v, shopId, amount) == null) {
                JSONObject o = new JSONObject();
                o.put("v_id", v.getString("id"));
                o.put("v_data_id", v.getString("id"));
                o.put("v_name", v.getString("name"));
                o.put("v_money", OrderMethods.yuan(v.getLongValue("money")));
                o.put("v_descript", "满" + OrderMethods.plain(v.getLongValue("min_amount")) + "元可用");
                o.put("v_end_time", v.getString("end_time"));
                o.put("v_status", NAMES[USABLE]);
                o.put("v_voucherguid", v.getString("code"));
                o.put("v_range_name", rangeName(v));
                vs.add(o);
            }
        }
        JSONObject data = new JSONObject();
        data.put("original_price", OrderMethods.yuan(amount));
        data.put("shop_id", shopId);
        data.put("v_list", vs);
        return State.data(data);
    }

    private static JSONObject check(Req r) throws Fail {
        String userId = OrderMethods.user(r);
        long amount = price(r);
        JSONObject v = find(userId, r.need("voucher_id"));
        String guid = r.get("voucher_guid");
        if (v == null || (guid != null && !guid.equals(v.getString("code")))) {
            throw new Fail("代金券不存在");
        }
        String why = refusal(v, r.need("shop_id"), amount);
        if (why != null) {
            throw new Fail(why);
        }
        JSONObject data = new JSONObject();
        data.put("total_price", OrderMethods.yuan(Math.max(0, amount - v.getLongValue("money"))));
        data.put("money", OrderMethods.yuan(v.getLongValue("money")));
        data.put("voucher_id", v.getString("id"));
        return State.data(data);
    }

    private static JSONObject list(Req r) throws Fail {
        List<JSONObject> list = of(State.needUser(r));
        int size = Math.max(1, r.getInt("size", 100));
        int from = (Math.max(1, r.getInt("page", 1)) - 1) * size;
        JSONArray data = new JSONArray();
        for (int i = list.size() - 1 - from; i >= 0 && data.size() < size; i--) {
            JSONObject v = list.get(i);
            JSONObject o = new JSONObject();
            o.put("v_id", v.getString("id"));
            o.put("order_id", v.getString("order_id"));
            o.put("user_id", v.getString("user_id"));
            o.put("voucherguid", v.getString("code"));
            o.put("voucherid", v.getString("voucherid"));
            o.put("money", OrderMethods.yuan(v.getLongValue("money")));
            o.put("v_range_name", rangeName(v));
            o.put("status", String.valueOf(status(v)));
            o.put("end_time", v.getString("end_time"));
            o.put("use_time", v.getString("use_time"));
            o.put("ms_status", NAMES[status(v)]);
            o.put("name", v.getString("name"));
            data.add(o);
        }
        return State.data(data);
    }

    private static JSONObject add(Req r) throws Fail {
        String userId = State.needUser(r);
        String code = r.need("guid").trim();
        JSONObject cat = null;
        for (Object o : OrderMethods.seed().getJSONArray("vouchers")) {
            if (code.equalsIgnoreCase(((JSONObject) o).getString("code"))) {
                cat = (JSONObject) o;
            }
        }
        if (cat == null) {
            throw new Fail("代金券不存在");
        }
        for (JSONObject v : of(userId)) {
            if (v.getString("voucherid").equals(cat.getString("voucher_id"))) {
                throw new Fail("该代金券已领取过");
            }
        }
        grant(userId, cat);
        JSONObject res = new JSONObject();
        res.put("msg", "添加成功");
        return res;
    }
}
