package com.telnonix.android.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telnonix.android.MainActivity;
import com.telnonix.android.MyApplication;
import com.telnonix.android.data.local.RUser;
import com.telnonix.android.di.component.AppComponent;
import com.telnonix.android.utils.AppPref;
import com.telnonix.android.widget.ActionBar;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of every screen shown in MainActivity: inflates and binds getLayoutID(), lets the screen
 * set up the bar (getActionBar) each time its view is shown, and passes the activity's helpers on.
 */
public abstract class BaseFragment extends Fragment {

    protected View view;
    protected ActionBar actionBar;
    protected DatabaseReference fireDatabase;
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * When set, the view is inflated once and shown again as it was when the screen comes back.
     */
    private boolean presistantView = false;

    public abstract int getLayoutID();

    public abstract void provideInjection(AppComponent appComponent);

    /**
     * Called with the activity's bar each time the view is shown, so the screen sets its mode,
     * title and button handler.
     */
    public abstract void getActionBar(ActionBar actionBar);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fireDatabase = FirebaseDatabase.getInstance().getReference();
        provideInjection(((MyApplication) getActivity().getApplication()).getAppComponent());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without presistantView, a new view is inflated and bound on every call. A kept view is
        // first taken off its old parent, because a view can have only one parent and adding it
        // again would throw.
        if (view == null || !presistantView) {
            view = inflater.inflate(getLayoutID(), container, false);
            ButterKnife.bind(this, view);
        } else if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bar is set up only inside MainActivity; in any other host, actionBar stays null and
        // getActionBar is not called.
        if (getActivity() instanceof MainActivity) {
            actionBar = ((MainActivity) getActivity()).provideActionBar();
            getActionBar(actionBar);
        }
    }

    @Override
    public void onDestroyView() {
        // Subscriptions end with the view, even when the view itself is kept.
        compositeDisposable.clear();
        super.onDestroyView();
    }

    public void setPresistantView(boolean presistantView) {
        this.presistantView = presistantView;
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public FragmentHandlingActivity getFragmentHandlingActivity() {
        return (FragmentHandlingActivity) getActivity();
    }

    /**
     * The shared user (BaseActivity.userItem), read from the stored one when not yet loaded; null
     * when nobody is signed in.
     */
    public RUser getUser() {
        // A null stored user is not remembered, so each call reads storage again.
        if (BaseActivity.userItem == null) {
            BaseActivity.userItem = getPref().getUser(AppPref.Key.USER);
        }
        return BaseActivity.userItem;
    }

    public void setUser(RUser user) {
        // Goes through the activity, so storage, the shared copy and the activity's own copy
        // change together.
        getBaseActivity().setUser(user);
    }

    public AppPref getPref() {
        return AppPref.getInstance(getActivity());
    }

    public void showProgress(String message) {
        getBaseActivity().showProgress(message);
    }

    public void showCancelableProgress(String message) {
        getBaseActivity().showCancelableProgress(message);
    }

    public void hideProgress() {
        getBaseActivity().hideProgress();
    }

    public void showError(String message) {
        getBaseActivity().showError(message);
    }

    public void showSuccess(String message) {
        getBaseActivity().showSuccess(message);
    }

    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view must be attached to a window for its token to hide the keyboard.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Same as the system back.
     */
    public void goBack() {
        // Goes through onBackPressed, so whatever the activity does on back runs too.
        getActivity().onBackPressed();
    }
}
