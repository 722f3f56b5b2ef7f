/*
 * Fills MainActivity's apiFactory field with a value asked from the provider at each injection.
 * The instance form (injectMembers) and the static form (injectApiFactory) do the same assignment,
 * but only the instance form rejects a null activity.
 */
package com.telnonix.android;

import com.telnonix.android.data.remote.ApiFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the apiFactory field of MainActivity from a provider.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    private final Provider<ApiFactory> apiFactoryProvider;

    public MainActivity_MembersInjector(Provider<ApiFactory> apiFactoryProvider) {
        // The assert only runs when assertions are enabled, so with them off a null provider is
        // stored and fails only later, at get().
        assert apiFactoryProvider != null;
        this.apiFactoryProvider = apiFactoryProvider;
    }

    @Override
    public void injectMembers(MainActivity mainActivity) {
        if (mainActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked again on every call, so whether two activities share one
        // ApiFactory depends on how that provider is scoped.
        mainActivity.apiFactory = this.apiFactoryProvider.get();
    }

    public static MembersInjector<MainActivity> create(Provider<ApiFactory> apiFactoryProvider) {
        return new MainActivity_MembersInjector(apiFactoryProvider);
    }

    public static void injectApiFactory(MainActivity mainActivity, Provider<ApiFactory> apiFactoryProvider) {
        mainActivity.apiFactory = apiFactoryProvider.get();
    }
}
