// Stand-in for the UC game SDK (cn.gundam.sdk.shell): the named parameters of an SDK call.
package cn.gundam.sdk.shell.param;

import java.util.LinkedHashMap;
import java.util.Map;

public class SDKParams {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public SDKParams() {
    }

    public SDKParams(String key, Object value) {
        put(key, value);
    }

    public SDKParams put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public Object get(String key) {
        return values.get(key);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
