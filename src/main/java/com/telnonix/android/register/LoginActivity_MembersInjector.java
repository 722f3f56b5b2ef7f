/*
 * Supplies LoginActivity's apiFactory field from a Provider. It does this either through an
 * injector built by create and applied with injectMembers, or through the static injectApiFactory
 * for a caller that already holds the provider.
 */
package com.telnonix.android.register;

import com.telnonix.android.data.remote.ApiFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the apiFactory field of LoginActivity from a provider.
 */
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
    private final Provider<ApiFactory> apiFactoryProvider;

    public LoginActivity_MembersInjector(Provider<ApiFactory> apiFactoryProvider) {
        // Checked only when Java assertions are enabled, so a build without them stores a null
        // provider without complaint.
        assert apiFactoryProvider != null;
        this.apiFactoryProvider = apiFactoryProvider;
    }

    @Override
    public void injectMembers(LoginActivity loginActivity) {
        if (loginActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // One get per injected activity, so the provider's scope decides whether activities share
        // the same ApiFactory.
        loginActivity.apiFactory = this.apiFactoryProvider.get();
    }

    public static MembersInjector<LoginActivity> create(Provider<ApiFactory> apiFactoryProvider) {
        return new LoginActivity_MembersInjector(apiFactoryProvider);
    }

    /**
     * Skips the null check that injectMembers makes on the activity.
     */
    public static void injectApiFactory(LoginActivity loginActivity, Provider<ApiFactory> apiFactoryProvider) {
        loginActivity.apiFactory = apiFactoryProvider.get();
    }
}
