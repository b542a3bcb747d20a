/*
 * Data of the surgery-group request: a list of surgery sub-items.
 */
package com.drarodor.hdm.activity.model;

import java.util.List;

public class SurgeryGroupList {
    public List<SurgerySubItem> itemData;
}
