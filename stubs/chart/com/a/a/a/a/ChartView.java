/*
 * Stand-in for the outside chart library com.a.a.a (not to be had): a plain renderer that keeps what
 * it is told and draws it simply. Only the members that the project calls, and what drawing needs.
 */
package com.a.a.a.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;

/** What the line and bar charts share: their settings, the chart area, its frame and the no-data text. */
public class ChartView extends View {
    protected final float density = getResources().getDisplayMetrics().density;
    protected final Transformer ae = new Transformer();
    protected Canvas D;
    protected Paint L = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected boolean W = true;
    protected boolean S = true;
    protected String w = "";
    protected com.a.a.a.f.m x = new DefaultFormatter();
    protected boolean startAtZero = true;
    protected boolean drawXLabels = true;
    protected boolean drawBorder = true;
    protected c[] borderPositions = {c.LEFT, c.BOTTOM};
    protected boolean drawHorizontalGrid = true;
    protected boolean drawVerticalGrid = true;
    protected boolean drawGridBackground = true;
    protected int gridBackgroundColor = Color.TRANSPARENT;
    protected String description = "";
    protected String noDataText = "No chart data available.";
    protected String noDataTextDescription = "";
    protected boolean touchEnabled = true;
    protected boolean dragEnabled = true;
    protected boolean scaleEnabled = true;
    protected boolean pinchZoom = true;

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        L.setColor(Color.DKGRAY);
        L.setTextSize(9 * density);
        L.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(10 * density);
        linePaint.setColor(Color.LTGRAY);
    }

    public void setDrawUnitsInChart(boolean drawUnits) {
        S = drawUnits;
    }

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    public void setDrawXLabels(boolean drawXLabels) {
        this.drawXLabels = drawXLabels;
    }

    public void setDrawYValues(boolean drawYValues) {
        W = drawYValues;
    }

    public void setDrawBorder(boolean drawBorder) {
        this.drawBorder = drawBorder;
    }

    public void setBorderPositions(c[] positions) {
        borderPositions = positions;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNoDataTextDescription(String description) {
        noDataTextDescription = description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /** The zoom of the chart area along x and y. */
    public void b(float scaleX, float scaleY) {
        ae.scaleX = scaleX;
        ae.scaleY = scaleY;
    }

    public void setDrawHorizontalGrid(boolean enabled) {
        drawHorizontalGrid = enabled;
    }

    public void setDrawVerticalGrid(boolean enabled) {
        drawVerticalGrid = enabled;
    }

    public void setValueFormatter(com.a.a.a.f.m formatter) {
        x = formatter;
    }

    public void setUnit(String unit) {
        w = unit;
    }

    protected boolean hasData() {
        return false;
    }

    /** Draws the data inside the chart area; called only when hasData(). */
    protected void drawData() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        D = canvas;
        ae.content.set(40 * density, 16 * density, getWidth() - 12 * density, getHeight() - 44 * density);
        if (drawGridBackground && Color.alpha(gridBackgroundColor) != 0) {
            Paint background = new Paint();
            background.setColor(gridBackgroundColor);
            canvas.drawRect(ae.content, background);
        }
        if (drawBorder) {
            linePaint.setColor(Color.GRAY);
            for (c side : borderPositions) {
                float left = side == c.RIGHT ? ae.content.right : ae.content.left;
                float top = side == c.BOTTOM ? ae.content.bottom : ae.content.top;
                float right = side == c.LEFT ? ae.content.left : ae.content.right;
                float bottom = side == c.TOP ? ae.content.top : ae.content.bottom;
                canvas.drawLine(left, top, right, bottom, linePaint);
            }
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (!hasData()) {
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            canvas.drawText(noDataTextDescription, getWidth() / 2f, getHeight() / 2f + 16 * density, textPaint);
            return;
        }
        drawData();
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description, getWidth() - 4 * density, getHeight() - 4 * density, textPaint);
    }

    /** Values with at most one decimal, as the charts show them when nobody sets a formatter. */
    static class DefaultFormatter implements com.a.a.a.f.m {
        @Override
        public String a(float value) {
            return new DecimalFormat("0.#").format(value);
        }
    }
}
