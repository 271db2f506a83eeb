/*
 * Four-digit numeric code entry widget: a nearly invisible EditText holds the real text, while
 * four equal-width TextViews each show one digit. Every edit runs afterTextChanged, which copies
 * each character into the box at the same index and then passes the whole current string to the
 * InputEndCallback, if one is set. Tapping a box focuses the hidden field and toggles the soft
 * keyboard, and a long press forwards a long click to the field.
 */
package com.galrelia.sdk.views.weidgets;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrelia.sdk.ResourceUtils;
import com.xingpan.sdk.XpJni;

import java.util.ArrayList;

public class CodeEditView extends LinearLayout implements TextWatcher, View.OnClickListener {
  private Context context;
  private EditText editText;
  private final ArrayList<TextView> textViews = new ArrayList<>();
  private InputEndCallback callback;

  public interface InputEndCallback {
    void onInputEnd(String code);
  }

  public CodeEditView(Context context) {
    this(context,null);
  }

  public CodeEditView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    // The minimum height is 39 dp in pixels, rounded by adding 0.5 before truncating; at density
    // 2.0 this gives 78.
    setMinimumHeight((int) (39 * context.getResources().getDisplayMetrics().density
            + 0.5F));
    editText = new EditText(context);
    editText.setBackgroundColor(Color.TRANSPARENT);
    editText.setMaxLines(1);
    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    // The length filter caps input at four characters, one per display box, so afterTextChanged
    // indexes only existing boxes.
    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
    editText.addTextChangedListener(this);
    // Zero text size and a 1x1 size keep the field practically invisible while it still takes
    // focus and keyboard input.
    editText.setTextSize(0);
    editText.setHeight(1);
    editText.setWidth(1);
    editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    addView(editText);
    for (int i = 0; i < 4; i++) {
      LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
      layoutParams.weight = 1f;
      TextView textView = new TextView(context);
      textView.setBackgroundResource(ResourceUtils.queryResourceId(getContext(),
              XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
      textView.setGravity(Gravity.CENTER);
      textView.setTextSize(32);
      if (i != 0) {
        // Each box after the first gets a 12 dp left gap.
        layoutParams.leftMargin= (int) (12 * context.getResources().getDisplayMetrics().density + 0.5F);
      }
      textView.setLayoutParams(layoutParams);
      textView.setInputType(InputType.TYPE_CLASS_NUMBER);
      textView.setTextColor(Color.BLACK);
      textView.setOnClickListener(this);
      textView.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          editText.setFocusable(true);
          editText.setFocusableInTouchMode(true);
          editText.requestFocus();
          editText.performLongClick();
          return true;
        }
      });
      textViews.add(textView);
      addView(textView);
    }
    editText.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Clears the box at the field's current length when that index exists; returning false
        // leaves the key for the EditText to process.
        if (keyCode== KeyEvent.KEYCODE_DEL) {
          if (editText.getText().length() >= textViews.size()) {
            return false;
          }
          textViews.get(editText.getText().length()).setText("");
        }
        return false;
      }
    });
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    // Only boxes 0 to length-1 are rewritten here; boxes at or past the current length keep what
    // they last showed.
    for (int i = 0; i < s.length(); i++) {
      String text=String.valueOf(s.charAt(i));
      textViews.get(i).setText(text);
    }
    if (s.length()==4&&callback!=null) {
      String code=editText.getText().toString();
    }
    // The callback runs on every change, not only once four digits are present, and receives the
    // full current text.
    if (callback!=null) {
      callback.onInputEnd(s.toString());
    }
  }

  public EditText getEditText() {
    return editText;
  }
  public String getText() {
    return editText.getText().toString();
  }

  public void setOnInputEndCallBack(InputEndCallback callback){
    this.callback=callback;
  }
  /**
   * setText also triggers afterTextChanged, which copies nothing for empty text and passes an
   * empty string to the callback, if set.
   */
  public void clear() {
    editText.setText("");
    for (TextView textView : textViews) {
      textView.setText("");
    }
  }

  @Override
  public void onClick(View v) {
    // The hidden field is made focusable and given focus before the keyboard is toggled, so typed
    // digits go into it.
    editText.setFocusable(true);
    editText.setFocusableInTouchMode(true);
    editText.requestFocus();
    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
  }
}
