/*
 * A settings screen that shows the installed app's version name under a fixed ABOUT title. The
 * version is read from the package manager once the activity exists. Layout and title come through
 * BaseFragment's hooks, and nothing is injected.
 */
package com.telnonix.android.setting;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.telnonix.android.R;
import com.telnonix.android.base.BaseFragment;
import com.telnonix.android.di.component.AppComponent;
import com.telnonix.android.widget.ActionBar;

/**
 * What the app is, and the version installed.
 */
public class AboutSettingFragment extends BaseFragment {

    /**
     * Set by AboutSettingFragment_ViewBinding; it is null before binding and after unbind.
     */
    @BindView(R.id.txt_version)
    TextView txtVersion;

    public static AboutSettingFragment newInstance() {
        AboutSettingFragment fragment = new AboutSettingFragment();
        return fragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_about_setting;
    }

    @Override
    public void getActionBar(ActionBar actionBar) {
        actionBar.actionbarTitle.setText("ABOUT");
    }

    /**
     * Left empty because this screen uses no injected fields.
     */
    @Override
    public void provideInjection(AppComponent appComponent) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Flag 0 requests no extra package details, and only versionName is used. For example,
            // a versionName of 1.2 is shown as Version 1.2.
            txtVersion.setText("Version " + getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the stack trace is printed and the text keeps whatever the
            // layout set.
            e.printStackTrace();
        }
    }
}
