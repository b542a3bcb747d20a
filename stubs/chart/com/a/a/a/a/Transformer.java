/*
 * Stand-in for the outside chart library com.a.a.a (not to be had): a plain renderer that keeps what
 * it is told and draws it simply. Only the members that the project calls, and what drawing needs.
 */
package com.a.a.a.a;

import android.graphics.RectF;

import com.a.a.a.b.l;

import java.util.ArrayList;

/** Maps x indexes and values to pixels of the chart area. */
public class Transformer {
    public final RectF content = new RectF();
    public float minY = 0f;
    public float maxY = 1f;
    public int xCount = 1;
    public float scaleX = 1f;
    public float scaleY = 1f;

    public float x(int xIndex) {
        return content.left + (xIndex + 0.5f) * content.width() / xCount * scaleX;
    }

    public float y(float value, float phaseY) {
        return content.bottom - (value - minY) * phaseY / (maxY - minY) * content.height() * scaleY;
    }

    /** The x,y pixel pairs of the entries, their values scaled by phaseY. */
    public float[] a(ArrayList<l> entries, float phaseY) {
        float[] positions = new float[entries.size() * 2];
        for (int i = 0; i < entries.size(); i++) {
            positions[2 * i] = x(entries.get(i).xIndex);
            positions[2 * i + 1] = y(entries.get(i).value, phaseY);
        }
        return positions;
    }

    public float f() {
        return scaleX;
    }
}
