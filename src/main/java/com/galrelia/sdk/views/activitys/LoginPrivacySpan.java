/*
 * Clickable span for login-screen text that, when tapped, asks the activity's login helper to show
 * popup type 0, and draws underlined text on a transparent background, like the agreement span
 * that uses type 1.
 */
package com.galrelia.sdk.views.activitys;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class LoginPrivacySpan extends ClickableSpan {
    final LoginActivity loginActivity;

    LoginPrivacySpan(LoginActivity loginActivity) {
        super();
        this.loginActivity = loginActivity;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        this.loginActivity.loginHelper.showPopupType(0);
    }

    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setUnderlineText(true);
        textPaint.bgColor = Color.TRANSPARENT;
    }
}
