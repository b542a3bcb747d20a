/*
 * Routes taps on the home grid by comparing the tapped item's "ItemText" with each grid label
 * resource and starting the screen for the label that matches. Every tap first saves the latest
 * date through the activity. After starting a screen, each branch copies stored default wards into
 * the matching selection keys. The checks are separate ifs rather than an else-if chain, so every
 * label is compared on each tap.
 */
package com.drarodor.hdm.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drarodor.hdm.R;
import com.drarodor.hdm.common.UserPrefs;

import java.util.HashMap;

class IndexGridClickListener implements AdapterView.OnItemClickListener {
    final IndexActivity activity;

    IndexGridClickListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Grid items are maps keyed by "ItemText"; the cast requires the adapter to supply HashMap
        // items.
        HashMap<String, Object> item = (HashMap<String, Object>) parent.getItemAtPosition(pos);
        // Runs before any matching, so the date is saved even when no label matches.
        activity.saveLatestDate();
        if (item.get("ItemText").equals(activity.getResources().getString(R.string.grid_information_overview))) {
            Intent openInformationOverview = new Intent();
            // A userType of "1" opens the super-user overview. A missing value falls back to "0"
            // and gets the regular one. No ward preference is copied in this branch.
            String userType = UserPrefs.getString("userType", "0");
            if (userType != null && userType.equals("1")) {
                openInformationOverview.setClass(activity, SuperInformationOverviewActivity.class);
            } else {
                openInformationOverview.setClass(activity, InformationOverviewActivity.class);
            }

            activity.startActivity(openInformationOverview);
        }

        if (item.get("ItemText").equals(activity.getResources().getString(R.string.grid_hospital_total_incoming))) {
            Intent openHospitalTotalIncoming = new Intent();
            openHospitalTotalIncoming.setClass(activity, OutpatientIncomeActivity.class);
            activity.startActivity(openHospitalTotalIncoming);
            // Only a non-empty default replaces the selection; an empty default leaves
            // outpatientWardSelect as it was.
            String outpatientWardDefault = UserPrefs.getString("outpatientWardDefault", "");
            if (outpatientWardDefault != null && !outpatientWardDefault.equals("")) {
                UserPrefs.putString("outpatientWardSelect", outpatientWardDefault);
            }
        }

        // Hospitalized income uses the hospitalized default and selection pair.
        if (item.get("ItemText").equals(activity.getResources().getString(R.string.grid_hospitalized_income))) {
            Intent openHospitalizedIncome = new Intent();
            openHospitalizedIncome.setClass(activity, HospitalizedIncomeActivity.class);
            activity.startActivity(openHospitalizedIncome);
            String hospitalizedWardDefault = UserPrefs.getString("hospitalizedWardDefault", "");
            if (hospitalizedWardDefault != null && !hospitalizedWardDefault.equals("")) {
                UserPrefs.putString("hospitalizedWardSelect", hospitalizedWardDefault);
            }
        }

        // Surgery uses the all-ward pair, as do bed occupancy and medicare below.
        if (item.get("ItemText").equals(activity.getResources().getString(R.string.grid_surgical_operation))) {
            Intent openSurgicalOperation = new Intent();
            openSurgicalOperation.setClass(activity, SurgeryInformationActivity.class);
            activity.startActivity(openSurgicalOperation);
            String allWardDefault = UserPrefs.getString("allWardDefault", "");
            if (allWardDefault != null && !allWardDefault.equals("")) {
                UserPrefs.putString("allWardSelect", allWardDefault);
            }
        }

        // Hospitalized number shares the hospitalized pair with hospitalized income.
        if (item.get("ItemText").equals(activity.getResources().getString(R.string.grid_hospitalized_number))) {
            Intent openHospitalizedNumber = new Intent();
            openHospitalizedNumber.setClass(activity, HospitalizedNumberActivity.class);
            activity.startActivity(openHospitalizedNumber);
            String hospitalizedWardDefault = UserPrefs.getString("hospitalizedWardDefault", "");
            if (hospitalizedWardDefault != null && !hospitalizedWardDefault.equals("")) {
                UserPrefs.putString("hospitalizedWardSelect", hospitalizedWardDefault);
            }
        }

        // Outpatient number shares the outpatient pair with total income.
        if (item.get("ItemText").equals(activity.getResources().getString(R.string.grid_outpatient_number))) {
            Intent openOutpatientNumber = new Intent();
            openOutpatientNumber.setClass(activity, OutpatientNumberActivity.class);
            activity.startActivity(openOutpatientNumber);
            String outpatientWardDefault = UserPrefs.getString("outpatientWardDefault", "");
            if (outpatientWardDefault != null && !outpatientWardDefault.equals("")) {
                UserPrefs.putString("outpatientWardSelect", outpatientWardDefault);
            }
        }

        if (item.get("ItemText").equals(activity.getResources().getString(R.string.grid_hospital_bed_unilization_ratio))) {
            Intent openBedUnilizationRatio = new Intent();
            openBedUnilizationRatio.setClass(activity, BedOccupancyRateActivity.class);
            activity.startActivity(openBedUnilizationRatio);
            String allWardDefault = UserPrefs.getString("allWardDefault", "");
            if (allWardDefault != null && !allWardDefault.equals("")) {
                UserPrefs.putString("allWardSelect", allWardDefault);
            }
        }

        // This screen copies both the outpatient and the hospitalized defaults, each only if
        // non-empty.
        if (item.get("ItemText").equals(activity.getResources().getString(R.string.grid_hospital_pic_odd))) {
            Intent openPicOdd = new Intent();
            openPicOdd.setClass(activity, MedicationRatioActivity.class);
            activity.startActivity(openPicOdd);
            String outpatientWardDefault = UserPrefs.getString("outpatientWardDefault", "");
            if (outpatientWardDefault != null && !outpatientWardDefault.equals("")) {
                UserPrefs.putString("outpatientWardSelect", outpatientWardDefault);
            }
            String hospitalizedWardDefault = UserPrefs.getString("hospitalizedWardDefault", "");
            if (hospitalizedWardDefault != null && !hospitalizedWardDefault.equals("")) {
                UserPrefs.putString("hospitalizedWardSelect", hospitalizedWardDefault);
            }
        }

        // Medicare uses the all-ward pair.
        if (item.get("ItemText").equals(activity.getResources().getString(R.string.grid_hospital_yibao))) {
            Intent openYibao = new Intent();
            openYibao.setClass(activity, MedicarePatientsActivity.class);
            activity.startActivity(openYibao);
            String allWardDefault = UserPrefs.getString("allWardDefault", "");
            if (allWardDefault != null && !allWardDefault.equals("")) {
                UserPrefs.putString("allWardSelect", allWardDefault);
            }
        }
    }
}
