// Replacement backend used for tests and local runs: one REST method of the app's server.
package stubserver;

import com.alibaba.fastjson.JSONObject;

public interface Handler {
    JSONObject handle(Req req) throws Fail;
}
