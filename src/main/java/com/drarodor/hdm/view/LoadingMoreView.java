/*
 * Card with a header, a list and a more/less row that shows either a full list or its first
 * maxIndex items. setType picks the data kind (0 for DepartmentIncome, 1 for DepartmentInsurance)
 * and, with setMaxIndex, must be set before setData or setInsuranceData, because those slice the
 * list at call time. Each data setter runs sliceItems, chooseVisibleItems and refreshAdapter in
 * that order, and ExpandToggleListener reruns the last two on each tap of the more row.
 */
package com.drarodor.hdm.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarodor.hdm.R;
import com.drarodor.hdm.activity.model.DepartmentIncome;
import com.drarodor.hdm.activity.model.DepartmentInsurance;
import com.drarodor.hdm.adapter.DepartmentAdapter;
import com.drarodor.hdm.adapter.InpatientAreaAdapter;

import java.util.ArrayList;

/**可展开/收起的列表视图，收起时只显示前 maxIndex 个 item*/
public class LoadingMoreView extends LinearLayout{
	private ImageView iconView;
	TextView titleView;
	private TextView numView;
	private ImageView arrowView;
	private ListView listView;
	private ImageView stateIconView;
	private TextView stateTextView;
	private RelativeLayout moreLayout;
	private RelativeLayout headLayout;
	private DepartmentAdapter adapter;
	private InpatientAreaAdapter secondAdapter;
	/**
	 * Package-private so ExpandToggleListener can flip it; false means the sliced list is shown.
	 */
	boolean expanded = false;
	private int maxIndex = -1;// 缩起的时候，可以显示的item数据
	private int type = 0;// 不同类型的item类
	/**
	 * Read by StartActivityListener to start the header's activity.
	 */
	Context context;
	/**
	 * The lists start empty, so a refresh before any data setter shows an empty list.
	 */
	private ArrayList<DepartmentIncome> items =new ArrayList<DepartmentIncome>();
	private ArrayList<DepartmentIncome> collapsedItems =new ArrayList<DepartmentIncome>();
	private ArrayList<DepartmentIncome> visibleItems =new ArrayList<DepartmentIncome>();
	private ArrayList<DepartmentInsurance> secondItems = new ArrayList<DepartmentInsurance>();
	private ArrayList<DepartmentInsurance> collapsedSecondItems = new ArrayList<DepartmentInsurance>();
	private ArrayList<DepartmentInsurance> visibleSecondItems = new ArrayList<DepartmentInsurance>();

	public LoadingMoreView(Context context) {
		this(context, null, 0);
		this.context = context;
	}

	public LoadingMoreView(Context context, AttributeSet attrs) {
		// This delegates to the three-argument constructor, which inflates the layout, as the
		// one-argument constructor does too.
		this(context, attrs, 0);
		this.context = context;
	}

	public LoadingMoreView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.ll_load_more, this);
		iconView = (ImageView) this.findViewById(R.id.iv_load_more_icon);
		titleView = (TextView) findViewById(R.id.tv_load_more_title);
		numView = (TextView) findViewById(R.id.tv_load_more_num);
		arrowView = (ImageView) findViewById(R.id.iv_right_enter);
		listView = (ListView) findViewById(R.id.lv_load_content);
		stateIconView = (ImageView) findViewById(R.id.iv_load_state);
		stateTextView = (TextView) findViewById(R.id.tv_load_state);
		moreLayout = (RelativeLayout) findViewById(R.id.rl_load_more);
		headLayout =(RelativeLayout)findViewById(R.id.rl_item_head);
		moreLayout.setOnClickListener(new ExpandToggleListener(this));
	}
	//slice 这个 items
	public void sliceItems(){
		if(type==0){
			// A new list on each call: maxIndex 5 with 3 items gives 3, maxIndex 0 gives none, and
			// a negative value other than -1 also gives none.
			collapsedItems = new ArrayList<DepartmentIncome>();
			//只显示前 maxIndex 个item
			int limit = maxIndex;
			if(limit ==-1){
				// -1 means no limit: the whole current list is shown, however long it grows.
				limit = items.size();
			}
			for (int i = 0; i < limit; i++) {
				if(i<items.size()){
					collapsedItems.add(items.get(i));
				}
			}
		}
		// Each call slices only the current type's list, so data stored under the other type keeps
		// its earlier slice.
		if(type == 1){//第二个类型
			collapsedSecondItems = new ArrayList<DepartmentInsurance>();
			int limit = maxIndex;
			if(limit ==-1){
				limit = secondItems.size();
			}
			for (int i = 0; i < limit; i++) {
				if(i<secondItems.size()){
					collapsedSecondItems.add(secondItems.get(i));
				}
			}
		}
	}
	//选择可见的items
	public void chooseVisibleItems(){
		if(expanded){
			// Expanded shows the stored list itself, so later changes by the caller appear at the
			// next refresh; the collapsed list is a separate copy holding the first items.
			visibleItems = items;
			visibleSecondItems = secondItems;
		}else{
			visibleItems = collapsedItems;
			visibleSecondItems = collapsedSecondItems;
		}
	}

	public void refreshAdapter(){
		if(type==0){
			// A new adapter is built on each refresh of type 0 or 1; any other type sets no
			// adapter but still updates the state row.
			adapter = new DepartmentAdapter(context, visibleItems);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		if(type==1){// 第二个类型
			secondAdapter = new InpatientAreaAdapter(context, visibleSecondItems);
			listView.setAdapter(secondAdapter);
			secondAdapter.notifyDataSetChanged();
		}
		if (this.expanded) {// 显示当前的缩起状态
			stateIconView.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_up_gray));
			stateTextView.setText("收起");
		} else {
			stateIconView.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_down_gray));
			stateTextView.setText("更多");
		}
	
	}
	//初始化 items
	public void setData(ArrayList<DepartmentIncome> items) {
		// The caller's list is kept, not copied.
		this.items = items;
		sliceItems();
		chooseVisibleItems();
		refreshAdapter();
	}
	//初始化第二种类型的 items
	public void setInsuranceData(ArrayList<DepartmentInsurance> items) {
		this.secondItems= items;
		sliceItems();
		chooseVisibleItems();
		refreshAdapter();
	}
	public void setIcon(int resId){
		iconView.setImageDrawable(context.getResources().getDrawable(resId));
	}
	public void setIntent(Intent intent){
		// Each call replaces the header's click listener, which also updates ward preferences from
		// the title before starting the intent.
		headLayout.setOnClickListener(new StartActivityListener(this, intent));
	}
	public void setMaxIndex(int maxIndex){
		this.maxIndex = maxIndex;
	}
	public void setNum(String num){
		numView.setText(num);
	}
	public void setTitle(String title){
		titleView.setText(title);
	}
	public void setType(int type){
		this.type = type;
	}
}
