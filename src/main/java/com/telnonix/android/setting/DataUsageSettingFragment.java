/*
 * Lets the user choose a download option for Wi-Fi and for mobile data with two spinners, each
 * choice stored as the spinner position in AppPref under DOWNLOAD_ON_WIFI or DOWNLOAD_ON_DATA.
 * When the activity is created, each spinner is set to its stored position, or 3 if none is
 * stored. Then a listener is attached that writes every later selection back to the preferences.
 */
package com.telnonix.android.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import butterknife.BindView;

import com.telnonix.android.R;
import com.telnonix.android.base.BaseFragment;
import com.telnonix.android.di.component.AppComponent;
import com.telnonix.android.utils.AppPref;
import com.telnonix.android.widget.ActionBar;

public class DataUsageSettingFragment extends BaseFragment {


    public static DataUsageSettingFragment newInstance() {

        DataUsageSettingFragment fragment = new DataUsageSettingFragment();
        return fragment;
    }

    @BindView(R.id.spinner_wifi)
    Spinner spinnerWifi;
    @BindView(R.id.spinner_data)
    Spinner spinnerData;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_data_usage_setting;
    }

    @Override
    public void getActionBar(ActionBar actionBar) {
        actionBar.actionbarTitle.setText("DATA USAGE");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The default of 3 needs each spinner to have at least four entries. Selections are
        // restored before the listeners are attached, and Spinner may still report the restored
        // item once after layout, which only writes back the same value.
        spinnerWifi.setSelection(getPref().getInt(AppPref.Key.DOWNLOAD_ON_WIFI, 3));
        spinnerData.setSelection(getPref().getInt(AppPref.Key.DOWNLOAD_ON_DATA, 3));
        spinnerWifi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The stored value is the item index, not its label, so reordering the spinner
                // entries changes what earlier saved values mean.
                getPref().put(AppPref.Key.DOWNLOAD_ON_WIFI, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerData.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getPref().put(AppPref.Key.DOWNLOAD_ON_DATA, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void provideInjection(AppComponent appComponent) {

    }
}
