/*
 * A doctor's name with their operation count, stored as a string.
 */
package com.drarodor.hdm.activity.model;

public class DoctorOperate {

    public String doctorName;
    public String operatesTimes;
}
