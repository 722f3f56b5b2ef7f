/*
 * Dagger factory that gets a DatabaseFactory from an AppModule each time get is called. It does no
 * caching, so a single shared instance needs a wrapper such as DoubleCheck around it.
 */
package com.telnonix.android.di.module;

import com.telnonix.android.data.local.DatabaseFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideDatabaseFactoryFactory
    implements Factory<DatabaseFactory> {
  private final AppModule module;

  public AppModule_ProvideDatabaseFactoryFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DatabaseFactory get() {
    return Preconditions.checkNotNull(
        module.provideDatabaseFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DatabaseFactory> create(AppModule module) {
    return new AppModule_ProvideDatabaseFactoryFactory(module);
  }

  /** Proxies {@link AppModule#provideDatabaseFactory()}. */
  public static DatabaseFactory proxyProvideDatabaseFactory(AppModule instance) {
    return instance.provideDatabaseFactory();
  }
}
