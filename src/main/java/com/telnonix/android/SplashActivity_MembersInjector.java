/*
 * Sets SplashActivity's appPref field from a Provider. It can do this through an instance built by
 * create and then injectMembers, or through the static injectAppPref, which needs no instance.
 */
package com.telnonix.android;

import com.telnonix.android.utils.AppPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
    private final Provider<AppPref> appPrefProvider;

    public SplashActivity_MembersInjector(Provider<AppPref> appPrefProvider) {
        // This check only runs when assertions are enabled; otherwise a null provider fails later,
        // in injectMembers.
        assert appPrefProvider != null;
        this.appPrefProvider = appPrefProvider;
    }

    @Override
    public void injectMembers(SplashActivity splashActivity) {
        // A null target fails here with a message. injectAppPref has no such check and fails on
        // the field write instead.
        if (splashActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the provider again, so the provider decides whether it hands back a
        // shared AppPref or a new one.
        splashActivity.appPref = this.appPrefProvider.get();
    }

    public static MembersInjector<SplashActivity> create(Provider<AppPref> appPrefProvider) {
        return new SplashActivity_MembersInjector(appPrefProvider);
    }

    public static void injectAppPref(SplashActivity splashActivity, Provider<AppPref> appPrefProvider) {
        splashActivity.appPref = appPrefProvider.get();
    }
}
