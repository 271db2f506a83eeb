/*
 * Holds a small dialog whose style and layout are looked up by name at run time, plus seven
 * MaskPattern subclasses that each test one arithmetic condition on a row and column pair. The
 * dialog finds a message view and a close view in the inflated layout, gives both a background
 * from DrawableFactory, and fixes the window at 292 by 136 dp. The mask rules hold no state, and
 * the dialog code does not use them.
 */
package com.fenterex;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nativebridge.NativeBridge;

public final class SimpleDialog extends Dialog {
    private TextView messageView;

    /**
     * show() runs onCreate on first display, and onCreate assigns messageView, so the listener
     * must be set after show(); swapping these two lines would dereference a null field.
     */
    public final void showWithAction(View.OnClickListener listener) {
        show();
        messageView.setOnClickListener(listener);
    }

    public SimpleDialog(Context context) {
        // The style id is resolved by name through ResourceHelper before the Dialog constructor
        // runs.
        super(context, ResourceHelper.getStyleId(context,
                NativeBridge.decrypt(new byte[]{}, new byte[]{})));
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = View.inflate(getContext(), ResourceHelper.getLayoutId(getContext(), NativeBridge.decrypt(new byte[]{}, new byte[]{})), null);
        TextView textView = (TextView) ViewUtils.findView(new byte[]{}, new byte[]{}, getContext(), root);
        messageView = textView;
        getContext();
        textView.setBackground(DrawableFactory.create());

        // A second lookup in the same root finds the close view, whose click dismisses the dialog.
        TextView closeView = (TextView) ViewUtils.findView(new byte[]{}, new byte[]{}, getContext(), root);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View v) {
                dismiss();
            }
        });
        getContext();
        closeView.setBackground(DrawableFactory.create());

        setContentView(root);
        // getWindow() is checked for null before the fixed 292 by 136 dp size is applied.
        if (getWindow() != null) {
            getWindow().setLayout(DensityUtil.dpToPx(getContext(), 292.0f), DensityUtil.dpToPx(getContext(), 136.0f));
        }
    }

    static final class HalfThirdEvenRule extends MaskPattern {
        HalfThirdEvenRule(String name, int index) {
            super(name, index, null);
        }

        boolean matches(int row, int column) {
            // Matches when half the row plus a third of the column, both rounded down, is even;
            // row 3, column 4 gives 1 + 1 = 2, so it matches.
            return (((row / 2) + (column / 3)) & 1) == 0;
        }
    }

    static final class SumProductEvenRule extends MaskPattern {
        SumProductEvenRule(String name, int index) {
            super(name, index, null);
        }

        boolean matches(int row, int column) {
            // Adds row, column and their product mod 3, then tests for evenness; row 2, column 3
            // gives 2 + 3 + 0 = 5, so it does not match.
            return ((row + column + ((row * column) % 3)) & 1) == 0;
        }
    }

    static final class ProductBelowThreeRule extends MaskPattern {
        ProductBelowThreeRule(String name, int index) {
            super(name, index, null);
        }

        boolean matches(int row, int column) {
            // Row 1, column 2 gives 2, which is below 3, so it matches; row 2, column 2 gives 4,
            // so it does not.
            return ((row * column) % 6) < 3;
        }
    }

    static final class ProductDivisibleBySixRule extends MaskPattern {
        ProductDivisibleBySixRule(String name, int index) {
            super(name, index, null);
        }

        boolean matches(int row, int column) {
            // Row 2, column 3 gives 6, remainder 0, so it matches; any cell in row 0 or column 0
            // also matches.
            return ((row * column) % 6) == 0;
        }
    }

    static final class SumDivisibleByThreeRule extends MaskPattern {
        SumDivisibleByThreeRule(String name, int index) {
            super(name, index, null);
        }

        boolean matches(int row, int column) {
            // Row 1, column 2 sums to 3 and matches; row 1, column 1 sums to 2 and does not.
            return ((row + column) % 3) == 0;
        }
    }

    static final class FirstEvenRule extends MaskPattern {
        FirstEvenRule(String name, int index) {
            super(name, index, null);
        }

        boolean matches(int row, int column) {
            // Depends on the row alone: every even row matches in all columns.
            return (row & 1) == 0;
        }
    }

    static final class SecondDivisibleByThreeRule extends MaskPattern {
        SecondDivisibleByThreeRule(String name, int index) {
            super(name, index, null);
        }

        boolean matches(int row, int column) {
            // Depends on the column alone: columns 0, 3, 6 and so on match in every row.
            return column % 3 == 0;
        }
    }
}
