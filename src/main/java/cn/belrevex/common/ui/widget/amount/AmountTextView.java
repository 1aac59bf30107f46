/*
 * Renders money amounts. Each added setText overload passes its String, double or float input
 * through AmountUtils.moneyFormat with a rounding flag. The result goes to TextView's own setText,
 * optionally wrapped in a String.format template. The shorter overloads set isRound to false and,
 * for strings, use the template "%s".
 */
package cn.belrevex.common.ui.widget.amount;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.belrevex.component.amount.AmountUtils;

/**
 * 金额显示的TextView
 */
public class AmountTextView extends TextView {

    public AmountTextView(Context context) {
        super(context);
    }

    public AmountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmountTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // /////////////////////////////////////////////////////////////
    // 金额显示的格式化方法定义
    // /////////////////////////////////////////////////////////////
    public void setText(String text) {
        // String is more specific than CharSequence, so a setText call on this type with a
        // String-typed argument reaches this overload and is money-formatted, while a CharSequence
        // argument goes to TextView unchanged.
        setText(text, false);
    }

    public void setText(String text, boolean isRound) {
        setText(text, isRound, "%s");
    }

    public void setText(String text, boolean isRound, String format) {
        // The template needs a specifier such as %s to show the amount, and any further
        // argument-taking specifier throws MissingFormatArgumentException; with "¥%s" the view
        // shows ¥ followed by the moneyFormat output.
        super.setText(String.format(format, AmountUtils.moneyFormat(text, isRound)));
    }

    public void setText(double text) {
        setText(text, false);
    }

    public void setText(double text, boolean isRound) {
        // Without a template the formatted amount is shown as it is, the same as passing "%s".
        super.setText(AmountUtils.moneyFormat(text, isRound));
    }

    public void setText(double text, boolean isRound, String format) {
        super.setText(String.format(format, AmountUtils.moneyFormat(text, isRound)));
    }

    public void setText(float text) {
        setText(text, false);
    }

    public void setText(float text, boolean isRound) {
        super.setText(AmountUtils.moneyFormat(text, isRound));
    }

    public void setText(float text, boolean isRound, String format) {
        super.setText(String.format(format, AmountUtils.moneyFormat(text, isRound)));
    }
}
