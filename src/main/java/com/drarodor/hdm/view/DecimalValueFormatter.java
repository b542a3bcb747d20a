/*
 * Implements the chart library's m formatter by passing each float to the given DecimalFormat.
 */
package com.drarodor.hdm.view;

import com.a.a.a.f.m;

import java.text.DecimalFormat;

class DecimalValueFormatter implements m{  
    private DecimalFormat format;  
      
    public DecimalValueFormatter(DecimalFormat format) {  
        this.format = format;  
    }  
  
    @Override
    public String a(float value) {
    	return format.format(value);
    }
}
