/*
 * A confirmation dialog with a confirm button and a cancel button. The constructor picks its theme
 * through a resource lookup. onCreate inflates a layout, finds the two buttons, and gives each a
 * text colour and a filled background with 16dp rounded corners. Cancel closes the dialog. The
 * confirm action is supplied later through showWithConfirm, which shows the dialog first and then
 * attaches the listener. The window background is made transparent, so only the inflated layout is
 * drawn.
 */
package com.galrelia.sdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.xingpan.sdk.XpJni;

public final class ConfirmDialog2 extends Dialog {
  private Button confirmButton;

  public ConfirmDialog2(Context context) {
    super(context, ResourceUtils.fetchResourceId(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
  }

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    int layoutId = ResourceUtils.lookupResourceId(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    View view = View.inflate(getContext(), layoutId, null);

    Button confirmButton = (Button) ViewFinder.findView(new byte[]{}, new byte[]{}, getContext(), view);
    // Kept in a field because showWithConfirm attaches the confirm listener after onCreate has
    // run.
    this.confirmButton = confirmButton;
    confirmButton.setTextColor(ContextCompat.getColor(getContext(), ResourceUtils.resolveResourceId(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))));
    GradientDrawable drawable = new GradientDrawable();
    drawable.setColor(ContextCompat.getColor(getContext(), ResourceUtils.resolveResourceId(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))));
    // The 16dp radius is converted to pixels for the current display, so corners look the same
    // across screen densities.
    drawable.setCornerRadius(DisplayUtils.dpToPx(getContext(), 16.0F));
    confirmButton.setBackground(drawable);

    Button cancelButton = (Button) ViewFinder.findView(new byte[]{},
            new byte[]{},
            getContext(), view);
    cancelButton.setTextColor(ContextCompat.getColor(getContext(), ResourceUtils.resolveResourceId(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))));
    GradientDrawable btnDrawable = new GradientDrawable();
    btnDrawable.setColor(ContextCompat.getColor(getContext(), ResourceUtils.resolveResourceId(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))));
    btnDrawable.setCornerRadius(DisplayUtils.dpToPx(getContext(), 16.0F));
    cancelButton.setBackground(btnDrawable);
    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View param) {
        dismiss();
      }
    });

    setContentView(view);
    // getWindow can return null, so the transparent background is applied only when a window
    // exists.
    if (getWindow() != null) {
      getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
  }

  /**
   * On first display, show() runs onCreate, which is what assigns confirmButton. Calling
   * setOnClickListener before show would hit a null field on the first call.
   */
  public final void showWithConfirm(View.OnClickListener confirmListener) {
    show();
    confirmButton.setOnClickListener(confirmListener);
  }

}
