/*
 * Shows which chart style is stored under "charttype" by highlighting one of two images, and
 * attaches click listeners to the line and bar images so either can be chosen.
 */
package com.drarodor.hdm.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.drarodor.hdm.R;
import com.drarodor.hdm.common.UserPrefs;

public class ChartTypeSettingActivity extends BaseActivity{

    private ImageView backImage;
    ImageView lineTypeImage;
    ImageView barTypeImage;
    private void initViews(){

        backImage = (ImageView)findViewById(R.id.imageViewBack);
        showViews(backImage);

        lineTypeImage = (ImageView)findViewById(R.id.imageline);
        barTypeImage = (ImageView)findViewById(R.id.imagebar);

        setActionBarTitle("图表设置");

        String type = UserPrefs.getString("charttype","");

        // Any stored value other than "line", compared ignoring case, highlights the bar image
        // instead; this includes an unset preference.
        if(type.equalsIgnoreCase("line")){
            lineTypeImage.setImageResource(R.mipmap.chart_setting_type_one_shadow);
        }else{
            barTypeImage.setImageResource(R.mipmap.chart_setting_type_two_shadow);
        }

        lineTypeImage.setOnClickListener(new ChartTypeLineClickListener(this));
        barTypeImage.setOnClickListener(new ChartTypeBarClickListener(this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chart_type_setting);

        initViews();
    }
}
