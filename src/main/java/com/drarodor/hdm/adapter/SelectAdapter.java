/*
 * Lists DepartmentItem entries by sub-department name and marks one of them with a check image.
 * The marked position is fixed at construction, since nothing here changes it, so showing a
 * different choice needs a new adapter. Rows come from item_select, with the name and check views
 * cached in a SelectViewHolder on the row's tag.
 */
package com.drarodor.hdm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarodor.hdm.R;
import com.drarodor.hdm.activity.model.DepartmentItem;

import java.util.List;

public class SelectAdapter extends BaseAdapter {
    private List<DepartmentItem> items;
    private Context context;
    /**
     * The position whose check icon is shown. A value outside 0 to count minus one, such as -1,
     * leaves every row unchecked.
     */
    private int selectedIndex;

    public SelectAdapter(Context context, int selectedIndex, List<DepartmentItem> items) {
        this.context = context;
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_select, parent, false);

            holder = new SelectViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.checkView = (ImageView) convertView.findViewById(R.id.iv_item_select);
            convertView.setTag(holder);
        } else {
            holder = (SelectViewHolder) convertView.getTag();
        }

        if (items.size() > 0) {
            holder.nameView.setText(items.get(position).childDepartName);
            // Visibility is set in both branches because a recycled row may still show the check
            // from its earlier position. With selectedIndex 2, row 2 shows the check and all other
            // rows hide it.
            if (position == this.selectedIndex) {
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Defers to BaseAdapter, which keeps every row enabled.
     */
    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }
}
