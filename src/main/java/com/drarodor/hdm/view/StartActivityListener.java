package com.drarodor.hdm.view;

import android.content.Intent;
import android.view.View;

import com.drarodor.hdm.common.UserPrefs;

/**
 * Copies the default ward into the matching selection keys, based on the title text, before
 * opening the intent.
 */
class StartActivityListener implements View.OnClickListener{
	final LoadingMoreView owner;
	final Intent intent;
	
	StartActivityListener(LoadingMoreView owner, Intent intent) {
		this.owner = owner;
		this.intent = intent;
	}
	
	@Override
	public void onClick(View v) {
		//点击就对应设置科室
		if(owner.titleView.getText().equals("门诊收入")){
			String val = UserPrefs.getString("outpatientWardDefault", "");
			UserPrefs.putString("outpatientWardSelect", val);
			UserPrefs.putString("allWardSelect", val);
		}else if(owner.titleView.getText().equals("住院收入")){
			String val = UserPrefs.getString("hospitalizedWardDefault", "");
			UserPrefs.putString("hospitalizedWardSelect", val);
			UserPrefs.putString("allWardSelect", val);
		}else if(owner.titleView.getText().equals("医保患者")){
			// The overall default becomes the overall selection. The outpatient and inpatient
			// selections change only when their own defaults equal it.
			String val = UserPrefs.getString("allWardDefault", "");
			UserPrefs.putString("allWardSelect", val);
			String val2 = UserPrefs.getString("hospitalizedWardDefault", "");
			// assert is usually disabled on Android; val is non-null only when the preferences
			// were opened and the stored value is not null.
			assert val != null;
			if(val.equals(val2)){
				UserPrefs.putString("hospitalizedWardSelect", val);
			}
			String val3 = UserPrefs.getString("outpatientWardDefault", "");
			if(val.equals(val3)){
				UserPrefs.putString("outpatientWardSelect", val);
			}
			
		}
		owner.context.startActivity(intent);
	}
}
