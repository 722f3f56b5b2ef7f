/*
 * A null from provideApi fails here with a NullPointerException, while proxyProvideApi calls the
 * module directly without that check. create and the constructor only store their arguments.
 */
package com.telnonix.android.di.module;

import com.telnonix.android.data.remote.ApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Calls provideApi with the current Retrofit on each get(); the component wraps it in DoubleCheck
 * to keep one ApiFactory.
 */
public final class AppModule_ProvideApiFactory implements Factory<ApiFactory> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideApiFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    // These assert checks run only when Java assertions are enabled; otherwise a null is stored
    // and fails later, when it is used.
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiFactory get() {
    return Preconditions.checkNotNull(
        module.provideApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiFactory> create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideApiFactory(module, retrofitProvider);
  }

  /** Proxies {@link AppModule#provideApi(Retrofit)}. */
  public static ApiFactory proxyProvideApi(AppModule instance, Retrofit retrofit) {
    // Bypasses retrofitProvider and the null check; the caller supplies the Retrofit.
    return instance.provideApi(retrofit);
  }
}
