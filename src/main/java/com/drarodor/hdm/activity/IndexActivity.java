/*
 * Home screen: it shows a three-page swipeable banner with dot indicators, a nine-item grid of
 * feature entries and a back-key exit dialog. On creation it clears the static departmentList and
 * requests the user's departments with IndexWardCallback while a progress dialog is shown.
 * IncomeChartBaseActivity reads departmentList directly. saveLatestDate stores yesterday's date
 * under the UserPrefs key that IncomeChartBaseActivity parses at startup.
 */
package com.drarodor.hdm.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.drarodor.hdm.R;
import com.drarodor.hdm.activity.api.HdmApi;
import com.drarodor.hdm.activity.model.DepartmentItem;
import com.drarodor.hdm.common.DateUtils;
import com.drarodor.hdm.common.UserPrefs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class IndexActivity extends BaseActivity {
    /**
     * 等待加载框
     */
    ProgressDialog loadingDialog = null;

    /**
     * 主页科室列表
     */
    public static ArrayList<DepartmentItem> departmentList = new ArrayList<>();

    /**
     * Reused while building the indicator dots; after onCreate it refers to the last dot created.
     */
    private ImageView indicatorView;

    private String latestDate;

    public ImageView returnImageView;

    private TextView titleView;

    private ViewPager guidePager;

    /**
     * 引导页视图数组
     */
    List<View> pageViews;

    /**
     * One dot per banner page; the array is sized from pageViews, so the two stay the same length.
     */
    ImageView[] indicatorViews;

    /**
     * 引导页导航指示图案
     */
    private ViewGroup indicatorGroup;

    private GridView gridView;

    /**
     * 保存最近一次日期
     */
    final void saveLatestDate() {
        // 记录当前日期前一天时间
        Calendar calendar = Calendar.getInstance();
        // Steps back one calendar day, so month and year boundaries roll over through Calendar
        // rather than by hand.
        calendar.add(Calendar.DATE, -1);
        // Adds one to Calendar.MONTH because it is zero-based; the reader in
        // IncomeChartBaseActivity subtracts one again.
        latestDate = DateUtils.formatCompactDate(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        // 更新系统时间
        UserPrefs.putString("lastestSelectDate", latestDate);
    }

    /**
     * 展示退出对话框
     */
    protected void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(IndexActivity.this);
        builder.setMessage("确定要退出吗?");
        builder.setTitle("提示");
        // The confirm and cancel listeners both receive this activity.
        builder.setPositiveButton("确认", new IndexLogoutListener(this));
        builder.setNegativeButton("取消", new IndexDismissListener(this));
        builder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化轮播图
        LayoutInflater inflater = getLayoutInflater();
        pageViews = new ArrayList<>();
        // Pages are inflated with no parent before setContentView; the pager adapter, built with
        // this activity, reads pageViews later.
        pageViews.add(inflater.inflate(R.layout.item01, null));
        pageViews.add(inflater.inflate(R.layout.item02, null));
        pageViews.add(inflater.inflate(R.layout.item03, null));

        indicatorViews = new ImageView[pageViews.size()];

        setContentView(R.layout.activity_index);
        returnImageView = (ImageView) findViewById(R.id.imageViewReturn);
        titleView = (TextView) findViewById(R.id.actionBarTitle);
        titleView.setText("科室管理");
        showViews(returnImageView);
        returnImageView.setOnClickListener(new IndexSettingClickListener(this));

        // 轮播图分页指示器
        indicatorGroup = (ViewGroup) findViewById(R.id.viewGroup);
        guidePager = (ViewPager) findViewById(R.id.guidePages);
        for (int i = 0; i < pageViews.size(); i++) {
            indicatorView = new ImageView(this);
            // Each dot is 20 by 20 pixels with 20 pixels of horizontal padding.
            indicatorView.setLayoutParams(new ActionBar.LayoutParams(20, 20));
            indicatorView.setPadding(20, 0, 20, 0);
            indicatorViews[i] = indicatorView;
            // Only the first dot starts focused, matching the pager's initial page 0;
            // IndexPageChangeListener is given this activity for later page changes.
            if (i == 0) {
                // 默认选中第一张图片
                indicatorViews[i].setBackgroundResource(R.mipmap.page_indicator_focused);
            } else {
                indicatorViews[i].setBackgroundResource(R.mipmap.page_indicator);
            }
            indicatorGroup.addView(indicatorViews[i]);
        }

        // 设置适配器
        guidePager.setAdapter(new IndexPagerAdapter(this));
        guidePager.setOnPageChangeListener(new IndexPageChangeListener(this));

        // 绑定gridView图片数据
        gridView = (GridView) findViewById(R.id.gridview);
        // 背景变透明
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        ArrayList<HashMap<String, Object>> gridItems = new ArrayList<>();

        //呈现9个项目
        for (int i = 1; i < 10; i++) {
            // i runs from 1 to 9, and each pass adds exactly one map with an image and text, so
            // the grid order follows i. The block for 6 sits above the block for 5 in the code but
            // is still added sixth.
            HashMap<String, Object> map = new HashMap<>();
            if (i == 1) {
                map.put("ItemImage", R.mipmap.index_information_overview);
                map.put("ItemText", getResources().getString(R.string.grid_information_overview));
            }
            if (i == 2) {
                map.put("ItemImage", R.mipmap.index_hospital_totalincoming);
                map.put("ItemText",
                        getResources().getString(R.string.grid_hospital_total_incoming));
            }
            if (i == 3) {
                map.put("ItemImage", R.mipmap.ic_index_income);
                map.put("ItemText", getResources().getString(R.string.grid_hospitalized_income));
            }
            if (i == 4) {
                map.put("ItemImage", R.mipmap.index_surgical_operation);
                map.put("ItemText", getResources().getString(R.string.grid_surgical_operation));
            }
            if (i == 6) {
                map.put("ItemImage", R.drawable.ic_index_inhospital);
                map.put("ItemText", getResources().getString(R.string.grid_hospitalized_number));
            }
            if (i == 5) {
                map.put("ItemImage", R.mipmap.index_outpatient_number);
                map.put("ItemText", getResources().getString(R.string.grid_outpatient_number));
            }
            if (i == 7) {
                map.put("ItemImage", R.mipmap.ic_medication_odds);
                map.put("ItemText",
                        getResources().getString(R.string.grid_hospital_pic_odd));
            }
            if (i == 8) {
                map.put("ItemImage", R.mipmap.index_medicarepatients);
                map.put("ItemText", getResources().getString(R.string.grid_hospital_yibao));
            }
            if (i == 9) {
                map.put("ItemImage", R.mipmap.index_hospital_bedunilization_ratio);
                map.put("ItemText",getResources().getString(R.string.grid_hospital_bed_unilization_ratio));
            }
            gridItems.add(map);
        }
        // The two keys are bound to ItemImage and ItemText in grid_item in the same order as the
        // key array.
        SimpleAdapter adapter = new SimpleAdapter(this, gridItems, R.layout.grid_item,
                new String[]{"ItemImage", "ItemText"}, new int[]{R.id.ItemImage, R.id.ItemText});
        gridView.setAdapter(adapter);

        // 点击项目 -> 跳转至对应项目
        gridView.setOnItemClickListener(new IndexGridClickListener(this));

        // 加载科室列表
        departmentList.clear();
        // The list is cleared just before the request, so a re-created activity does not keep
        // departments from an earlier load; the dialog is held in loadingDialog for later access.
        loadingDialog = ProgressDialog.show(this, getString(R.string.app_name), "正在获取科室列表,请稍候！");
        HdmApi.fetchUserDepartments(new IndexWardCallback(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items and returns true.
        return true;
    }

    //处理返回键退出功能
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event opens the dialog and is consumed; repeated events from a held
        // key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 展示对话框
            showExitDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
