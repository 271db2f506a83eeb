// Stand-in for ByteDance BDConvert (com.bytedance.ads.convert): conversion tracking over AppLog, kept nowhere.
package com.bytedance.ads.convert;

import android.content.Context;

import com.bytedance.applog.AppLog;

public class BDConvert {
    private static final BDConvert instance = new BDConvert();

    public static BDConvert getInstance() {
        return instance;
    }

    public void init(Context context, AppLog appLog) {
    }
}
