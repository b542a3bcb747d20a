package com.drarodor.hdm.activity.chart;

/**
 * 图表类型枚举
 * 
 */
public enum ChartType
{
    /**
     * Declaration order fixes ordinal(); reordering changes any stored or compared ordinals.
     */
    chartNothing,                   // 没有选择图表
    chartOutpatientIncome,          // 门诊收入
    chartHospitalizedIncome,        // 住院收入
    chartSurgeryInformation,        // 手术信息
    chartOutpatientSurgery,         // 门诊手术
    chartHospitalizedSurgery,       // 住院手术
    chartOutpatientNumber,          // 门诊人次
    chartHospitalizedNumber,        // 入院人次
    chartOutpatientProportion,      // 门诊占比
    chartHospitalizedProportion,    // 住院占比
    chartMedicarePatients,          // 医保患者
    chartBedOccupancyRate           // 床位使用率
}
