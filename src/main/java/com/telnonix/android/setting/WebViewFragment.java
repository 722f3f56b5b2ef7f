/*
 * Shows a web page whose URL and action-bar title are passed as fragment arguments by newInstance
 * and read back later. The title is read when the action bar is set up. The page loads in
 * onActivityCreated, after the binding has assigned webView.
 */
package com.telnonix.android.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.telnonix.android.R;
import com.telnonix.android.base.BaseFragment;
import com.telnonix.android.di.component.AppComponent;
import com.telnonix.android.widget.ActionBar;

/**
 * Shows one web page (the legal pages) under a title in the action bar.
 */
public class WebViewFragment extends BaseFragment {

    /**
     * Argument keys shared by newInstance and the two readers below; changing one side without the
     * other leaves the title or URL null.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";

    @BindView(R.id.web_view)
    WebView webView;

    /**
     * Arguments are kept when the system recreates the fragment, unlike constructor parameters, so
     * the title and URL come back after a restore.
     */
    public static WebViewFragment newInstance(String title, String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_web_view;
    }

    @Override
    public void getActionBar(ActionBar actionBar) {
        // Relies on the fragment having been made by newInstance; otherwise getArguments returns
        // null.
        actionBar.actionbarTitle.setText(getArguments().getString(KEY_TITLE));
    }

    /**
     * Empty because nothing here is injected.
     */
    @Override
    public void provideInjection(AppComponent appComponent) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Links inside the page open here rather than in another app.
        webView.setWebViewClient(new WebViewClient());
        // Runs on each onActivityCreated, so a recreated fragment loads the URL again rather than
        // restoring earlier page state.
        webView.loadUrl(getArguments().getString(KEY_URL));
    }
}
