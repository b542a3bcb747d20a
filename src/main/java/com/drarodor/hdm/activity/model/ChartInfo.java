/*
 * Display text for one chart: name, number, unit and a sub-line, all strings.
 */
package com.drarodor.hdm.activity.model;

public class ChartInfo {

    public String chartName;
    public String chartNum;
    public String chartSubName;
    public String chartSubUnit;
    public String chartSubNum;
    public String chartUnit;
}
