/*
 * Stand-in for the outside chart library com.a.a.a (not to be had): a plain renderer that keeps what
 * it is told and draws it simply. Only the members that the project calls, and what drawing needs.
 */
package com.a.a.a.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.a.a.a.b.l;
import com.a.a.a.b.m;
import com.a.a.a.b.n;
import com.a.a.a.f.Legend;
import com.a.a.a.f.e;
import com.a.a.a.f.o;
import com.a.a.a.f.p;

/**
 * Line chart: grid, y labels, x labels, one polyline with circles per data set, the value labels
 * (the overridable step e()) and the legend.
 */
public class g extends ChartView {
    private static final int Y_STEPS = 5;
    protected m C;
    /** Charts with this many x values or more get no value labels. */
    protected int a = 100;
    protected float al = 1f;
    protected float am = 1f;
    protected boolean highlightEnabled = true;
    protected boolean highlightIndicatorEnabled = true;
    private boolean fixedRange;
    private final com.a.a.a.f.n xLabels = new com.a.a.a.f.n();
    private final p yLabels = new p();
    private final Legend legend = new Legend();

    public g(Context context) {
        super(context);
    }

    public g(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public g(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public void setHighlightIndicatorEnabled(boolean enabled) {
        highlightIndicatorEnabled = enabled;
    }

    /** The colour of the chart area behind the data. */
    public void a(int color) {
        gridBackgroundColor = color;
    }

    /** The y range; a fixed one stays when new data comes. */
    public void a(float minY, float maxY, boolean fixed) {
        ae.minY = minY;
        ae.maxY = maxY;
        fixedRange = fixed;
        invalidate();
    }

    public void setData(m data) {
        C = data;
        H();
    }

    /** Clears the data. */
    public void w() {
        C = null;
        invalidate();
    }

    /** Recomputes the x count and, unless fixed, the y range from the data. */
    public void H() {
        if (C == null) {
            return;
        }
        ae.xCount = Math.max(1, C.h());
        if (!fixedRange) {
            float min = startAtZero ? 0f : Float.MAX_VALUE;
            float max = -Float.MAX_VALUE;
            for (n set : C.j()) {
                for (l entry : set.h()) {
                    min = Math.min(min, entry.a());
                    max = Math.max(max, entry.a());
                }
            }
            ae.minY = min == Float.MAX_VALUE ? 0f : min;
            ae.maxY = max > ae.minY ? max : ae.minY + 1f;
        }
        invalidate();
    }

    public com.a.a.a.f.n getXLabels() {
        return xLabels;
    }

    public p getYLabels() {
        return yLabels;
    }

    public Legend getLegend() {
        return legend;
    }

    protected boolean b(float x) {
        return x > ae.content.right;
    }

    protected boolean c(float x) {
        return x < ae.content.left;
    }

    protected boolean d(float y) {
        return y < ae.content.top;
    }

    protected boolean e(float y) {
        return y > ae.content.bottom;
    }

    @Override
    protected boolean hasData() {
        return C != null && C.c() > 0;
    }

    @Override
    protected void drawData() {
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(1f);
        textPaint.setTextSize(yLabels.textSize * density);
        textPaint.setTextAlign(yLabels.inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
        float labelX = yLabels.inside ? ae.content.left + 2 * density : ae.content.left - 4 * density;
        for (int i = 0; i <= Y_STEPS; i++) {
            float value = ae.minY + (ae.maxY - ae.minY) * i / Y_STEPS;
            float y = ae.y(value, 1f);
            if (drawHorizontalGrid) {
                D.drawLine(ae.content.left, y, ae.content.right, y, linePaint);
            }
            D.drawText(x.a(value), labelX, y, textPaint);
        }
        textPaint.setTextAlign(xLabels.centred ? Paint.Align.CENTER : Paint.Align.LEFT);
        float labelY = xLabels.position == o.TOP ? ae.content.top - 4 * density : ae.content.bottom + 12 * density;
        float lastEnd = -Float.MAX_VALUE;
        for (int i = 0; i < C.h(); i++) {
            float px = ae.x(i);
            if (drawVerticalGrid) {
                D.drawLine(px, ae.content.top, px, ae.content.bottom, linePaint);
            }
            String label = C.xValues.get(i);
            float start = xLabels.centred ? px - textPaint.measureText(label) / 2 : px;
            if (drawXLabels && !b(px) && (!xLabels.skipCrowded || start > lastEnd)) {
                D.drawText(label, px, labelY, textPaint);
                lastEnd = start + textPaint.measureText(label);
            }
        }
        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setStyle(Paint.Style.STROKE);
        Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (n set : C.j()) {
            float[] positions = ae.a(set.h(), al);
            Path path = new Path();
            for (int j = 0; j < positions.length; j += 2) {
                if (j == 0) {
                    path.moveTo(positions[j], positions[j + 1]);
                } else {
                    path.lineTo(positions[j], positions[j + 1]);
                }
            }
            line.setColor(set.lineColor);
            line.setStrokeWidth(set.lineWidth * density);
            D.drawPath(path, line);
            circle.setColor(set.circleColor);
            for (int j = 0; set.e() && j < positions.length; j += 2) {
                D.drawCircle(positions[j], positions[j + 1], set.c() * density, circle);
            }
        }
        e();
        float legendX = ae.content.left;
        float legendY = getHeight() - 10 * density;
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (n set : C.j()) {
            Paint shape = new Paint(Paint.ANTI_ALIAS_FLAG);
            shape.setColor(set.lineColor);
            shape.setStrokeWidth(2 * density);
            if (legend.form == e.LINE) {
                D.drawLine(legendX, legendY - 4 * density, legendX + 12 * density, legendY - 4 * density, shape);
            } else if (legend.form == e.CIRCLE) {
                D.drawCircle(legendX + 6 * density, legendY - 4 * density, 5 * density, shape);
            } else {
                D.drawRect(legendX, legendY - 10 * density, legendX + 12 * density, legendY + 2 * density, shape);
            }
            D.drawText(set.label, legendX + 16 * density, legendY, textPaint);
            legendX += 24 * density + textPaint.measureText(set.label);
        }
    }

    /** Draws each point's value above it. */
    protected void e() {
        if (!W || C.h() >= a * ae.f()) {
            return;
        }
        for (n set : C.j()) {
            float[] positions = ae.a(set.h(), al);
            for (int j = 0; j < positions.length * am; j += 2) {
                if (b(positions[j])) {
                    break;
                }
                if (!c(positions[j]) && !d(positions[j + 1]) && !e(positions[j + 1])) {
                    String text = x.a(set.h().get(j / 2).a()) + (S ? w : "");
                    D.drawText(text, positions[j], positions[j + 1] - set.c() * 1.75f, L);
                }
            }
        }
    }
}
