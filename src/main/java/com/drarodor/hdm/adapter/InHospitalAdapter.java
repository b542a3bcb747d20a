/*
 * Lists one row per DepartmentVisit, giving the department name and its in-hospital, leaving and
 * entering counts. getView reuses a recycled row's InHospitalViewHolder from its tag, or inflates
 * item_inhosptail_info, finds the four text views and tags the new row with a fresh holder.
 */
package com.drarodor.hdm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarodor.hdm.R;
import com.drarodor.hdm.activity.model.DepartmentVisit;

import java.util.List;

public class InHospitalAdapter extends BaseAdapter{
    private List<DepartmentVisit> items;
    private Context context;

    public InHospitalAdapter(Context context,List<DepartmentVisit> items){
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
        // The position doubles as the id, so ids shift when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InHospitalViewHolder holder;
        // Recycled rows only need their text reset; the views were found once, when the row was
        // inflated.
        if (convertView != null) {
            holder = (InHospitalViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inhosptail_info, null);
            holder = new InHospitalViewHolder();
            holder.areaTitleView = (TextView) convertView.findViewById(R.id.tv_hospital_area_title);
            holder.inHospitalNumView = (TextView) convertView.findViewById(R.id.tv_in_hospital_num);
            holder.leaveHospitalNumView = (TextView) convertView.findViewById(R.id.tv_leave_hospital_num);
            holder.enterHospitalNumView = (TextView) convertView.findViewById(R.id.tv_enter_hospital_num);
            convertView.setTag(holder);
        }

        DepartmentVisit department = items.get(position);
        holder.areaTitleView.setText(department.departName);
        // Each count becomes a String by concatenation, since an int passed to setText would be
        // taken as a resource id.
        holder.inHospitalNumView.setText(department.inHospital+"");
        holder.leaveHospitalNumView.setText(department.leaveHospital+"");
        holder.enterHospitalNumView.setText(department.enterHospital+"");

        return convertView;
    }
}
