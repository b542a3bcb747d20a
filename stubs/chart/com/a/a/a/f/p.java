/*
 * Stand-in for the outside chart library com.a.a.a (not to be had): a plain renderer that keeps what
 * it is told and draws it simply. Only the members that the project calls, and what drawing needs.
 */
package com.a.a.a.f;

/** The y labels: their text size in sp and whether they stand inside the chart area. */
public class p {
    public float textSize = 10f;
    public boolean inside = false;

    public void a(float textSize) {
        this.textSize = textSize;
    }

    public void a(boolean inside) {
        this.inside = inside;
    }
}
