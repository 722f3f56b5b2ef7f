/*
 * A null client from provideOkHttpClient fails with a NullPointerException, while
 * proxyProvideOkHttpClient calls the module directly without that check.
 */
package com.telnonix.android.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Calls provideOkHttpClient on each get(); the component wraps it in DoubleCheck to keep one
 * client.
 */
public final class AppModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  public AppModule_ProvideOkHttpClientFactory(AppModule module) {
    // Active only when Java assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // Each call builds a new client; nothing is cached in this class.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(AppModule module) {
    return new AppModule_ProvideOkHttpClientFactory(module);
  }

  /** Proxies {@link AppModule#provideOkHttpClient()}. */
  public static OkHttpClient proxyProvideOkHttpClient(AppModule instance) {
    // No null check here, unlike get().
    return instance.provideOkHttpClient();
  }
}
