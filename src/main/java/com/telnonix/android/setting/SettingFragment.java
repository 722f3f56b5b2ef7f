/*
 * Settings screen fragment: it supplies its layout, sets up the shared action bar with a title and
 * back handling, and routes taps on its rows. The profile, privacy, notification and about rows
 * each open another fragment through the host activity. The deactivate row asks for confirmation
 * and then logs out through MainActivity. No dependencies are injected.
 */
package com.telnonix.android.setting;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnonix.android.MainActivity;
import com.telnonix.android.R;
import com.telnonix.android.base.BaseFragment;
import com.telnonix.android.di.component.AppComponent;
import com.telnonix.android.profile.ProfileFragment;
import com.telnonix.android.widget.ActionBar;

public class SettingFragment extends BaseFragment {
    @BindView(R.id.item_profile) LinearLayout itemProfile;
    @BindView(R.id.item_privacy) LinearLayout itemPrivacy;
    @BindView(R.id.item_notification) LinearLayout itemNotification;
    @BindView(R.id.item_about) LinearLayout itemAbout;

    public static SettingFragment newInstance() {
        SettingFragment fragment = new SettingFragment();
        return fragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_setting;
    }

    @Override
    public void getActionBar(ActionBar actionBar) {
        // Switches the shared action bar to its settings layout before the title is set; the
        // listener below reacts only to the back button, and any other item id is ignored.
        actionBar.settingScreen();
        actionBar.actionbarTitle.setText("SETTINGS");
        actionBar.setOnItemsClickListner(new ActionBar.ActionItemClickListener() {
            @Override
            public void onItemClickID(int id) {
                switch (id) {
                    case R.id.back_btn:
                        goBack();
                        break;
                }
            }
        });
    }

    @Override
    public void provideInjection(AppComponent appComponent) {

    }

    /**
     * Also bound to item_deactivate, which has no field above; the binding is not marked optional,
     * so every listed id must exist in fragment_setting.
     */
    @OnClick({R.id.item_profile, R.id.item_deactivate, R.id.item_privacy, R.id.item_notification, R.id.item_about})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_profile:
                getFragmentHandlingActivity().replaceFragmentWithBackstack(ProfileFragment.newInstance(true, false));
                break;

            case R.id.item_privacy:
                getFragmentHandlingActivity().replaceFragmentWithBackstack(PrivacySettingFragment.newInstance());
                break;

            case R.id.item_notification:
                getFragmentHandlingActivity().replaceFragmentWithBackstack(NotificationSettingFragment.newInstance());
                break;

            case R.id.item_about:
                getFragmentHandlingActivity().replaceFragmentWithBackstack(AboutSettingFragment.newInstance());
                break;

            case R.id.item_deactivate:
                // Confirmation dialog for logout; the yes handler casts the base activity to
                // MainActivity, so this row works only when hosted there, and the no handler does
                // nothing beyond the dialog's own dismissal.
                new AlertDialog.Builder(getActivity(), R.style.DailogTheme)
                        .setTitle("Logout")
                        .setMessage("Are you sure you want to logout your account?")
                        .setPositiveButton(android.R.string.yes, (dialog, which) -> ((MainActivity) getBaseActivity()).actionLogout())
                        .setNegativeButton(android.R.string.no, (dialog, which) -> {

                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
                break;
        }
    }
}
