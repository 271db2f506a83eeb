/*
 * An EditText that shows its right-hand compound drawable as a clear button only while it has
 * focus and holds text, and empties the text when that icon is tapped. The view registers itself
 * as its own text watcher and focus listener. The overridden registration methods keep any other
 * watcher or listener in a single slot and forward each event to it after the icon is updated, so
 * outside code still gets callbacks. Setting a second outside watcher replaces the first.
 */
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

    /**
     * The icon is taken from the right drawable, or else from the end drawable. Its bounds are set
     * to its intrinsic size because setCompoundDrawables draws with whatever bounds the drawable
     * already has. It starts hidden until focus and text are both present.
     */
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
        addTextChangedListener(this);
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
    public final void afterTextChanged(Editable s) {
        if (userTextWatcher != null)
            userTextWatcher.afterTextChanged(s);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (userTextWatcher != null)
            userTextWatcher.beforeTextChanged(s, start, count, after);
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        focused = hasFocus;
        // Gaining focus on non-empty text shows the icon, and losing focus always hides it.
        setClearIconVisible((focused) && (!TextUtils.isEmpty(getText())));
        if (userFocusListener != null)
            userFocusListener.onFocusChange(v, hasFocus);
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        setClearIconVisible((focused) && (s.length() > 0));
        if (userTextWatcher != null)
            userTextWatcher.onTextChanged(s, start, before, count);
    }

    // A tap released over the right-hand clear icon, while it shows, empties the text.
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The right slot is null while the icon is hidden, so only a shown icon clears. The hit
        // zone runs from the drawable padding's left edge to the view width: width 300, total
        // right padding 60 and drawable padding 8 give x between 232 and 300. Clearing fires
        // onTextChanged, which hides the icon again.
        if ((event.getAction() == MotionEvent.ACTION_UP) && (getCompoundDrawables()[2] != null) && ((event.getX() > getWidth() - getTotalPaddingRight() - getCompoundDrawablePadding() && event.getX() < getWidth())))
            setText("");
        return super.onTouchEvent(event);
    }

    protected void setClearIconVisible(boolean visible) {
        if (clearIcon == null) return;
        Drawable rightIcon = visible ? clearIcon : null;
        // Keeps the left, top and bottom drawables and swaps only the right slot between the icon
        // and null.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], rightIcon, getCompoundDrawables()[3]);
    }

    // Only this view is registered itself; any other listener is kept and called from here.
    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        if (listener instanceof ClearEditText)
            super.setOnFocusChangeListener(listener);
        else
            userFocusListener = listener;
    }

}
