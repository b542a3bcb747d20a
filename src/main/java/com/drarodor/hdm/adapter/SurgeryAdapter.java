/*
 * Turns a list of WardInfo entries into rows that each pair a title with a number. getView
 * inflates item_surger_detail only when there is no recycled row and keeps its two text views in a
 * SurgeryViewHolder set as the tag. On reuse it rebinds those same views to the current position.
 */
package com.drarodor.hdm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarodor.hdm.R;
import com.drarodor.hdm.activity.model.WardInfo;

import java.util.List;

public class SurgeryAdapter extends BaseAdapter {
    private List<WardInfo> items;
    private Context context;

    public SurgeryAdapter(Context context, List<WardInfo> items) {
        this.context=context;
        this.items=items;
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
        SurgeryViewHolder holder;
        // The tag read here was set when this row was first inflated in the else branch.
        if (convertView != null) {
            holder = (SurgeryViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_surger_detail, null);
            holder = new SurgeryViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_surger_title);
            holder.valueView = (TextView) convertView.findViewById(R.id.tv_surger_value);
            convertView.setTag(holder);
        }

        WardInfo wardInfo = items.get(position);
        holder.titleView.setText(wardInfo.title);
        // Concatenation makes the number a String, which keeps setText from reading an int as a
        // resource id.
        holder.valueView.setText(wardInfo.num+"");

        return convertView;
    }
}
