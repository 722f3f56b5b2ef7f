/*
 * Base for the app's dialogs. onCreate hands the subclass the application's Dagger component, and
 * onCreateView inflates getLayoutID() and binds its views. Subclasses supply both abstract
 * methods, and getBaseActivity and showError need the host to be a BaseActivity.
 */
package com.telnonix.android.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

import com.telnonix.android.MyApplication;
import com.telnonix.android.di.component.AppComponent;

/**
 * Base of the dialogs: injection, and getLayoutID() inflated without a title and bound.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public abstract int getLayoutID();

    public abstract void provideInjection(AppComponent appComponent);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host's Application must be MyApplication; any other class fails this cast before the
        // subclass is injected.
        provideInjection(((MyApplication) getActivity().getApplication()).getAppComponent());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is null when the fragment is shown embedded instead of as a dialog, so the
        // no-title request is skipped in that case.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(getLayoutID(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void showError(String message) {
        getBaseActivity().showError(message);
    }
}
