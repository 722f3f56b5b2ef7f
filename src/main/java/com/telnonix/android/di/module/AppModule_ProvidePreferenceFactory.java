/*
 * Dagger factory for AppPref: get calls AppModule.providePreference on every call, and
 * DaggerAppComponent wraps it in DoubleCheck so only one AppPref is created.
 */
package com.telnonix.android.di.module;

import com.telnonix.android.utils.AppPref;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePreferenceFactory implements Factory<AppPref> {
  private final AppModule module;

  public AppModule_ProvidePreferenceFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AppPref get() {
    return Preconditions.checkNotNull(
        module.providePreference(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppPref> create(AppModule module) {
    return new AppModule_ProvidePreferenceFactory(module);
  }

  /** Proxies {@link AppModule#providePreference()}. */
  public static AppPref proxyProvidePreference(AppModule instance) {
    return instance.providePreference();
  }
}
