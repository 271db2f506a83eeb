/*
 * Dialog with an OK and a cancel button, both inflated from named resources and given backgrounds
 * from DrawableFactory. Cancel dismisses the dialog, while OK only runs the listener passed to
 * showWithListener. The window is sized to 292 by 136 dp.
 */
package com.fenterex;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.decoder.StringDecoder;

public class PopupDialog extends Dialog {

    private TextView okButton;

    public PopupDialog(Context context) {
        super(context, ResourceHelper.getStyleId(context, StringDecoder.decode(
           new byte[]{},
           new byte[]{}

        )));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View view = View.inflate(getContext(), ResourceHelper.getLayoutId(getContext(), StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        )), null);
        this.okButton = (TextView) view.findViewById(ResourceHelper.getViewId(getContext(), StringDecoder.decode(
           new byte[]{},
           new byte[]{}

        )));
        // Each button gets its own create() call, so the two do not share one Drawable object.
        this.okButton.setBackground(DrawableFactory.create());
        TextView cancelButton = (TextView) view.findViewById(ResourceHelper.getViewId(getContext(), StringDecoder.decode(
           new byte[]{},
           new byte[]{}

        )));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupDialog.this.dismiss();
            }
        });
        cancelButton.setBackground(DrawableFactory.create());
        setContentView(view);
        // getWindow can be null, so the size is set only when a window exists.
        if (getWindow() != null){
            getWindow().setLayout(
                    DensityUtil.dpToPx(getContext(), 292.0f),
                    DensityUtil.dpToPx(getContext(), 136.0f)
            );
        }
    }

    /**
     * show() runs first because onCreate, which assigns okButton, runs during the first show.
     * Setting the listener earlier would hit a null field. OK does not dismiss the dialog by
     * itself.
     */
    public void showWithListener(View.OnClickListener onClickListener){
        show();
        this.okButton.setOnClickListener(onClickListener);
    }
}
