/*
 * Header click for LoadingMoreView: sets ward preferences from the title text, then starts the
 * stored intent with the view's context.
 */
package com.drarodor.hdm.view;

import android.content.Intent;
import android.view.View;

import com.drarodor.hdm.common.UserPrefs;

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
			String wardCode = UserPrefs.getString("outpatientWardDefault", "");
			UserPrefs.putString("outpatientWardSelect", wardCode);
			UserPrefs.putString("allWardSelect", wardCode);
		}else if(owner.titleView.getText().equals("住院收入")){
			String wardCode = UserPrefs.getString("hospitalizedWardDefault", "");
			UserPrefs.putString("hospitalizedWardSelect", wardCode);
			UserPrefs.putString("allWardSelect", wardCode);
		}else if(owner.titleView.getText().equals("医保患者")){
			String allWard = UserPrefs.getString("allWardDefault", "");
			UserPrefs.putString("allWardSelect", allWard);
			String hospitalizedWard = UserPrefs.getString("hospitalizedWardDefault", "");
			// assert is usually disabled on Android; allWard is non-null only when the preferences
			// were opened and the stored value is not null.
			assert allWard != null;
			// The shared default is copied to the hospitalized and outpatient selections only
			// where it matches that side's own default.
			if(allWard.equals(hospitalizedWard)){
				UserPrefs.putString("hospitalizedWardSelect", allWard);
			}
			String outpatientWard = UserPrefs.getString("outpatientWardDefault", "");
			if(allWard.equals(outpatientWard)){
				UserPrefs.putString("outpatientWardSelect", allWard);
			}
			
		}
		// Runs for every title, after any preference writes have committed.
		owner.context.startActivity(intent);
	}
}
