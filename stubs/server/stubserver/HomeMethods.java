// Replacement backend used for tests and local runs: home page data and areas (which area a position is in,
// nearby areas, areas of a city by keyword).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeMethods {
    /** appkey -> areas whose home page it loaded, latest first ("我的记录" in the area picker) */
    private static final Map<String, List<String>> visited = new HashMap<>();

    public static void register(Map<String, Handler> map) {
        map.put("hd100.app.index.index", HomeMethods::index);
        map.put("hd100.app.index.shop", HomeMethods::indexShop);
        map.put("hd100.app.v3.location.area", HomeMethods::locationArea);
        map.put("hd100.app.location.search", HomeMethods::locationSearch);
        map.put("hd100.app.location.getarea", HomeMethods::getArea);
    }

    private static double coord(Req r, String k) throws Fail {
        try {
            return Double.parseDouble(r.need(k));
        } catch (NumberFormatException e) {
            throw new Fail("参数错误");
        }
    }

    /** the seed area whose centre is nearest */
    static JSONObject nearestArea(double lat, double lng) {
        JSONObject best = null;
        for (JSONObject a : State.list("areas")) {
            if (best == null || distance(a, lat, lng) < distance(best, lat, lng)) {
                best = a;
            }
        }
        return best;
    }

    private static double distance(JSONObject o, double lat, double lng) {
        return State.km(o.getDoubleValue("lat"), o.getDoubleValue("lng"), lat, lng);
    }

    /** an app link: Pelvolin://<host>/?json_params=..., or an http link with json_params {url, title} */
    static String link(String target, JSONObject params) {
        try {
            if (target.startsWith("http")) {
                JSONObject p = new JSONObject(true);
                p.put("url", target);
                p.putAll(params);
                return target + "?json_params=" + URLEncoder.encode(JSON.toJSONString(p), "UTF-8");
            }
            return "Pelvolin://" + target + "/?json_params=" + URLEncoder.encode(JSON.toJSONString(params), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** up to 4 goods of each sort of a shop, in HomeResult's sort shape */
    private static JSONArray sorts(JSONObject shop) {
        JSONArray sorts = new JSONArray();
        List<JSONObject> goods = State.goodsOf(shop.getString("shop_id"));
        for (Object o : shop.getJSONArray("sorts")) {
            JSONObject s = (JSONObject) o;
            JSONObject e = new JSONObject(true);
            e.put("sort_id", s.getString("sort_id"));
            e.put("sort_name", s.getString("sort_name"));
            e.put("sort_image", State.img(s.getString("image")));
            e.put("shop_name", shop.getString("shop_name"));
            JSONArray items = new JSONArray();
            for (JSONObject g : goods) {
                if (g.getString("sort_id").equals(s.getString("sort_id")) && items.size() < 4) {
                    JSONObject i = new JSONObject(true);
                    i.put("goods_id", g.getString("goods_id"));
                    i.put("goods_name", g.getString("goods_name"));
                    i.put("goods_image", State.img(g.getString("image")));
                    i.put("goods_price", State.money(g.getDoubleValue("price")));
                    items.add(i);
                }
            }
            e.put("goods", items);
            sorts.add(e);
        }
        return sorts;
    }

    /** home page: area by id, or (area_id "0") the area nearest to lat/lng; its shops nearest first */
    static JSONObject index(Req r) throws Fail {
        String areaId = r.get("area_id");
        double lat = coord(r, "lat");
        double lng = coord(r, "lng");
        JSONObject area;
        if (areaId == null || areaId.isEmpty() || "0".equals(areaId)) {
            area = nearestArea(lat, lng);
        } else {
            area = State.area(areaId);
            if (area == null) {
                throw new Fail("区域不存在");
            }
        }
        if (lat == 0 && lng == 0) {
            lat = area.getDoubleValue("lat");
            lng = area.getDoubleValue("lng");
        }
        final double plat = lat;
        final double plng = lng;
        List<JSONObject> shops = new ArrayList<>();
        for (JSONObject s : State.list("shops")) {
            if (s.getString("area_id").equals(area.getString("area_id"))) {
                shops.add(s);
            }
        }
        if (shops.isEmpty()) {
            throw new Fail("该区域暂无商家");
        }
        shops.sort(Comparator.comparingDouble(s -> distance(s, plat, plng)));
        List<String> seen = visited.computeIfAbsent(r.appkey(), k -> new ArrayList<>());
        seen.remove(area.getString("area_id"));
        seen.add(0, area.getString("area_id"));

        JSONObject city = State.city(area.getString("city_id"));
        JSONObject a = new JSONObject(true);
        a.put("area_id", area.getString("area_id"));
        a.put("city_id", area.getString("city_id"));
        a.put("area_name", area.getString("area_name"));
        a.put("city_name", city.getString("city_name"));
        a.put("search_url", "");

        // the nearest shop and its best seller stand behind the banners that link to a shop or goods
        JSONObject nearest = shops.get(0);
        JSONObject top = null;
        for (JSONObject g : State.goodsOf(nearest.getString("shop_id"))) {
            if (top == null || g.getIntValue("sales") > top.getIntValue("sales")) {
                top = g;
            }
        }
        JSONArray banner = new JSONArray();
        for (int i = 0; i < 6; i++) {
            banner.add(new JSONArray());
        }
        int order = 0;
        for (JSONObject b : State.list("banners")) {
            JSONObject params = b.containsKey("params") ? b.getJSONObject("params") : new JSONObject(true);
            String target = b.getString("link");
            if ("index.shop".equals(target) || "index.goods".equals(target)) {
                params = new JSONObject(true);
                params.put("shop_id", nearest.getString("shop_id"));
                params.put("shop_name", nearest.getString("shop_name"));
                if ("index.goods".equals(target)) {
                    params.put("goods_id", top.getString("goods_id"));
                }
            }
            JSONObject e = new JSONObject(true);
            e.put("pic_url", State.img(b.getString("image")));
            e.put("picurl", State.img(b.getString("image")));
            e.put("url", link(target, params));
            e.put("url_type", target.startsWith("http") ? "2" : "1");
            e.put("order", String.valueOf(++order));
            e.put("type", String.valueOf(b.getIntValue("group")));
            e.put("title", b.getString("title"));
            e.put("delivery_range", "");
            banner.getJSONArray(b.getIntValue("group")).add(e);
        }

        JSONArray industries = new JSONArray();
        for (JSONObject c : State.list("industries")) {
            JSONObject p = new JSONObject(true);
            p.put("category_id", c.getString("category_id"));
            p.put("category_name", c.getString("category_name"));
            p.put("area_id", area.getString("area_id"));
            industries.add(link("index.categoryshop", p));
        }

        // one entry per shop category, nearest first; each shows its nearest shop with sorts and goods
        Map<Integer, JSONObject> groups = new LinkedHashMap<>();
        for (JSONObject s : shops) {
            int cat = s.getIntValue("category_id");
            JSONObject g = groups.get(cat);
            if (g == null) {
                g = new JSONObject(true);
                g.put("category_id", cat);
                for (JSONObject c : State.list("industries")) {
                    if (c.getIntValue("category_id") == cat) {
                        g.put("category_name", c.getString("category_name"));
                    }
                }
                g.put("merchant_all", new JSONArray());
                JSONObject m = new JSONObject(true);
                m.put("shop_id", s.getString("shop_id"));
                m.put("shop_name", s.getString("shop_name"));
                m.put("sort", sorts(s));
                g.put("merchant", m);
                groups.put(cat, g);
            }
            JSONObject all = new JSONObject(true);
            all.put("shop_id", s.getString("shop_id"));
            all.put("shop_name", s.getString("shop_name"));
            g.getJSONArray("merchant_all").add(all);
        }

        JSONObject data = new JSONObject(true);
        data.put("area", a);
        data.put("banner", banner);
        data.put("industries", industries);
        data.put("shops", new ArrayList<>(groups.values()));
        JSONObject res = new JSONObject();
        res.put("exe_time", "0");
        res.put("data", data);
        return res;
    }

    static JSONObject indexShop(Req r) throws Fail {
        JSONObject shop = State.shop(r.need("shop_id"));
        if (shop == null) {
            throw new Fail("商家不存在");
        }
        return State.data(sorts(shop));
    }

    static JSONObject locationArea(Req r) throws Fail {
        JSONObject area = nearestArea(coord(r, "lat"), coord(r, "lng"));
        JSONObject d = new JSONObject(true);
        d.put("area_id", area.getString("area_id"));
        d.put("area_name", area.getString("area_name"));
        return State.data(d);
    }

    private static JSONObject locationEntity(JSONObject area) {
        JSONObject e = new JSONObject(true);
        e.put("area_id", area.getString("area_id"));
        e.put("areaname", area.getString("area_name"));
        e.put("lat", area.getString("lat"));
        e.put("lon", area.getString("lng"));
        return e;
    }

    /** group 0: areas within 30 km (at least the nearest), nearest first; group 1: areas this device visited */
    static JSONObject locationSearch(Req r) throws Fail {
        final double lat = coord(r, "lat");
        final double lng = coord(r, "lon");
        List<JSONObject> areas = State.list("areas");
        areas.sort(Comparator.comparingDouble(a -> distance(a, lat, lng)));
        JSONObject city = State.city(areas.get(0).getString("city_id"));
        JSONArray near = new JSONArray();
        for (JSONObject a : areas) {
            if (near.isEmpty() || distance(a, lat, lng) <= 30) {
                near.add(locationEntity(a));
            }
        }
        JSONArray mine = new JSONArray();
        List<String> seen = visited.get(r.appkey());
        if (seen != null) {
            for (String id : seen) {
                mine.add(locationEntity(State.area(id)));
            }
        }
        JSONArray location = new JSONArray();
        location.add(near);
        location.add(mine);
        JSONArray region = new JSONArray();
        for (JSONObject c : State.list("cities")) {
            double clat = 0;
            double clng = 0;
            int n = 0;
            for (JSONObject a : areas) {
                if (a.getString("city_id").equals(c.getString("city_id"))) {
                    clat += a.getDoubleValue("lat");
                    clng += a.getDoubleValue("lng");
                    n++;
                }
            }
            JSONObject e = new JSONObject(true);
            e.put("region_type", "2");
            e.put("region_id", c.getString("city_id"));
            e.put("parent_id", "0");
            e.put("region_name", c.getString("city_name"));
            e.put("region_code", c.getString("city_id"));
            e.put("isdefault", c.getString("city_id").equals(city.getString("city_id")) ? "1" : "0");
            e.put("lat", String.format(java.util.Locale.US, "%.4f", clat / Math.max(n, 1)));
            e.put("lon", String.format(java.util.Locale.US, "%.4f", clng / Math.max(n, 1)));
            e.put("enabled", "1");
            region.add(e);
        }
        JSONObject c = new JSONObject(true);
        c.put("region_code", city.getString("city_id"));
        c.put("region_name", city.getString("city_name"));
        JSONObject data = new JSONObject(true);
        data.put("city", c);
        data.put("location", location);
        data.put("region", region);
        JSONObject res = new JSONObject();
        res.put("error_code", 0);
        res.put("data", data);
        return res;
    }

    /** areas of a city whose name holds the keyword (all of them for an empty keyword) */
    static JSONObject getArea(Req r) throws Fail {
        String code = r.need("region_code");
        if (State.city(code) == null) {
            throw new Fail("城市不存在");
        }
        String kw = r.get("keywords") == null ? "" : r.get("keywords").trim();
        JSONArray list = new JSONArray();
        for (JSONObject a : State.list("areas")) {
            if (a.getString("city_id").equals(code) && a.getString("area_name").contains(kw)) {
                JSONObject e = new JSONObject(true);
                e.put("area_id", a.getString("area_id"));
                e.put("area_name", a.getString("area_name"));
                list.add(e);
            }
        }
        return State.data(list);
    }
}
