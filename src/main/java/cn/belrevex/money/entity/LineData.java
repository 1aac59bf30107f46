/*
 * Immutable point: x and y are set once in the constructor and have no setters. Unlike the other
 * entities, it is not Serializable.
 */
package cn.belrevex.money.entity;

/**
 * One point of the LineChart widget.
 */
public class LineData {

    private int x;
    private float y;

    public LineData(int x, float y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public float getY() {
        return y;
    }

}
