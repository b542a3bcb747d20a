/*
 * Line chart subclass with two setup methods, configureAxes and configure, and an overridden e()
 * that draws each point's value above it. configure repeats BaseBarChart's fixed style and unit
 * choice, while setCustomValueColor supplies per-data-set label colors that e() applies on each
 * redraw.
 */
package com.drarodor.hdm.view;

import android.content.Context;
import android.util.AttributeSet;

import com.a.a.a.a.c;
import com.a.a.a.a.g;
import com.a.a.a.b.l;
import com.a.a.a.b.m;
import com.a.a.a.f.e;
import com.a.a.a.f.n;
import com.a.a.a.f.o;
import com.a.a.a.f.p;
import com.drarodor.hdm.activity.chart.ChartType;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BaseLineChart extends g{
	private int defaultColor;
	private int[] customValueColors;
	
	public BaseLineChart(Context context) {
		super(context);
	}

	public BaseLineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseLineChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public void configureAxes(){
		n xLabels = getXLabels();
		xLabels.b(true);
		xLabels.a(false);
		xLabels.a(o.BOTTOM);
		p yLabels = getYLabels();
		yLabels.a(10f);
		yLabels.a(false);
		getLegend().a(e.LINE);
	}
	
	public void configure(ChartType chartType){
		setDrawUnitsInChart(false);
		setStartAtZero(true);
		setDrawXLabels(true);//x轴上能否出现字母
		
		setDrawYValues(true);
		setDrawBorder(true);//图的外框
		setBorderPositions(new c[]{c.LEFT, c.BOTTOM});
		setDescription("");
		setNoDataTextDescription("图表数据不存在或未加载");
		setNoDataText("");
		setHighlightEnabled(false);
		setTouchEnabled(false);
		setDragEnabled(false);
		setScaleEnabled(false);
		setPinchZoom(false);//独立的x轴和y轴上的缩放
		setHighlightIndicatorEnabled(false);
		a(0);
		b(1f, 1f);
		setDrawHorizontalGrid(true);//横着网格
		setDrawVerticalGrid(true);//竖着网格
		DecimalFormat decimalFormat = new DecimalFormat("0");  
        DecimalValueFormatter valueFormatter = new DecimalValueFormatter(decimalFormat);  
        setValueFormatter(valueFormatter); 
        // Same unit table as BaseBarChart.configure; a type outside it keeps the unit already set.
        if(chartType == ChartType.chartOutpatientIncome){
			setUnit("万");
		}else if(chartType == ChartType.chartHospitalizedIncome){
			setUnit("万");
		}else if(chartType == ChartType.chartSurgeryInformation){
			setUnit("台次");
		}else if(chartType == ChartType.chartOutpatientSurgery){
			setUnit("台次");
		}else if(chartType == ChartType.chartHospitalizedSurgery){
			setUnit("台次");
		}else if(chartType == ChartType.chartOutpatientNumber){
			setUnit("人次");
		}else if(chartType == ChartType.chartHospitalizedNumber){
			setUnit("人");
		}else if(chartType == ChartType.chartOutpatientProportion){
			setUnit("%");
		}else if(chartType == ChartType.chartHospitalizedProportion){
			setUnit("%");
		}else if(chartType == ChartType.chartMedicarePatients){
			setUnit("人");
		}else if(chartType == ChartType.chartBedOccupancyRate){
			setUnit("%");
		}
	}
	
	// 绘制各数据点的数值，支持按数据集自定义颜色
	@Override
	protected void e(){
		if(W && C.h() < a*ae.f()){
			ArrayList<com.a.a.a.b.n> dataSets = ((m)C).j();
			for (int i = 0; i < C.c(); i++) {
				com.a.a.a.b.n dataSet = dataSets.get(i);
				// The label offset is 1.75 times dataSet.c(), halved by int division when
				// dataSet.e() is false: c() of 4 gives 7, then 3.
				int labelOffset = (int)(dataSet.c()*1.75f);
				if(!dataSet.e()){
					labelOffset /=2;	
				}
				ArrayList<l> entries = dataSet.h();
				// positions holds x,y pairs, so point j/2 uses positions[j] and positions[j+1]; j
				// = 4 reads entries.get(2).
				float positions[] = ae.a(entries, al);
				if(i == 0){
					// Taken from the first data set before any custom color is applied, so it
					// holds the paint's own color.
					defaultColor = L.getColor();
				}
				// A zero entry or a too-short array falls back to defaultColor: with {0, red}, set
				// 0 is default, set 1 red and set 2 default.
				if(customValueColors != null && customValueColors.length > i && customValueColors[i] != 0){
            		L.setColor(customValueColors[i]);
            	}else{
            		L.setColor(defaultColor);
            	}
				// The first x for which b() is true ends this data set; points where c(x), d(y) or
				// e(y) holds are skipped while the loop goes on.
				for (int j = 0; j < positions.length * am; j += 2) {
					if(b(positions[j])){
						break;
					}
					if(!c(positions[j])){
						if(!d(positions[j+1]) && !e(positions[j+1])){
							float value = entries.get(j/2).a(); 
							if(S){
								// When S is set, w is appended to the formatted value; subtracting
								// the offset from y puts the text above the point, since canvas y
								// grows downward.
								D.drawText(x.a(value) + w, positions[j],positions[j + 1] - labelOffset, L);
							}else{
								D.drawText(x.a(value), positions[j],positions[j + 1] - labelOffset, L);
							}
						}
					}	
				}
			}
			// Gives the paint its original color back, so the next redraw saves that and not a
			// custom one.
			if (C.c() > 0) {
				L.setColor(defaultColor);
			}
		}
	}
	
    /**
     * Stores the caller's array itself; it takes effect on the next draw, and this method does not
     * request one.
     */
    public void setCustomValueColor(int[] colors) {
    	customValueColors = colors;
    }
}
