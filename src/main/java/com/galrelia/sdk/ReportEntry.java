package com.galrelia.sdk;

import java.util.HashMap;

public final class ReportEntry {

    public String name;

    public String value;

    public int code;

    public HashMap extras = new HashMap<>();

    @Override
    public final String toString() {
        return JsonSerializer.toJson(this);
    }
}
