/*
 * Inflates a named layout resource into itself, then calls setupViews and initViews in that order;
 * both run from the constructor, before any subclass field initialisers have run.
 */
package com.fenterex;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public abstract class BaseLinearView extends LinearLayout {

    protected Context context;

    public BaseLinearView(Context context, String layoutName) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(context, layoutName), this);
        setupViews(context);
        initViews();
    }

    public abstract void initViews();

    public abstract void setupViews(Context context);
}
