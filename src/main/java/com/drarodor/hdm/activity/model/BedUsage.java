package com.drarodor.hdm.activity.model;

/**
 * 床位使用率
 */
public class BedUsage {

    /**
     * 病区床位信息
     */
    public String allBeds;

    /**
     * 已使用床位信息
     */
    public String usedBeds;
}
