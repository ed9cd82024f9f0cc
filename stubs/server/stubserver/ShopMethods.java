// Replacement backend used for tests and local runs: shop pages, favourites, goods lists (filters, sort
// orders, paging), goods detail and shop comments.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShopMethods {
    /** user_id -> favourite shop ids */
    static final Map<String, Set<String>> favorites = new HashMap<>();

    public static void register(Map<String, Handler> map) {
        map.put("hd100.app.merchant.index", ShopMethods::merchantIndex);
        map.put("hd100.app.favorite.add", ShopMethods::favorite);
        map.put("hd100.app.v3.merchant.index", ShopMethods::merchantIndexV3);
        map.put("hd100.app.v3.comment.list", ShopMethods::commentListV3);
        map.put("hd100.app.v3.merchant.goods", ShopMethods::merchantGoods);
        map.put("hd100.app.v3.goods.list", r -> goodsList(r, false));
        map.put("hd100.app.v3.goods.search", r -> goodsList(r, true));
        map.put("hd100.app.goods.sort", ShopMethods::goodsSort);
        map.put("hd100.app.goods.detail", ShopMethods::goodsDetail);
        map.put("hd100.app.comment.list", ShopMethods::commentList);
    }

    static JSONObject needShop(Req r) throws Fail {
        JSONObject shop = State.shop(r.need("shop_id"));
        if (shop == null) {
            throw new Fail("商家不存在");
        }
        return shop;
    }

    static String freightInfo(JSONObject shop) {
        return "起送价" + State.money(shop.getDoubleValue("send_price")) + "元，满"
                + State.money(shop.getDoubleValue("free_freight")) + "元免运费，配送费"
                + State.money(shop.getDoubleValue("freight")) + "元，约" + shop.getString("transport_time") + "分钟送达";
    }

    /** how many the app lets a buyer add: the purchase limit within the stock, else the stock */
    static String goodsLimit(JSONObject g) {
        int limit = g.getIntValue("limit");
        int stock = g.getIntValue("stock");
        return String.valueOf(limit > 0 ? Math.min(limit, stock) : stock);
    }

    static JSONObject goodsItem(JSONObject g) {
        JSONObject i = new JSONObject(true);
        i.put("goods_id", g.getString("goods_id"));
        i.put("goods_name", g.getString("goods_name"));
        i.put("goods_price", State.money(g.getDoubleValue("price")));
        i.put("goods_image", State.img(g.getString("image")));
        i.put("goods_limit", goodsLimit(g));
        return i;
    }

    private static JSONArray items(List<JSONObject> goods) {
        JSONArray a = new JSONArray();
        for (JSONObject g : goods) {
            a.add(goodsItem(g));
        }
        return a;
    }

    /** the shop's comments, newest first */
    static List<JSONObject> shopComments(String shopId) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : State.comments()) {
            if (shopId.equals(c.getString("shop_id"))) {
                l.add(c);
            }
        }
        l.sort((a, b) -> b.getString("add_time").compareTo(a.getString("add_time")));
        return l;
    }

    private static JSONArray commentItems(List<JSONObject> comments) {
        JSONArray a = new JSONArray();
        for (JSONObject c : comments) {
            JSONObject e = new JSONObject(true);
            e.put("comment_id", c.containsKey("comment_id") ? c.getString("comment_id")
                    : String.valueOf(State.comments().indexOf(c) + 1));
            e.put("comment_score", String.valueOf(c.getIntValue("score")));
            e.put("user_name", c.getString("user_name"));
            e.put("comment_time", c.getString("add_time"));
            e.put("comment_content", c.getString("content"));
            a.add(e);
        }
        return a;
    }

    private static int averageScore(List<JSONObject> comments) {
        if (comments.isEmpty()) {
            return 0;
        }
        double sum = 0;
        for (JSONObject c : comments) {
            sum += c.getIntValue("score");
        }
        return (int) Math.round(sum / comments.size());
    }

    /** ShopResult's / ShopResultV3's shop fields */
    static JSONObject shopEntity(JSONObject shop, String userId) {
        String id = shop.getString("shop_id");
        List<JSONObject> goods = State.goodsOf(id);
        int sales = 0;
        for (JSONObject g : goods) {
            sales += g.getIntValue("sales");
        }
        List<JSONObject> comments = shopComments(id);
        LocalTime now = LocalTime.now();
        boolean open = !now.isBefore(LocalTime.parse(shop.getString("open")))
                && now.isBefore(LocalTime.parse(shop.getString("close")));
        Set<String> fav = userId == null ? null : favorites.get(userId);
        JSONObject e = new JSONObject(true);
        e.put("shop_id", id);
        e.put("shop_name", shop.getString("shop_name"));
        e.put("shop_logo", State.img(shop.getString("logo")));
        e.put("shop_bussiness_begin_time", shop.getString("open"));
        e.put("shop_bussiness_end_time", shop.getString("close"));
        e.put("shop_is_bussiness", open ? 1 : 0);
        e.put("freight", State.money(shop.getDoubleValue("freight")));
        e.put("freight_limit", State.money(shop.getDoubleValue("free_freight")));
        e.put("shop_delivery_price", State.money(shop.getDoubleValue("send_price")));
        e.put("deliveryprice_freight_info", freightInfo(shop));
        e.put("shop_transport_time", shop.getString("transport_time") + "分钟");
        e.put("shop_sale_all_count", String.valueOf(sales));
        e.put("shop_address", shop.getString("address"));
        e.put("shop_mobile", shop.getString("phone"));
        e.put("shop_notice", shop.getString("notice"));
        e.put("shop_goods_num", String.valueOf(goods.size()));
        e.put("shop_comment_num", String.valueOf(comments.size()));
        e.put("shop_score", averageScore(comments));
        e.put("sort_id", "-2");
        e.put("sort_name", "全部商品");
        e.put("is_favorite", fav != null && fav.contains(id) ? 1 : 0);
        e.put("is_online_pay", 1);
        e.put("online_pay_image", "");
        e.put("shop_tarde_type_image", "");
        return e;
    }

    static JSONObject merchantIndex(Req r) throws Fail {
        JSONObject shop = needShop(r);
        List<JSONObject> goods = State.goodsOf(shop.getString("shop_id"));
        // the old shop page lays out four goods a sort (listview_commodity_item has four slots and reads
        // all four): each group carries its sort's first four, a sort with fewer is left to 全部商品
        JSONArray groups = new JSONArray();
        for (Object o : shop.getJSONArray("sorts")) {
            JSONObject s = (JSONObject) o;
            List<JSONObject> inSort = inSort(goods, s.getString("sort_id"));
            if (inSort.size() < 4) {
                continue;
            }
            JSONObject g = new JSONObject(true);
            g.put("sort_id", s.getString("sort_id"));
            g.put("sort_name", s.getString("sort_name"));
            g.put("goods", items(inSort.subList(0, 4)));
            groups.add(g);
        }
        JSONObject data = new JSONObject(true);
        data.put("shop", shopEntity(shop, State.userIdOf(r.appkey())));
        data.put("goods", groups);
        return State.data(data);
    }

    /** type "2" adds, "1" removes, anything else toggles; the msg tells the new state */
    static JSONObject favorite(Req r) throws Fail {
        String user = State.needUser(r);
        String id = needShop(r).getString("shop_id");
        Set<String> fav = favorites.computeIfAbsent(user, k -> new LinkedHashSet<>());
        String type = r.get("type");
        boolean add = "2".equals(type) || !"1".equals(type) && !fav.contains(id);
        if (add) {
            fav.add(id);
        } else {
            fav.remove(id);
        }
        JSONObject res = new JSONObject();
        res.put("msg", add ? "收藏成功" : "已取消收藏");
        res.put("error_code", 0);
        return res;
    }

    static JSONObject merchantIndexV3(Req r) throws Fail {
        JSONObject shop = needShop(r);
        JSONObject data = new JSONObject(true);
        data.put("shop", shopEntity(shop, State.userIdOf(r.appkey())));
        data.put("comment", commentItems(State.page(shopComments(shop.getString("shop_id")), 1, 15)));
        return State.data(data);
    }

    /** data.comment is read before success, so a failure still carries an empty list */
    static JSONObject commentListV3(Req r) {
        JSONObject data = new JSONObject(true);
        JSONObject res = new JSONObject();
        JSONObject shop = State.shop(r.get("shop_id") == null ? "" : r.get("shop_id"));
        if (shop == null) {
            res.put("success", false);
            res.put("msg", "商家不存在");
            data.put("comment", new JSONArray());
        } else {
            data.put("comment", commentItems(State.page(shopComments(shop.getString("shop_id")),
                    r.getInt("page", 1), r.getInt("size", 15))));
        }
        res.put("data", data);
        return res;
    }

    private static List<JSONObject> inSort(List<JSONObject> goods, String sortId) {
        if (sortId == null || sortId.isEmpty() || "-2".equals(sortId)) {
            return goods;
        }
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject g : goods) {
            if (g.getString("sort_id").equals(sortId)) {
                l.add(g);
            }
        }
        return l;
    }

    private static String sortName(JSONObject shop, String sortId) throws Fail {
        if (sortId == null || sortId.isEmpty() || "-2".equals(sortId)) {
            return "全部";
        }
        for (Object o : shop.getJSONArray("sorts")) {
            JSONObject s = (JSONObject) o;
            if (s.getString("sort_id").equals(sortId)) {
                return s.getString("sort_name");
            }
        }
        throw new Fail("分类不存在");
    }

    /** order_type: "2" sales, "3" price up, "4" price down, otherwise the shop's own order */
    private static List<JSONObject> ordered(List<JSONObject> goods, String orderType) {
        List<JSONObject> l = new ArrayList<>(goods);
        if ("2".equals(orderType)) {
            l.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("sales")).reversed());
        } else if ("3".equals(orderType)) {
            l.sort(Comparator.comparingDouble(g -> g.getDoubleValue("price")));
        } else if ("4".equals(orderType)) {
            l.sort(Comparator.comparingDouble((JSONObject g) -> g.getDoubleValue("price")).reversed());
        }
        return l;
    }

    static JSONObject merchantGoods(Req r) throws Fail {
        JSONObject shop = needShop(r);
        String sortId = r.get("sort_id");
        String name = sortName(shop, sortId);
        JSONArray sorts = new JSONArray();
        JSONObject all = new JSONObject(true);
        all.put("sort_id", -2);
        all.put("sort_name", "全部");
        sorts.add(all);
        for (Object o : shop.getJSONArray("sorts")) {
            JSONObject s = (JSONObject) o;
            JSONObject e = new JSONObject(true);
            e.put("sort_id", s.getIntValue("sort_id"));
            e.put("sort_name", s.getString("sort_name"));
            sorts.add(e);
        }
        JSONObject info = new JSONObject(true);
        info.put("sort_id", sortId == null || sortId.isEmpty() ? -2 : Integer.parseInt(sortId));
        info.put("sort_name", name);
        info.put("goods", items(State.page(inSort(State.goodsOf(shop.getString("shop_id")), sortId),
                r.getInt("page", 1), r.getInt("size", 15))));
        JSONObject data = new JSONObject(true);
        data.put("deliveryprice_freight_info", freightInfo(shop));
        data.put("sort", sorts);
        data.put("goods_info", info);
        return State.data(data);
    }

    /** goods of a shop (or, for a search without shop, of every shop) in a sort, filtered, ordered, paged */
    static JSONObject goodsList(Req r, boolean search) throws Fail {
        String shopId = r.get("shop_id");
        boolean anyShop = search && (shopId == null || shopId.isEmpty() || "null".equals(shopId));
        JSONObject shop = anyShop ? null : needShop(r);
        String sortId = r.get("sort_id");
        if (shop != null) {
            sortName(shop, sortId);
        }
        List<JSONObject> goods = inSort(anyShop ? State.list("goods") : State.goodsOf(shopId), sortId);
        if (search) {
            String kw = r.get("keywords") == null ? "" : r.get("keywords").trim().toLowerCase();
            List<JSONObject> hits = new ArrayList<>();
            for (JSONObject g : goods) {
                if (g.getString("goods_name").toLowerCase().contains(kw)) {
                    hits.add(g);
                }
            }
            goods = hits;
        }
        goods = State.page(ordered(goods, r.get("order_type")), r.getInt("page", 1), r.getInt("size", 20));
        JSONObject data = new JSONObject(true);
        data.put("deliveryprice_freight_info", shop == null ? "" : freightInfo(shop));
        data.put("goods", items(goods));
        return State.data(data);
    }

    static JSONObject goodsSort(Req r) throws Fail {
        JSONObject shop = needShop(r);
        JSONArray sorts = new JSONArray();
        JSONObject all = new JSONObject(true);
        all.put("sort_id", "-2");
        all.put("sort_name", "全部");
        sorts.add(all);
        for (Object o : shop.getJSONArray("sorts")) {
            JSONObject s = (JSONObject) o;
            JSONObject e = new JSONObject(true);
            e.put("sort_id", s.getString("sort_id"));
            e.put("sort_name", s.getString("sort_name"));
            sorts.add(e);
        }
        JSONObject data = new JSONObject(true);
        data.put("sort", sorts);
        data.put("order_type", State.seed().getJSONArray("order_types"));
        return State.data(data);
    }

    static JSONObject goodsDetail(Req r) throws Fail {
        JSONObject g = State.goods(r.need("goods_id"));
        String shopId = r.get("shop_id");
        if (g == null || shopId != null && !shopId.isEmpty() && !shopId.equals(g.getString("shop_id"))) {
            throw new Fail("商品不存在");
        }
        JSONObject shop = State.shop(g.getString("shop_id"));
        JSONObject goods = goodsItem(g);
        goods.put("goods_spec", g.getString("spec"));
        goods.put("goods_num", String.valueOf(g.getIntValue("stock")));
        JSONObject s = new JSONObject(true);
        s.put("shop_id", shop.getString("shop_id"));
        s.put("shop_name", shop.getString("shop_name"));
        s.put("deliveryprice_freight_info", freightInfo(shop));
        JSONArray images = new JSONArray();
        // two pictures, unless the seed gives the goods another number
        int pictures = g.containsKey("images") ? g.getIntValue("images") : 2;
        for (int i = 1; i <= pictures; i++) {
            JSONObject img = new JSONObject(true);
            img.put("goods_image_id", g.getString("goods_id") + "0" + i);
            img.put("goods_image_url", State.img(g.getString("image") + (i == 1 ? "" : "_" + i)));
            images.add(img);
        }
        // the shop's other best sellers, those of the goods' own sort first
        List<JSONObject> best = ordered(State.goodsOf(shop.getString("shop_id")), "2");
        best.sort(Comparator.comparing((JSONObject o) -> !o.getString("sort_id").equals(g.getString("sort_id"))));
        List<JSONObject> others = new ArrayList<>();
        for (JSONObject o : best) {
            if (!o.getString("goods_id").equals(g.getString("goods_id")) && others.size() < 4) {
                others.add(o);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("goods", goods);
        data.put("shop", s);
        data.put("images", images);
        data.put("recommend", items(others));
        JSONObject res = new JSONObject();
        res.put("error_code", 0);
        res.put("data", data);
        return res;
    }

    /** sort_id: "1" all, "5" good (4-5), "3" medium (3), "2" bad (1-2) */
    static JSONObject commentList(Req r) throws Fail {
        JSONObject shop = needShop(r);
        List<JSONObject> all = shopComments(shop.getString("shop_id"));
        String filter = r.get("sort_id");
        List<JSONObject> shown = new ArrayList<>();
        int good = 0;
        int medium = 0;
        int bad = 0;
        for (JSONObject c : all) {
            int score = c.getIntValue("score");
            String kind = score >= 4 ? "5" : score == 3 ? "3" : "2";
            if ("5".equals(kind)) {
                good++;
            } else if ("3".equals(kind)) {
                medium++;
            } else {
                bad++;
            }
            if (kind.equals(filter) || !"5".equals(filter) && !"3".equals(filter) && !"2".equals(filter)) {
                shown.add(c);
            }
        }
        JSONObject score = new JSONObject(true);
        score.put("score_all", all.size());
        score.put("score_avg", averageScore(all));
        score.put("score_5", good);
        score.put("score_3", medium);
        score.put("score_2", bad);
        JSONObject data = new JSONObject(true);
        data.put("score", score);
        data.put("comment", commentItems(State.page(shown, r.getInt("page", 1), r.getInt("size", 15))));
        return State.data(data);
    }
}
