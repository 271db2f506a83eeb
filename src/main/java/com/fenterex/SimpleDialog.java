package com.fenterex;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nativebridge.NativeBridge;

public final class SimpleDialog extends Dialog {
    private TextView messageView;

    public final void showWithAction(View.OnClickListener listener) {
        show();
        messageView.setOnClickListener(listener);
    }

    public SimpleDialog(Context context) {
        super(context, ResourceHelper.getStyleId(context,
                NativeBridge.decrypt(new byte[]{}, new byte[]{})));
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = View.inflate(getContext(), ResourceHelper.getLayoutId(getContext(), NativeBridge.decrypt(new byte[]{}, new byte[]{})), null);
        TextView textView = (TextView) ViewUtils.findView(new byte[]{}, new byte[]{}, getContext(), inflate);
        messageView = textView;
        getContext();
        textView.setBackground(DrawableFactory.create());

        TextView textView2 = (TextView) ViewUtils.findView(new byte[]{}, new byte[]{}, getContext(), inflate);
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View v) {
                dismiss();
            }
        });
        getContext();
        textView2.setBackground(DrawableFactory.create());

        setContentView(inflate);
        if (getWindow() != null) {
            getWindow().setLayout(DensityUtil.dpToPx(getContext(), 292.0f), DensityUtil.dpToPx(getContext(), 136.0f));
        }
    }

    static final class HalfThirdEvenRule extends MaskPattern {
        HalfThirdEvenRule(String s, int i) {
            super(s, i, null);
        }

        boolean matches(int num, int more) {
            return (((num / 2) + (more / 3)) & 1) == 0;
        }
    }

    static final class SumProductEvenRule extends MaskPattern {
        SumProductEvenRule(String s, int i) {
            super(s, i, null);
        }

        boolean matches(int num, int more) {
            return ((num + more + ((num * more) % 3)) & 1) == 0;
        }
    }

    static final class ProductBelowThreeRule extends MaskPattern {
        ProductBelowThreeRule(String s, int i) {
            super(s, i, null);
        }

        boolean matches(int num, int more) {
            return ((num * more) % 6) < 3;
        }
    }

    static final class ProductDivisibleBySixRule extends MaskPattern {
        ProductDivisibleBySixRule(String s, int i) {
            super(s, i, null);
        }

        boolean matches(int num, int more) {
            return ((num * more) % 6) == 0;
        }
    }

    static final class SumDivisibleByThreeRule extends MaskPattern {
        SumDivisibleByThreeRule(String s, int i) {
            super(s, i, null);
        }

        boolean matches(int num, int more) {
            return ((num + more) % 3) == 0;
        }
    }

    static final class FirstEvenRule extends MaskPattern {
        FirstEvenRule(String s, int i) {
            super(s, i, null);
        }

        boolean matches(int num, int more) {
            return (num & 1) == 0;
        }
    }

    static final class SecondDivisibleByThreeRule extends MaskPattern {
        SecondDivisibleByThreeRule(String s, int i) {
            super(s, i, null);
        }

        boolean matches(int num, int more) {
            return more % 3 == 0;
        }
    }
}
