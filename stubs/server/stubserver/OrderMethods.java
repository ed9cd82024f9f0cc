// Part of the replacement backend used for tests and local runs: cart pricing, checkout, orders and
// order comments (hd100.app.cart.*, hd100.app.v3.order.*, hd100.app.order.confirm, hd100.app.comment.add).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;

public class OrderMethods {

    /** Order states; status_1..status_6 of the order list filter. */
    static final int UNPAID = 1, TO_SHIP = 2, TO_RECEIVE = 3, TO_COMMENT = 4, DONE = 5, CANCELLED = 6;
    static final String[] STATES = {"", "待付款", "待发货", "待收货", "待评价", "已完成", "已取消"};
    /** Cash on delivery: the app opens the success screen for this pay id instead of the pay page. */
    static final String COD = "1";

    private static final List<JSONObject> ORDERS = new ArrayList<>();
    private static final Random RANDOM = new Random();
    private static JSONObject seed;

    public static void register(Map<String, Handler> map) {
        map.put("hd100.app.cart.show", OrderMethods::cartShow);
        map.put("hd100.app.cart.checkout", OrderMethods::checkout);
        map.put("hd100.app.cart.checkout1", OrderMethods::checkout1);
        map.put("hd100.app.cart.done1", OrderMethods::done1);
        map.put("hd100.app.cart.paylist", OrderMethods::paylist);
        map.put("hd100.app.cart.deliverytime", OrderMethods::deliveryTime);
        map.put("hd100.app.v3.order.list", OrderMethods::orderList);
        map.put("hd100.app.v3.order.detail", OrderMethods::orderDetail);
        map.put("hd100.app.order.confirm", OrderMethods::confirm);
        map.put("hd100.app.comment.add", OrderMethods::comment);
        AddressMethods.register(map);
        VoucherMethods.register(map);
    }

    /** stubs/server/seed-orders.json: voucher catalogue, pay methods, delivery slots. */
    static JSONObject seed() {
        if (seed == null) {
            try {
                File f = new File("stubs/server/seed-orders.json");
                String text;
                if (f.isFile()) {
                    text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                } else {
                    InputStream in = OrderMethods.class.getClassLoader().getResourceAsStream("seed-orders.json");
                    text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                }
                seed = JSON.parseObject(text);
            } catch (Exception e) {
                throw new IllegalStateException("seed-orders.json: " + e, e);
            }
        }
        return seed;
    }

    static long cents(double yuan) {
        return Math.round(yuan * 100);
    }

    static String yuan(long cents) {
        return String.format(Locale.ROOT, "%d.%02d", cents / 100, cents % 100);
    }

    /** An amount in yuan without a zero fraction: 20.00 → "20", 12.50 → "12.50". */
    static String plain(long cents) {
        return cents % 100 == 0 ? String.valueOf(cents / 100) : yuan(cents);
    }

    /** The user logged in on the appkey, else the user_id the call carries, else "请先登录". */
    static String user(Req r) throws Fail {
        String u = State.userIdOf(r.appkey());
        String p = r.get("user_id");
        if (u == null && p != null && State.user(p) != null) {
            return p;
        }
        return State.needUser(r);
    }

    /** Whole yuan of freight, as the app's beans type it. */
    private static long freight(JSONObject shop, long goodsCents) {
        long free = cents(shop.getDoubleValue("free_freight"));
        return goodsCents >= free ? 0 : Math.round(shop.getDoubleValue("freight")) * 100;
    }

    private static JSONObject needShop(String shopId) throws Fail {
        JSONObject shop = shopId == null ? null : State.shop(shopId);
        if (shop == null) {
            throw new Fail("商家不存在");
        }
        return shop;
    }

    /**
     * Parses [{"goods_id":..,"goods_num":..}] (ids and counts as numbers or strings), merges
     * repeated goods and checks each against the shop, its stock and purchase limit.
     * Returns goods_id → count in request order.
     */
    private static Map<String, Integer> parseGoods(String json, JSONObject shop) throws Fail {
        JSONArray arr;
        try {
            arr = JSON.parseArray(json);
        } catch (Exception e) {
            throw new Fail("商品数据错误");
        }
        Map<String, Integer> goods = new LinkedHashMap<>();
        for (int i = 0; arr != null && i < arr.size(); i++) {
            JSONObject item = arr.getJSONObject(i);
            String id = item.getString("goods_id");
            int num = item.getIntValue("goods_num");
            if (id != null && num > 0) {
                goods.put(id, goods.getOrDefault(id, 0) + num);
            }
        }
        if (goods.isEmpty()) {
            throw new Fail("请选择商品");
        }
        for (Map.Entry<String, Integer> e : goods.entrySet()) {
            JSONObject g = State.goods(e.getKey());
            if (g == null || !shop.getString("shop_id").equals(g.getString("shop_id"))) {
                throw new Fail("商品已下架");
            }
            int limit = g.getIntValue("limit");
            if (limit > 0 && e.getValue() > limit) {
                throw new Fail(g.getString("goods_name") + "每单限购" + limit + "件");
            }
            if (e.getValue() > g.getIntValue("stock")) {
                throw new Fail(g.getString("goods_name") + "库存不足");
            }
        }
        return goods;
    }

    private static long goodsTotal(Map<String, Integer> goods) {
        long sum = 0;
        for (Map.Entry<String, Integer> e : goods.entrySet()) {
            sum += cents(State.goods(e.getKey()).getDoubleValue("price")) * e.getValue();
        }
        return sum;
    }

    private static JSONObject needOrder(String userId, String key, String value) throws Fail {
        for (JSONObject o : ORDERS) {
            if (o.getString("user_id").equals(userId) && o.getString(key).equals(value)) {
                return o;
            }
        }
        throw new Fail("订单不存在");
    }

    /** The href OrderPayActivity loads to pay an order (the page router's pay route). */
    private static String payLink(JSONObject order) {
        JSONObject p = new JSONObject(true);
        p.put("order_sn", order.getString("order_sn"));
        p.put("shop_id", order.getString("shop_id"));
        p.put("pay_id", order.getString("pay_id"));
        p.put("order_amount", yuan(order.getLongValue("total")));
        try {
            return "Pelvolin://pay.wating/?json_params=" + URLEncoder.encode(p.toJSONString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject payMethod(String payId) {
        for (Object o : seed().getJSONArray("pay_methods")) {
            JSONObject p = (JSONObject) o;
            if (payId == null ? p.getBooleanValue("is_default") : p.getString("pay_id").equals(payId)) {
                return p;
            }
        }
        return null;
    }

    // ---- cart ----

    /** Prices the local cart: unknown goods are dropped, counts cut to stock and purchase limit. */
    private static JSONObject cartShow(Req r) throws Fail {
        JSONArray shops;
        try {
            shops = JSON.parseArray(r.get("json_data") == null ? "[]" : r.get("json_data"));
        } catch (Exception e) {
            throw new Fail("购物车数据错误");
        }
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        for (int i = 0; shops != null && i < shops.size(); i++) {
            JSONObject s = shops.getJSONObject(i);
            JSONObject shop = State.shop(s.getString("shop_id"));
            JSONArray items = s.getJSONArray("goods");
            for (int j = 0; shop != null && items != null && j < items.size(); j++) {
                JSONObject item = items.getJSONObject(j);
                JSONObject g = State.goods(item.getString("goods_id"));
                if (g == null || !shop.getString("shop_id").equals(g.getString("shop_id"))) {
                    continue;
                }
                JSONObject group = groups.get(shop.getString("shop_id"));
                if (group == null) {
                    group = new JSONObject(true);
                    group.put("shop_id", shop.getString("shop_id"));
                    group.put("shop_name", shop.getString("shop_name"));
                    group.put("goods", new JSONArray());
                    groups.put(shop.getString("shop_id"), group);
                }
                JSONObject row = null;
                for (Object o : group.getJSONArray("goods")) {
                    if (((JSONObject) o).getString("goods_id").equals(g.getString("goods_id"))) {
                        row = (JSONObject) o;
                    }
                }
                int num = item.getIntValue("goods_num") + (row == null ? 0 : row.getIntValue("goods_num"));
                int limit = g.getIntValue("limit");
                num = Math.min(num, g.getIntValue("stock"));
                if (limit > 0) {
                    num = Math.min(num, limit);
                }
                if (row == null && num > 0) {
                    row = new JSONObject(true);
                    row.put("goods_id", Integer.parseInt(g.getString("goods_id")));
                    row.put("goods_name", g.getString("goods_name"));
                    row.put("goods_price", yuan(cents(g.getDoubleValue("price"))));
                    row.put("goods_image", State.img(g.getString("image")));
                    group.getJSONArray("goods").add(row);
                }
                if (row != null) {
                    row.put("goods_num", num);
                }
            }
        }
        JSONArray data = new JSONArray();
        for (JSONObject group : groups.values()) {
            long sum = 0;
            JSONArray goods = group.getJSONArray("goods");
            for (int i = goods.size() - 1; i >= 0; i--) {
                JSONObject row = goods.getJSONObject(i);
                if (row.getIntValue("goods_num") <= 0) {
                    goods.remove(i);
                } else {
                    sum += cents(State.goods(row.getString("goods_id")).getDoubleValue("price")) * row.getIntValue("goods_num");
                }
            }
            if (goods.isEmpty()) {
                continue;
            }
            JSONObject shop = State.shop(group.getString("shop_id"));
            long freight = Math.round(shop.getDoubleValue("freight"));
            group.put("total_price_no_freight", sum / 100.0);
            group.put("total_price", (sum + freight(shop, sum)) / 100.0);
            group.put("freight_limit", shop.getDoubleValue("free_freight"));
            group.put("freight", freight);
            data.add(group);
        }
        return State.data(data);
    }

    /** Checks the goods of one shop before checkout; for an existing order also gives its pay link. */
    private static JSONObject checkout(Req r) throws Fail {
        String userId = State.needUser(r);
        JSONObject res = new JSONObject();
        String sn = r.get("order_sn");
        if (sn != null && !sn.isEmpty() && !"-1".equals(sn)) {
            res.put("url", payLink(needOrder(userId, "order_sn", sn)));
        } else {
            parseGoods(r.need("goods"), needShop(r.get("shop_id")));
            res.put("url", "");
        }
        return res;
    }

    /** Order confirmation for a shop's goods, or (order_sn given) the pay link of an unpaid order. */
    private static JSONObject checkout1(Req r) throws Fail {
        String userId = user(r);
        JSONObject res = new JSONObject();
        String sn = r.get("order_sn");
        if (sn != null && !sn.isEmpty() && !"-1".equals(sn)) {
            JSONObject order = needOrder(userId, "order_sn", sn);
            if (order.getIntValue("status") != UNPAID) {
                throw new Fail("订单" + STATES[order.getIntValue("status")] + ",无需支付");
            }
            res.put("url", payLink(order));
            return res;
        }
        JSONObject shop = needShop(r.get("shop_id"));
        Map<String, Integer> goods = parseGoods(r.need("json"), shop);
        long sum = goodsTotal(goods);
        long start = cents(shop.getDoubleValue("send_price"));
        if (sum < start) {
            throw new Fail("本店满" + plain(start) + "元起送");
        }
        long freight = freight(shop, sum);

        JSONArray cart = new JSONArray();
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Integer> e : goods.entrySet()) {
            JSONObject g = State.goods(e.getKey());
            JSONObject c = new JSONObject(true);
            c.put("goods_id", e.getKey());
            c.put("goods_num", e.getValue());
            cart.add(c);
            JSONObject row = new JSONObject(true);
            row.put("goods_id", e.getKey());
            row.put("goods_name", g.getString("goods_name"));
            row.put("price", yuan(cents(g.getDoubleValue("price"))));
            row.put("goods_num", e.getValue());
            row.put("sub_total", cents(g.getDoubleValue("price")) * e.getValue() / 100);
            list.add(row);
        }
        JSONObject s = new JSONObject(true);
        s.put("shop_id", shop.getString("shop_id"));
        s.put("shop_name", shop.getString("shop_name"));
        s.put("delivery_price", plain(cents(shop.getDoubleValue("free_freight"))));
        s.put("freight", String.valueOf(Math.round(shop.getDoubleValue("freight"))));
        s.put("shop_state", "1");
        s.put("active_starttime", "0");
        s.put("active_endtime", "0");
        s.put("agree", "0");
        s.put("active_state", "0");
        JSONObject pay = payMethod(null);
        JSONObject p = new JSONObject(true);
        p.put("pay_id", pay.getString("pay_id"));
        p.put("pay_name", pay.getString("pay_name"));

        JSONObject data = new JSONObject(true);
        data.put("cart_goods", cart.toJSONString());
        data.put("total_price", yuan(sum + freight));
        data.put("original_price", yuan(sum));
        data.put("freight", freight / 100);
        JSONObject a = AddressMethods.preferred(userId);
        if (a != null) {
            JSONObject addr = new JSONObject(true);
            addr.put("consignee", a.getString("name"));
            addr.put("mobile", a.getString("mobile"));
            addr.put("address", a.getString("address"));
            addr.put("address_id", a.getString("address_id"));
            addr.put("user_id", userId);
            addr.put("customercode", "0");
            addr.put("lon", "");
            addr.put("lat", "");
            addr.put("isdefault", a.getString("is_default"));
            addr.put("addrname", a.getString("name"));
            addr.put("add_time", a.getString("add_time"));
            data.put("address", addr);
        }
        data.put("paylist", p);
        data.put("shop", s);
        data.put("goods_list", list);
        data.put("discount", new JSONArray());
        res.put("data", data);
        return res;
    }

    /** Places the order from the goods checkout1 handed out. */
    private static JSONObject done1(Req r) throws Fail {
        String userId = user(r);
        JSONObject shop = needShop(r.get("shop_id"));
        Map<String, Integer> goods = parseGoods(r.need("goods_list"), shop);
        JSONObject pay = payMethod(r.get("payid") == null ? "" : r.get("payid"));
        if (pay == null) {
            throw new Fail("请选择支付方式");
        }
        String addressId = r.get("address_id");
        if (addressId == null || addressId.isEmpty()) {
            throw new Fail("请选择收货地址");
        }
        JSONObject a = AddressMethods.find(userId, addressId);
        if (a == null) {
            throw new Fail("收货地址不存在");
        }
        String time = r.need("delvery_time");
        try {
            time = time.startsWith("{") ? JSON.parseObject(time).getString("time_name") : "立即配送";
        } catch (Exception e) {
            throw new Fail("请选择配送时间");
        }
        long sum = goodsTotal(goods);
        long start = cents(shop.getDoubleValue("send_price"));
        if (sum < start) {
            throw new Fail("本店满" + plain(start) + "元起送");
        }
        long freight = freight(shop, sum);
        JSONObject voucher = null;
        String voucherId = r.get("voucher_id");
        if (voucherId != null && !voucherId.isEmpty()) {
            voucher = VoucherMethods.find(userId, voucherId);
            if (voucher == null) {
                throw new Fail("代金券不存在");
            }
            String why = VoucherMethods.refusal(voucher, shop.getString("shop_id"), sum);
            if (why != null) {
                throw new Fail(why);
            }
        }
        long discount = voucher == null ? 0 : Math.min(sum, voucher.getLongValue("money"));

        JSONArray rows = new JSONArray();
        for (Map.Entry<String, Integer> e : goods.entrySet()) {
            JSONObject g = State.goods(e.getKey());
            g.put("stock", g.getIntValue("stock") - e.getValue());
            g.put("sales", g.getIntValue("sales") + e.getValue());
            JSONObject row = new JSONObject(true);
            row.put("goods_id", e.getKey());
            row.put("goods_name", g.getString("goods_name"));
            row.put("goods_price", yuan(cents(g.getDoubleValue("price"))));
            row.put("goods_image", State.img(g.getString("image")));
            row.put("goods_num", String.valueOf(e.getValue()));
            rows.add(row);
        }
        int id = ORDERS.size() + 1;
        JSONObject order = new JSONObject();
        order.put("order_id", String.valueOf(id));
        order.put("order_sn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%05d", id));
        order.put("user_id", userId);
        order.put("shop_id", shop.getString("shop_id"));
        order.put("shop_name", shop.getString("shop_name"));
        order.put("shop_phone", shop.getString("phone"));
        order.put("goods", rows);
        order.put("goods_amount", sum);
        order.put("freight", freight);
        order.put("discount", discount);
        order.put("voucher_name", voucher == null ? "" : voucher.getString("name"));
        order.put("total", sum + freight - discount);
        order.put("pay_id", pay.getString("pay_id"));
        order.put("pay_name", pay.getString("pay_name"));
        // 货到付款: 商家直接配送, 订单等待收货; 在线支付: 等待付款
        order.put("status", COD.equals(pay.getString("pay_id")) ? TO_RECEIVE : UNPAID);
        order.put("consignee", a.getString("name"));
        order.put("mobile", a.getString("mobile"));
        order.put("address", a.getString("address"));
        order.put("delivery_time", time);
        order.put("remarks", r.get("remarks") == null ? "" : r.get("remarks"));
        order.put("add_time", State.now());
        order.put("goods_code", String.valueOf(10000000 + RANDOM.nextInt(90000000)));
        ORDERS.add(order);
        if (voucher != null) {
            voucher.put("status", VoucherMethods.USED);
            voucher.put("order_id", order.getString("order_id"));
            voucher.put("use_time", State.now());
        }

        JSONObject data = new JSONObject(true);
        data.put("order_sn", order.getString("order_sn"));
        data.put("order_amount", yuan(order.getLongValue("total")));
        data.put("url", payLink(order));
        data.put("order_id", order.getString("order_id"));
        data.put("pay_id", order.getString("pay_id"));
        return State.data(data);
    }

    private static JSONObject paylist(Req r) throws Fail {
        needShop(r.get("shop_id"));
        JSONArray data = new JSONArray();
        for (Object o : seed().getJSONArray("pay_methods")) {
            JSONObject p = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            row.put("pay_id", p.getString("pay_id"));
            row.put("pay_name", p.getString("pay_name"));
            row.put("is_default", p.getBooleanValue("is_default"));
            data.add(row);
        }
        return State.data(data);
    }

    /** "立即配送", then today's slots not yet begun, then tomorrow's slots. */
    private static JSONObject deliveryTime(Req r) {
        JSONArray data = new JSONArray();
        JSONObject now = new JSONObject(true);
        now.put("is_today", 0);
        now.put("is_now", 0);
        now.put("d_id", 0);
        now.put("order", 0);
        now.put("start_time", "");
        now.put("end_time", "");
        now.put("time_name", "立即配送");
        now.put("flag", 0);
        now.put("is_select", 1);
        data.add(now);
        Calendar c = Calendar.getInstance();
        String clock = String.format(Locale.ROOT, "%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
        for (int day = 0; day < 2; day++) {
            for (Object o : seed().getJSONArray("delivery_slots")) {
                JSONObject slot = (JSONObject) o;
                if (day == 0 && slot.getString("start_time").compareTo(clock) <= 0) {
                    continue;
                }
                JSONObject row = new JSONObject(true);
                row.put("is_today", day);
                row.put("is_now", 1);
                row.put("d_id", slot.getIntValue("d_id"));
                row.put("order", data.size());
                row.put("start_time", slot.getString("start_time"));
                row.put("end_time", slot.getString("end_time"));
                row.put("time_name", (day == 0 ? "今天 " : "明天 ") + slot.getString("start_time") + "-" + slot.getString("end_time"));
                row.put("flag", 1);
                row.put("is_select", 0);
                data.add(row);
            }
        }
        return State.data(data);
    }

    // ---- orders ----

    private static JSONObject button(int id, String name) {
        JSONObject b = new JSONObject(true);
        b.put("button_id", id);
        b.put("button_name", name);
        b.put("enable", 1);
        return b;
    }

    /** Buttons of the order list: 1 pay, 2 detail, 3 confirm receipt, 4 comment, 5/6 buy again. */
    private static JSONArray listButtons(int status) {
        JSONArray b = new JSONArray();
        if (status == UNPAID) {
            b.add(button(1, "去支付"));
        } else if (status == TO_RECEIVE) {
            b.add(button(3, "确认收货"));
        } else if (status == TO_COMMENT) {
            b.add(button(4, "评价"));
        }
        b.add(button(2, "订单详情"));
        if (status == CANCELLED) {
            b.add(button(5, "重新购买"));
        } else if (status != UNPAID) {
            b.add(button(6, "再来一单"));
        }
        return b;
    }

    /** Buttons of the detail screen: the first one acts (1 pay, 5/6 buy again), the second opens the comment. */
    private static JSONArray detailButtons(int status) {
        JSONArray b = new JSONArray();
        if (status == UNPAID) {
            b.add(button(1, "立即支付"));
        } else {
            b.add(status == CANCELLED ? button(5, "重新购买") : button(6, "再来一单"));
        }
        if (status == TO_COMMENT) {
            b.add(button(4, "评价"));
        }
        return b;
    }

    private static JSONObject orderList(Req r) throws Fail {
        String userId = State.needUser(r);
        String type = r.get("order_type") == null ? "status_all" : r.get("order_type");
        int want = 0;
        if (!"status_all".equals(type)) {
            try {
                want = Integer.parseInt(type.substring(type.indexOf('_') + 1));
            } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                throw new Fail("参数错误");
            }
        }
        int size = Math.max(1, r.getInt("size", 15));
        int skip = (Math.max(1, r.getInt("page", 1)) - 1) * size;
        JSONArray data = new JSONArray();
        for (int i = ORDERS.size() - 1; i >= 0 && data.size() < size; i--) {
            JSONObject o = ORDERS.get(i);
            int status = o.getIntValue("status");
            if (!o.getString("user_id").equals(userId) || (want != 0 && status != want) || skip-- > 0) {
                continue;
            }
            int num = 0;
            for (Object g : o.getJSONArray("goods")) {
                num += ((JSONObject) g).getIntValue("goods_num");
            }
            JSONObject head = new JSONObject(true);
            head.put("order_id", o.getString("order_id"));
            head.put("order_sn", o.getString("order_sn"));
            head.put("shop_id", o.getString("shop_id"));
            head.put("shop_name", o.getString("shop_name"));
            head.put("shop_phone", o.getString("shop_phone"));
            head.put("status", STATES[status]);
            head.put("total_price", yuan(o.getLongValue("total")));
            head.put("order_freight", yuan(o.getLongValue("freight")));
            head.put("goods_code", o.getString("goods_code"));
            head.put("total_num", num);
            head.put("order_detail_url", "http://app.orders.example/app.php?s=/order/order/info/order_sn/" + o.getString("order_sn") + ".html");
            JSONObject item = new JSONObject(true);
            item.put("orders", head);
            item.put("goods", o.getJSONArray("goods"));
            item.put("button", listButtons(status));
            data.add(item);
        }
        return State.data(data);
    }

    private static JSONObject orderDetail(Req r) throws Fail {
        JSONObject o = needOrder(State.needUser(r), "order_sn", r.need("order_sn"));
        int status = o.getIntValue("status");
        JSONArray discount = new JSONArray();
        if (o.getLongValue("freight") > 0) {
            JSONObject d = new JSONObject(true);
            d.put("discount_name", "配送费");
            d.put("discount_price", "+" + yuan(o.getLongValue("freight")));
            discount.add(d);
        }
        if (o.getLongValue("discount") > 0) {
            JSONObject d = new JSONObject(true);
            d.put("discount_name", o.getString("voucher_name"));
            d.put("discount_price", "-" + yuan(o.getLongValue("discount")));
            discount.add(d);
        }
        JSONObject data = new JSONObject(true);
        data.put("id", o.getString("order_id"));
        data.put("order_id", o.getString("order_id"));
        data.put("order_sn", o.getString("order_sn"));
        data.put("shop_id", o.getString("shop_id"));
        data.put("shop_name", o.getString("shop_name"));
        data.put("order_status", STATES[status]);
        data.put("order_consignee", o.getString("consignee"));
        data.put("order_mobile", o.getString("mobile"));
        data.put("order_address", o.getString("address"));
        data.put("goods_code", o.getString("goods_code"));
        data.put("order_time", o.getString("add_time"));
        data.put("order_paytype", o.getString("pay_name"));
        data.put("order_payid", o.getString("pay_id"));
        data.put("order_amount", yuan(o.getLongValue("total")));
        data.put("order_total_amount", yuan(o.getLongValue("total")));
        data.put("order_remark", o.getString("remarks"));
        data.put("goods", o.getJSONArray("goods"));
        data.put("discount", discount);
        data.put("button", detailButtons(status));
        return State.data(data);
    }

    /** Confirm receipt: a delivered (or shipped) order now waits for its comment. */
    private static JSONObject confirm(Req r) throws Fail {
        JSONObject o = needOrder(State.needUser(r), "order_id", r.need("order_id"));
        int status = o.getIntValue("status");
        if (status != TO_SHIP && status != TO_RECEIVE) {
            throw new Fail("订单" + STATES[status] + ",不能确认收货");
        }
        o.put("status", TO_COMMENT);
        JSONObject res = new JSONObject();
        res.put("msg", "已确认收货");
        return res;
    }

    /** Comment on a received order: goes to the shop's comment list; the order is then done. */
    private static JSONObject comment(Req r) throws Fail {
        String userId = State.needUser(r);
        JSONObject o = needOrder(userId, "order_id", r.need("order_id"));
        if (o.getIntValue("status") != TO_COMMENT) {
            throw new Fail("该订单暂不能评价");
        }
        int score = r.getInt("score", 0);
        if (score < 1 || score > 5) {
            throw new Fail("参数错误");
        }
        String text = r.need("comment").trim();
        if (text.isEmpty()) {
            throw new Fail("请填写评价内容");
        }
        List<JSONObject> comments = State.comments();
        int max = 0;
        for (JSONObject c : comments) {
            max = Math.max(max, c.getIntValue("comment_id"));
        }
        JSONObject u = State.user(userId);
        String nick = u == null ? "" : u.getString("nick");
        JSONObject c = new JSONObject(true);
        c.put("comment_id", String.valueOf(max + 1));
        c.put("shop_id", o.getString("shop_id"));
        c.put("user_name", nick == null || nick.isEmpty() ? "匿名用户" : nick.charAt(0) + "**");
        c.put("score", score);
        c.put("content", text);
        c.put("add_time", State.now());
        c.put("order_sn", o.getString("order_sn"));
        comments.add(c);
        o.put("status", DONE);
        JSONObject res = new JSONObject();
        res.put("msg", "评价成功");
        return res;
    }
}
