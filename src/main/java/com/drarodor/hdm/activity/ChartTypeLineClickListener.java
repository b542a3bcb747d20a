/*
 * Saves "line" under the "charttype" preference. It then swaps the two type images so the line
 * image shows its shadowed variant and the bar image its plain one.
 */
package com.drarodor.hdm.activity;

import android.view.View;

import com.drarodor.hdm.R;
import com.drarodor.hdm.common.UserPrefs;

class ChartTypeLineClickListener implements View.OnClickListener {
    final ChartTypeSettingActivity activity;

    ChartTypeLineClickListener(ChartTypeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserPrefs.putString("charttype", "line");
        activity.lineTypeImage.setImageResource(R.mipmap.chart_setting_type_one_shadow);
        activity.barTypeImage.setImageResource(R.mipmap.chart_setting_type_two);
    }
}
