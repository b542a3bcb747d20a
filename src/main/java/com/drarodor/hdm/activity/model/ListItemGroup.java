/*
 * Data of the insurance-list request: a list of name-count entries.
 */
package com.drarodor.hdm.activity.model;

import java.util.List;

public class ListItemGroup {
    public List<ListCount> itemdata;
}
