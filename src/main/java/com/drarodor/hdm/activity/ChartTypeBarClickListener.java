/*
 * Saves "bar" under the "charttype" preference. It then swaps the two type images so the bar image
 * shows its shadowed variant and the line image its plain one.
 */
package com.drarodor.hdm.activity;

import android.view.View;

import com.drarodor.hdm.R;
import com.drarodor.hdm.common.UserPrefs;

class ChartTypeBarClickListener implements View.OnClickListener {
    final ChartTypeSettingActivity activity;

    ChartTypeBarClickListener(ChartTypeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserPrefs.putString("charttype", "bar");
        activity.barTypeImage.setImageResource(R.mipmap.chart_setting_type_two_shadow);
        activity.lineTypeImage.setImageResource(R.mipmap.chart_setting_type_one);
    }
}
