/*
 * Adapts a list of InsuranceItem entries to rows showing each item's name and value, and serves as
 * the inner list inside each InpatientAreaAdapter row. Each row is inflated from
 * item_health_insurance once, and its views are cached in an InsuranceViewHolder on the row's tag.
 */
package com.drarodor.hdm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarodor.hdm.R;
import com.drarodor.hdm.activity.model.InsuranceItem;

import java.util.ArrayList;

public class InsuranceAdapter extends BaseAdapter{
    /**
     * The constructor replaces this empty list, so the adapter reads the list it was given.
     */
    private ArrayList<InsuranceItem> items=new ArrayList<InsuranceItem>();
    private Context context;

    public InsuranceAdapter(Context context,ArrayList<InsuranceItem> items){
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
        InsuranceViewHolder holder;
        if (convertView != null) {
            holder = (InsuranceViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_health_insurance, null);
            holder = new InsuranceViewHolder();
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_health_insurance_type);
            holder.valueView = (TextView) convertView.findViewById(R.id.tv_health_insurance_value);
            convertView.setTag(holder);
        }

        InsuranceItem item = items.get(position);
        holder.typeView.setText(item.insuranceName);
        // Concatenation makes the value a String, so setText does not treat a number as a resource
        // id.
        holder.valueView.setText(item.insuranceValue+"");

        return convertView;
    }
}
