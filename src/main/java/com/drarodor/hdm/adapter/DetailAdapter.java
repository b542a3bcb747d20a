/*
 * Shows a list of NameCount rows, each with a name and a count followed by a unit string fixed at
 * construction. Rows are inflated from item_detail, and their two text views are cached in a
 * DetailViewHolder kept in the row's tag.
 */
package com.drarodor.hdm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarodor.hdm.R;
import com.drarodor.hdm.activity.model.NameCount;

import java.util.List;

public class DetailAdapter extends BaseAdapter {
    private List<NameCount> items;
    private Context context;
    private String unit;

    public DetailAdapter(Context context,List<NameCount> items,String unit){
        this.context=context;
        this.items=items;
        this.unit=unit;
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
        DetailViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing the parent with false gives the row the parent's layout params while leaving
            // it to the list to add the row.
            convertView = inflater.inflate(R.layout.item_detail, parent, false);

            holder = new DetailViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_detail_name);
            holder.numView = (TextView) convertView.findViewById(R.id.tv_detail_num);
            convertView.setTag(holder);
        } else {
            holder = (DetailViewHolder) convertView.getTag();
        }

        // With an empty list the row is returned without its text being set.
        if (items.size() > 0) {
            holder.nameView.setText(items.get(position).name);
            // The unit is appended with no space, so a count of 5 with unit "kg" shows as 5kg.
            holder.numView.setText(items.get(position).num+unit);
        }
        return convertView;
    }

    /**
     * Returns BaseAdapter's default, which keeps every row enabled.
     */
    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }
}
