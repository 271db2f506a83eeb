/*
 * Builds a non-cancelable alert in code: a bold title, a message, a one-pixel divider and a
 * full-width button on a rounded white card. Callers construct it, chain setTitle, setMessage,
 * setButtonText, centerMessage and setListener, then call build before showing it. Setters store
 * the value and also write it into the views made by the constructor, so they work before or after
 * build. build posts adjustDialogWidth to narrow the card once it has been measured, and button
 * clicks go through onClick to the ButtonClickListener.
 */
package com.fenterex;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nativebridge.NativeBridge;

public final class MessageDialog2 extends Dialog implements View.OnClickListener {
  /**
   * Gets the dialog when its button is pressed; onClick does not dismiss it and it cannot be
   * cancelled, so closing it is left to the implementation.
   */
  public interface ButtonClickListener {
    void onButtonClick(MessageDialog2 dialog);
  }

  private final TextView titleView;
  private final TextView messageView;
  private final Button button;
  private String title;
  private String message;
  private String buttonText;
  /**
   * Set only by build, so adjustDialogWidth depends on build having run first.
   */
  private LinearLayout container;
  private ButtonClickListener listener;

     // Shrinks the content to a share of the screen width if it measured wider
     static void adjustDialogWidth(final MessageDialog2 dialog) {
          // Share of the screen width allowed for the card: 0.46 unless the configuration is
          // portrait, then 0.75.
          double percent = 0.46;

          if (dialog.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
               percent = 0.75;
          }

          final DisplayMetrics dm = new DisplayMetrics();
          dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

          final WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
          // Example: a portrait screen 1080 px wide gives (int) (1080 * 0.75) = 810 px; 1080 px in
          // landscape gives (int) 496.8 = 496 px.
          params.width = (int) (dm.widthPixels * percent);

          // Only a card measured wider than the limit changes, e.g. 900 px against 810 px becomes
          // 810 px; narrower cards keep their wrap-content width.
          if (dialog.container.getMeasuredWidth() > params.width) {
               ViewGroup.LayoutParams lp = dialog.container.getLayoutParams();
               lp.width = params.width;
               dialog.container.setLayoutParams(lp);
          }
     }

     /**
      * Makes a new card and adds title, message, divider and button in that order, applying the
      * stored texts; call it once, since each view can have only one parent.
      */
     public final MessageDialog2 build() {
          container = new LinearLayout(getContext());
          container.setOrientation(LinearLayout.VERTICAL);
          final GradientDrawable shape = new GradientDrawable();
          shape.setCornerRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, getContext().getResources().getDisplayMetrics()));
          shape.setColor(Color.WHITE);
          container.setBackground(shape);
          container.setOrientation(LinearLayout.VERTICAL);
          container.setMinimumWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, getContext().getResources().getDisplayMetrics()));
          // The card wraps its content and is centered in the window, which onCreate stretches to
          // the full screen.
          setContentView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
          LinearLayout.LayoutParams lp;
          final int topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getContext().getResources().getDisplayMetrics());

          titleView.setTextSize(16f);
          titleView.setGravity(Gravity.CENTER);
          // Color.parseColor throws IllegalArgumentException if the decrypted string is not a
          // color.
          titleView.setTextColor(Color.parseColor(NativeBridge.decrypt(new byte[]{}, new byte[]{})));
          titleView.setText(title);
          titleView.setTypeface(Typeface.DEFAULT_BOLD);
          lp = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
          lp.setMargins(0, topMargin, 0, 0);
          container.addView(titleView, lp);

          final int padding16 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getContext().getResources().getDisplayMetrics());
          // Bottom padding is doubled to 32 dp to space the message from the divider.
          messageView.setPadding(padding16, padding16, padding16, padding16 + padding16);
          messageView.setTextColor(Color.parseColor(NativeBridge.decrypt(new byte[]{}, new byte[]{})));
          messageView.setTextSize(14f);
          messageView.setText(message);

          // Weight 1 gives the message any height left over in the card.
          lp = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, 1);
          container.addView(messageView, lp);

          final FrameLayout divider = new FrameLayout(getContext());
          divider.setBackgroundColor(Color.LTGRAY);
          container.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

          final int padding12 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getContext().getResources().getDisplayMetrics());
          button.setGravity(Gravity.CENTER);
          button.setTextColor(Color.parseColor(NativeBridge.decrypt(new byte[]{}, new byte[]{})));
          button.setTextSize(15f);
          button.setText(buttonText);
          button.setPadding(0, padding12, 0, padding12);
          button.setBackground(DrawableFactory.createButtonBackground());
          lp = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
          lp.gravity = Gravity.CENTER;
          container.addView(button, lp);
          button.setOnClickListener(this);
          // Posted so the check runs after the card is laid out; called directly, getMeasuredWidth
          // would still be 0 and nothing would shrink.
          container.post(new Runnable() {
               @Override
               public final void run() {
                    adjustDialogWidth(MessageDialog2.this);
               }
          });
          return this;
     }

     public MessageDialog2(@NonNull final Context context) {
          // The theme is a style resource found by a decrypted name through ResourceHelper.
          super(context, ResourceHelper.getStyleId(context, NativeBridge.decrypt(new byte[]{}, new byte[]{})));

          // Default title and button text are decrypted strings and the message starts empty;
          // build reads these fields.
          title = NativeBridge.decrypt(new byte[]{}, new byte[]{});
          message = "";
          buttonText = NativeBridge.decrypt(new byte[]{}, new byte[]{});

          titleView = new TextView(getContext());
          messageView = new TextView(getContext());
          button = new Button(getContext());
     }

     @Override
     public final void onClick(final View v) {
          // Only clicks on the button reach the listener; with no listener set nothing happens.
          if (v == button && listener != null) {
               listener.onButtonClick(this);
          }
     }

     @Override
     protected final void onCreate(final Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          // Neither back nor an outside touch closes the dialog; it stays until dismissed from
          // code.
          setCancelable(false);
          setCanceledOnTouchOutside(false);
          getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
          // With a transparent full-screen window only the centered card is visible.
          getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
     }

     public final MessageDialog2 centerMessage() {
          messageView.setGravity(Gravity.CENTER);
          return this;
     }

     public final MessageDialog2 setMessage(String message) {
          this.message = message;
          if (messageView != null) {
               messageView.setText(message);
          }
          return this;
     }

     public final MessageDialog2 setListener(ButtonClickListener listener) {
          this.listener = listener;
          return this;
     }

     public final MessageDialog2 setButtonText(String buttonText) {
          this.buttonText = buttonText;
          if (button != null) {
               button.setText(buttonText);
          }
          return this;
     }

     public final MessageDialog2 setTitle(String title) {
          this.title = title;
          if (titleView != null) {
               titleView.setText(title);
          }
          return this;
     }
}
