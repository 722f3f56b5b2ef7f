/*
 * Fills the injected apiFactory field of a PinCodeDialogFragment from a provider. It does this
 * either through an injector built by create or through the static injectApiFactory helper.
 */
package com.telnonix.android.register;

import com.telnonix.android.data.remote.ApiFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PinCodeDialogFragment_MembersInjector implements MembersInjector<PinCodeDialogFragment> {
    private final Provider<ApiFactory> apiFactoryProvider;

    public PinCodeDialogFragment_MembersInjector(Provider<ApiFactory> apiFactoryProvider) {

        assert apiFactoryProvider != null;
        this.apiFactoryProvider = apiFactoryProvider;
    }

    public static MembersInjector<PinCodeDialogFragment> create(Provider<ApiFactory> apiFactoryProvider) {
        return new PinCodeDialogFragment_MembersInjector(apiFactoryProvider);
    }

    @Override
    public void injectMembers(PinCodeDialogFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each injection asks the provider again, so whether fragments share one ApiFactory
            // depends on how the provider is scoped.
            instance.apiFactory = this.apiFactoryProvider.get();
        }
    }

    /**
     * Unlike injectMembers, this has no null check, so a null instance fails on the field write.
     */
    public static void injectApiFactory(PinCodeDialogFragment instance, Provider<ApiFactory> apiFactoryProvider) {
        instance.apiFactory = apiFactoryProvider.get();
    }
}
