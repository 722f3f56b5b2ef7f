/*
 * Fills ProfileFragment's appPref field with a value taken from the given Provider. It does this
 * either through an injector instance, made by create and applied with injectMembers, or through
 * the static injectAppPref helper for a caller that already holds the provider.
 */
package com.telnonix.android.profile;

import com.telnonix.android.utils.AppPref;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the appPref field of ProfileFragment from a provider.
 */
public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
    private final Provider<AppPref> appPrefProvider;

    public ProfileFragment_MembersInjector(Provider<AppPref> appPrefProvider) {
        // The assert runs only when Java assertions are enabled, so otherwise a null provider is
        // stored without complaint.
        assert appPrefProvider != null;
        this.appPrefProvider = appPrefProvider;
    }

    @Override
    public void injectMembers(ProfileFragment profileFragment) {
        if (profileFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get is called once per injected fragment, so the provider decides whether fragments
        // share one AppPref.
        profileFragment.appPref = this.appPrefProvider.get();
    }

    public static MembersInjector<ProfileFragment> create(Provider<AppPref> appPrefProvider) {
        return new ProfileFragment_MembersInjector(appPrefProvider);
    }

    /**
     * Unlike injectMembers, this static path makes no null check on the fragment.
     */
    public static void injectAppPref(ProfileFragment profileFragment, Provider<AppPref> appPrefProvider) {
        profileFragment.appPref = appPrefProvider.get();
    }
}
