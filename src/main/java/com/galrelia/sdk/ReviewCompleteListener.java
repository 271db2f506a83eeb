/*
 * Task completion listener that carries the Activity and Play ReviewManager passed to its
 * constructor as public final fields.
 */
package com.galrelia.sdk;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.play.core.review.ReviewManager;

/**
 * 应用评论完成监听
 */
public final class ReviewCompleteListener implements OnCompleteListener {

    public final Activity activity;
    public final ReviewManager reviewManager;

    public ReviewCompleteListener(Activity activity, ReviewManager reviewManager) {
        this.activity = activity;
        this.reviewManager = reviewManager;
    }
}
