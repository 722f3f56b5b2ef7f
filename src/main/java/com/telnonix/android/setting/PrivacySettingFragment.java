/*
 * Shows a privacy menu of five rows and opens a new screen for the tapped row. The screen is
 * pushed onto the host activity's back stack, so Back returns here. Two rows open in-app screens
 * (block list and data usage). The other three open a WebViewFragment with a title and a page
 * address built from Constants.BASE plus a path.
 */
package com.telnonix.android.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnonix.android.R;
import com.telnonix.android.base.BaseFragment;
import com.telnonix.android.base.FragmentHandlingActivity;
import com.telnonix.android.di.component.AppComponent;
import com.telnonix.android.utils.Constants;
import com.telnonix.android.widget.ActionBar;

public class PrivacySettingFragment extends BaseFragment {

    /**
     * The row views are bound, but the click handler below works only from their view ids.
     */
    @BindView(R.id.item_blocklist)
    LinearLayout itemBlocklist;

    @BindView(R.id.item_datausage)
    LinearLayout itemDatausage;

    @BindView(R.id.item_term_condition)
    LinearLayout itemTermCondition;
    @BindView(R.id.item_privacy)
    LinearLayout itemPrivacy;
    @BindView(R.id.item_legal_information)
    LinearLayout itemLegalInformation;


    /**
     * Creates the fragment with no arguments; the rows are fixed in the layout.
     */
    public static PrivacySettingFragment newInstance() {
        PrivacySettingFragment fragment = new PrivacySettingFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_privacy_setting;
    }

    @Override
    public void provideInjection(AppComponent appComponent) {

    }

    @Override
    public void getActionBar(ActionBar actionBar) {
        actionBar.actionbarTitle.setText("PRIVACY");
    }

    /**
     * A single handler serves all five rows, choosing by view id. Each case casts getActivity() to
     * FragmentHandlingActivity, so this fragment must be hosted by one; otherwise the cast throws
     * ClassCastException.
     */
    @OnClick({R.id.item_blocklist, R.id.item_datausage, R.id.item_term_condition, R.id.item_privacy, R.id.item_legal_information})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_blocklist:
                ((FragmentHandlingActivity) getActivity()).replaceFragmentWithBackstack(BlockContactFragment.newInstance());
                break;
            case R.id.item_datausage:
                ((FragmentHandlingActivity) getActivity()).replaceFragmentWithBackstack(DataUsageSettingFragment.newInstance());
                break;
            // The path is appended to Constants.BASE with no separator added here. For example,
            // the full address is exactly BASE followed by "terms-and-conditions", so BASE has to
            // supply any slash itself.
            case R.id.item_term_condition:
                ((FragmentHandlingActivity) getActivity()).replaceFragmentWithBackstack(WebViewFragment.newInstance("TERMS AND CONDITIONS", Constants.BASE + "terms-and-conditions"));
                break;
            case R.id.item_privacy:
                ((FragmentHandlingActivity) getActivity()).replaceFragmentWithBackstack(WebViewFragment.newInstance("PRIVACY POLICY", Constants.BASE + "privacy-policy"));
                break;
            case R.id.item_legal_information:
                ((FragmentHandlingActivity) getActivity()).replaceFragmentWithBackstack(WebViewFragment.newInstance("LEGAL INFORMATION", Constants.BASE + "privacy-policy"));
                break;
        }
    }
}
