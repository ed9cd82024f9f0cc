// Replacement backend used for tests and local runs: a business error, answered as HTTP 200 with success false.
package stubserver;

public class Fail extends Exception {
    public final String code;

    public Fail(String msg) {
        this(msg, "1");
    }

    public Fail(String msg, String code) {
        super(msg);
        this.code = code;
    }
}
