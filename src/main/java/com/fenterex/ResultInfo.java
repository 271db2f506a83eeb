/*
 * Holds a tag, text, count and extras map, rendered as JSON through JsonUtils.
 */
package com.fenterex;

import java.util.HashMap;

public final class ResultInfo {

    public String tag;
    public String text;
    public int count;
    public HashMap extras = new HashMap();

    @Override
    public final String toString() {
        return JsonUtils.toJson(this);
    }
}
