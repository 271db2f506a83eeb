package com.galrelia.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带状态的按钮文字：0 待下载，1 下载中，2 准备安装，3 已暂停，4 可安装，5 失败
 */
public class StateTextView extends TextView {
    private int state;

    public StateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
