/*
 * Assigns WebViewFragment's webView from the inflated layout and sets it back to null on unbind,
 * which may run once per binding.
 */
package com.telnonix.android.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonix.android.R;

/**
 * Binds the page view of WebViewFragment.
 */
public class WebViewFragment_ViewBinding<T extends WebViewFragment> implements Unbinder {
    protected T target;

    @UiThread
    public WebViewFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Fails at bind time if R.id.web_view is missing or is not a WebView, so onActivityCreated
        // can rely on it.
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws if unbind already ran, since that call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.webView = null;

        this.target = null;
    }
}
