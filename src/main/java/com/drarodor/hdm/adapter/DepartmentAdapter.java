/*
 * Feeds a list view one row per DepartmentIncome, showing the name with billing and executive
 * income and odds. getView inflates item_department only when no recycled row is given, stores its
 * five text views in a DepartmentViewHolder set as the row's tag, and on reuse reads them back
 * from that tag. The list passed to the constructor is kept as is, so changes to it show once the
 * adapter is notified.
 */
package com.drarodor.hdm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarodor.hdm.R;
import com.drarodor.hdm.activity.model.DepartmentIncome;

import java.util.List;

public class DepartmentAdapter extends BaseAdapter{
    private List<DepartmentIncome> items;
    private Context context;

    public DepartmentAdapter(Context context,List<DepartmentIncome> items){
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
        // The position is used as the id, so ids move when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DepartmentViewHolder holder;
        // A recycled row already carries its holder, set as its tag when it was first inflated in
        // the else branch.
        if (convertView != null) {
            holder = (DepartmentViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_department, null);
            holder = new DepartmentViewHolder();
            holder.departmentNameView = (TextView) convertView.findViewById(R.id.tv_department_name);
            holder.billingIncomeView = (TextView) convertView.findViewById(R.id.tv_billing_department_income);
            holder.billingOddsView = (TextView) convertView.findViewById(R.id.tv_billing_medication_odds);
            holder.executiveIncomeView = (TextView) convertView.findViewById(R.id.tv_executive_department_income);
            holder.executiveOddsView = (TextView) convertView.findViewById(R.id.tv_executive_medication_odds);
            convertView.setTag(holder);
        }

        DepartmentIncome department = items.get(position);
        holder.departmentNameView.setText(department.departmentName);
        // Concatenation turns the value into a String, because an int passed straight to setText
        // would be read as a resource id.
        holder.billingIncomeView.setText(department.billingIncome + "");
        // Odds get a percent sign appended, so a value of 12 shows as 12%.
        holder.billingOddsView.setText(department.billingOdds + "%");
        holder.executiveIncomeView.setText(department.executiveIncome + "");
        holder.executiveOddsView.setText(department.executiveOdds + "%");

        return convertView;
    }
}
