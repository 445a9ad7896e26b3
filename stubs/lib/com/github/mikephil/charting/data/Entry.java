// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.data.Entry): one (x, y) point.
package com.github.mikephil.charting.data;

/**
 * The point cannot be changed here, while the real Entry has setX and setY.
 */
public class Entry {

    final float x;
    final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public String toString() {
        return "Entry, x: " + x + " y: " + y;
    }
}
