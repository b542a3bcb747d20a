/*
 * Ward display record: title, count, ward code and type, filled through the constructor in that
 * argument order; the fields stay public and mutable.
 */
package com.drarodor.hdm.activity.model;

/**
 * 病区信息
 */
public class WardInfo {

    public String title;
    public String num;

    // 病区编码
    public String wardCode;

    // 病区类型
    public String wardType;

    public WardInfo(String title, String num,String code,String type) {
        this.title = title;
        this.num = num;
        this.wardCode = code;
        this.wardType = type;
    }
}
