/*
 * Stand-in for the outside chart library com.a.a.a (not to be had): a plain renderer that keeps what
 * it is told and draws it simply. Only the members that the project calls, and what drawing needs.
 */
package com.a.a.a.a;

import android.content.Context;
import android.util.AttributeSet;

/** Bar chart: the project gives it no data, so it draws its frame and the no-data text. */
public class a_2 extends ChartView {
    protected boolean drawValueAboveBar = true;
    protected boolean draw3D = false;
    protected boolean drawLegend = true;
    protected boolean drawBarShadow = true;

    public a_2(Context context) {
        super(context);
    }

    public a_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public a_2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawValueAboveBar(boolean above) {
        drawValueAboveBar = above;
    }

    public void set3DEnabled(boolean enabled) {
        draw3D = enabled;
    }

    public void setDrawGridBackground(boolean draw) {
        drawGridBackground = draw;
    }

    public void setValueTextSize(float size) {
        L.setTextSize(size * density);
    }

    /** The colour of the chart area behind the bars. */
    public void b(int color) {
        gridBackgroundColor = color;
    }

    public void setDrawLegend(boolean draw) {
        drawLegend = draw;
    }

    public void setDrawBarShadow(boolean draw) {
        drawBarShadow = draw;
    }
}
