package com.galrelia.sdk;

import java.util.ArrayList;
import java.util.List;

public final class ResultGroup {

    private final List<ResultPoint2[]> rows;
    private final CodeMatrix key;

    public ResultGroup(CodeMatrix key, ArrayList rows) {
        this.key = key;
        this.rows = rows;
    }

    public final List<ResultPoint2[]> getRows() {
        return this.rows;
    }

    public final CodeMatrix getKey() {
        return this.key;
    }
}
