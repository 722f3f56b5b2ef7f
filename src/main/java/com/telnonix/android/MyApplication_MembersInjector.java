/*
 * Gives MyApplication its okHttpClient from a provider. The constructor or create builds the
 * injector, and injectMembers sets the field. injectOkHttpClient does the same assignment without
 * the null check.
 */
package com.telnonix.android;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Sets the okHttpClient field of MyApplication from a provider.
 */
public final class MyApplication_MembersInjector implements MembersInjector<MyApplication> {
    private final Provider<OkHttpClient> okHttpClientProvider;

    public MyApplication_MembersInjector(Provider<OkHttpClient> okHttpClientProvider) {
        assert okHttpClientProvider != null;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public void injectMembers(MyApplication myApplication) {
        // A null target fails here with a clear message instead of at the field assignment below.
        if (myApplication == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the provider anew, so whether the application gets a shared client or a
        // fresh one depends on the provider's scope.
        myApplication.okHttpClient = this.okHttpClientProvider.get();
    }

    public static MembersInjector<MyApplication> create(Provider<OkHttpClient> okHttpClientProvider) {
        return new MyApplication_MembersInjector(okHttpClientProvider);
    }

    public static void injectOkHttpClient(MyApplication myApplication, Provider<OkHttpClient> okHttpClientProvider) {
        myApplication.okHttpClient = okHttpClientProvider.get();
    }
}
