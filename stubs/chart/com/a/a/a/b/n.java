/*
 * Stand-in for the outside chart library com.a.a.a (not to be had): a plain renderer that keeps what
 * it is told and draws it simply. Only the members that the project calls, and what drawing needs.
 */
package com.a.a.a.b;

import java.util.ArrayList;

/** A line data set: its points, its legend label and how its line and circles look. */
public class n {
    public final ArrayList<l> entries;
    public final String label;
    public int lineColor = 0xFF444444;
    public int circleColor = 0xFF444444;
    public float lineWidth = 1f;
    public float circleSize = 3f;
    public int fillAlpha = 85;
    public int fillColor = 0xFF444444;
    public boolean drawCircles = true;

    public n(ArrayList<l> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void c(int color) {
        lineColor = color;
    }

    public void f(int color) {
        circleColor = color;
    }

    public void b(float width) {
        lineWidth = width;
    }

    public void a(float size) {
        circleSize = size;
    }

    public void h(int alpha) {
        fillAlpha = alpha;
    }

    public void g(int color) {
        fillColor = color;
    }

    public float c() {
        return circleSize;
    }

    public boolean e() {
        return drawCircles;
    }

    public ArrayList<l> h() {
        return entries;
    }
}
