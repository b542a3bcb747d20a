/*
 * Data of the item-group request: a list of named sub-groups.
 */
package com.drarodor.hdm.activity.model;

import java.util.List;

public class ItemGroupList {

    public List<ItemSubGroup> itemData;

}
