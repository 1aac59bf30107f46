/*
 * Declares a rising-number view's calls: target as float or int, duration, end callback, start.
 */
package cn.belrevex.common.ui.widget.amount;

public interface IRiseNumber {
    void start();

    void withNumber(float number);

    void withNumber(int number);

    void setDuration(long duration);

    void setOnEndListener(RiseNumberTextView.EndListener callback);
}
