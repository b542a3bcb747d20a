/*
 * Bar chart subclass whose configure method applies one fixed, non-interactive style and picks the
 * value unit from the ChartType. It keeps no state of its own; every setting goes to the parent
 * chart.
 */
package com.drarodor.hdm.view;

import android.content.Context;
import android.util.AttributeSet;

import com.a.a.a.a.a_2;
import com.a.a.a.a.c;
import com.drarodor.hdm.activity.chart.ChartType;

import java.text.DecimalFormat;

public class BaseBarChart extends a_2{

	public BaseBarChart(Context context) {
		super(context);
	}
	public BaseBarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public BaseBarChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void configure(ChartType chartType){
		setDrawUnitsInChart(false);
		setStartAtZero(true); 
		setDrawYValues(true);  
		setDrawXLabels(true);  //是否绘制标签
		setDrawValueAboveBar(true);  //在条形上方绘制柱的值
		setDescription("");
		setNoDataTextDescription("图表数据不存在或未加载");
		setNoDataText("");
		set3DEnabled(false); //3d效果，添加背影效果
		setPinchZoom(false);
		setDrawGridBackground(false);
		setDrawHorizontalGrid(false);
		setDrawVerticalGrid(false);
		setValueTextSize(10f);
		b(0);
		setDrawLegend(true); //是否绘制图例
		b(1f, 1f);
		setDrawBorder(true);
		setDrawBarShadow(false); //是否在柱状背影显示阴影区域  
		setScaleEnabled(false);
		setDragEnabled(false);   
		// Scaling, dragging and touch are all turned off, so the chart only displays.
		setTouchEnabled(false);
		setBorderPositions(new c[]{c.LEFT, c.BOTTOM});
		// Units by type: both incomes use "万", the three surgery types "台次", outpatient number
		// "人次", hospitalized number and medicare patients "人", and both proportions and bed
		// occupancy "%"; any other type keeps whatever unit was set before.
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
		// Pattern "0" prints whole numbers with DecimalFormat's default half-even rounding: 12.6
		// shows "13", 12.5 shows "12", and a 45.7% proportion shows "46".
		DecimalFormat decimalFormat = new DecimalFormat("0");  
        DecimalValueFormatter valueFormatter = new DecimalValueFormatter(decimalFormat);  
        setValueFormatter(valueFormatter);  
	}
}
