/*
 * Lists one row per DepartmentInsurance: the sub-department name on top and, inside the row, a
 * nested ListView of its insurance items. On every getView call, for new and recycled rows alike,
 * a fresh InsuranceAdapter is built over that item's itemData and set on the row's inner list.
 */
package com.drarodor.hdm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarodor.hdm.R;
import com.drarodor.hdm.activity.model.DepartmentInsurance;

import java.util.List;

public class InpatientAreaAdapter extends BaseAdapter{
    private List<DepartmentInsurance> items;
    private Context context;

    public InpatientAreaAdapter(Context context,List<DepartmentInsurance> items){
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
        InpatientAreaViewHolder holder;
        if (convertView != null) {
            holder = (InpatientAreaViewHolder) convertView.getTag();
        } else {
            // Only a new row is inflated, and its name view and inner list view are cached in the
            // holder.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_patient_detail, null);
            holder = new InpatientAreaViewHolder();
            holder.areaNameView = (TextView) convertView.findViewById(R.id.tv_inpatient_area_name);
            holder.contentListView = (ListView) convertView.findViewById(R.id.lv_inpatient_area_content);
            convertView.setTag(holder);
        }

        DepartmentInsurance department = items.get(position);
        holder.areaNameView.setText(department.childDepartName);

        // A new adapter is set on each call so that a recycled row's inner list shows this
        // position's items, not those of the position it held before.
        InsuranceAdapter adapter=new InsuranceAdapter(context, department.itemData);
        holder.contentListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        return convertView;
    }
}
