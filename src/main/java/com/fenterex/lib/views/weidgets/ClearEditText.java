package com.fenterex.lib.views.weidgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {
    private boolean focused;
    private Drawable clearIcon;
    private View.OnFocusChangeListener userFocusListener;
    private TextWatcher userTextWatcher;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        focused = hasFocus();
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getCompoundDrawablesRelative()[2];
        }
        if (clearIcon != null) {
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        }
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener((TextWatcher) this);
    }

    // Only this view is registered itself; any other watcher is kept and called from here.
    @Override
    public final void addTextChangedListener(TextWatcher watcher) {
        if (watcher instanceof ClearEditText) {
            super.addTextChangedListener(watcher);
        } else {
            this.userTextWatcher = watcher;
        }
    }

    @Override
    public final void afterTextChanged(Editable paramEditable) {
        if (userTextWatcher != null)
            userTextWatcher.afterTextChanged(paramEditable);
    }

    @Override
    public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        if (userTextWatcher != null)
            userTextWatcher.beforeTextChanged(paramCharSequence, paramInt1, paramInt2, paramInt3);
    }

    @Override
    public final void onFocusChange(View paramView, boolean paramBoolean) {
        focused = paramBoolean;
        setClearIconVisible((focused) && (!TextUtils.isEmpty(getText())));
        if (userFocusListener != null)
            userFocusListener.onFocusChange(paramView, paramBoolean);
    }

    @Override
    public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        setClearIconVisible((focused) && (paramCharSequence.length() > 0));
        if (userTextWatcher != null)
            userTextWatcher.onTextChanged(paramCharSequence, paramInt1, paramInt2, paramInt3);
    }

    // A tap released over the right-hand clear icon empties the text.
    @Override
    public final boolean onTouchEvent(MotionEvent paramMotionEvent) {
        if ((paramMotionEvent.getAction() == 1) && (clearIcon != null) && ((paramMotionEvent.getX() > getWidth() - getTotalPaddingRight() - getCompoundDrawablePadding() && paramMotionEvent.getX() < getWidth())))
            setText("");
        return super.onTouchEvent(paramMotionEvent);
    }

    protected void setClearIconVisible(boolean paramBoolean) {
        if (clearIcon == null) return;
        Drawable localDrawable = paramBoolean ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], localDrawable, getCompoundDrawables()[3]);
    }

    // Only this view is registered itself; any other listener is kept and called from here.
    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener paramOnFocusChangeListener) {
        if (paramOnFocusChangeListener instanceof ClearEditText)
            super.setOnFocusChangeListener(paramOnFocusChangeListener);
        else
            userFocusListener = paramOnFocusChangeListener;
    }

}
