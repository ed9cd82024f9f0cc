// Replacement backend used for tests and local runs: the fields of one request.
package stubserver;

import java.util.Map;

public class Req {
    public final Map<String, String> params;
    public final Map<String, byte[]> files;
    private final String host;

    public Req(Map<String, String> params, Map<String, byte[]> files, String host) {
        this.params = params;
        this.files = files;
        this.host = host;
    }

    public String get(String k) {
        return params.get(k);
    }

    public String need(String k) throws Fail {
        String v = params.get(k);
        if (v == null || v.trim().isEmpty()) {
            throw new Fail("参数错误");
        }
        return v.trim();
    }

    public int getInt(String k, int def) {
        try {
            return Integer.parseInt(params.get(k).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public String appkey() {
        String k = params.get("appkey");
        return k == null ? "" : k;
    }

    public String host() {
        return host;
    }
}
