/*
 * Named surgery sub-item with a value and per-doctor operation counts.
 */
package com.drarodor.hdm.activity.model;

import java.util.List;

public class SurgerySubItem {

    public String itemSubName;

    public String itemSubValue;

    public List<DoctorOperate> doctorOperates;
}
