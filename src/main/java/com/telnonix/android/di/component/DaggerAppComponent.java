/*
 * Wires AppModule's bindings into the injectable classes. Builder collects the module, build
 * creates the component, and initialize chains providers so Gson and OkHttpClient feed Retrofit,
 * which feeds ApiFactory. Each inject method then hands its target to a members injector that
 * fills fields from those providers. Each module provider is wrapped in DoubleCheck, so each
 * binding is created once on first use and then reused for this component instance.
 */
package com.telnonix.android.di.component;

import com.google.gson.Gson;
import com.telnonix.android.MainActivity;
import com.telnonix.android.MainActivity_MembersInjector;
import com.telnonix.android.MyApplication;
import com.telnonix.android.MyApplication_MembersInjector;
import com.telnonix.android.SplashActivity;
import com.telnonix.android.SplashActivity_MembersInjector;
import com.telnonix.android.base.BaseFragment;
import com.telnonix.android.data.remote.ApiFactory;
import com.telnonix.android.di.module.AppModule;
import com.telnonix.android.di.module.AppModule_ProvideApiFactory;
import com.telnonix.android.di.module.AppModule_ProvideGsonFactory;
import com.telnonix.android.di.module.AppModule_ProvideOkHttpClientFactory;
import com.telnonix.android.di.module.AppModule_ProvidePreferenceFactory;
import com.telnonix.android.di.module.AppModule_ProvideRetrofitFactory;
import com.telnonix.android.profile.ProfileFragment;
import com.telnonix.android.profile.ProfileFragment_MembersInjector;
import com.telnonix.android.register.LoginActivity;
import com.telnonix.android.register.LoginActivity_MembersInjector;
import com.telnonix.android.register.PinCodeDialogFragment;
import com.telnonix.android.register.PinCodeDialogFragment_MembersInjector;
import com.telnonix.android.utils.AppPref;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  private Provider<Gson> provideGsonProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<ApiFactory> provideApiProvider;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private Provider<AppPref> providePreferenceProvider;

  private MembersInjector<ProfileFragment> profileFragmentMembersInjector;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  private MembersInjector<PinCodeDialogFragment> pinCodeDialogFragmentMembersInjector;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private MembersInjector<MyApplication> myApplicationMembersInjector;

  /**
   * Only reached through Builder.build, which has already checked that the module is present; the
   * assert runs only when assertions are enabled.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The assignment order matters: every provider must be set before it is passed to a later
   * factory, because a factory receives the field's value at that moment, and a null would be
   * captured instead.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideGsonProvider =
        DoubleCheck.provider(AppModule_ProvideGsonFactory.create(builder.appModule));

    this.provideOkHttpClientProvider =
        DoubleCheck.provider(AppModule_ProvideOkHttpClientFactory.create(builder.appModule));

    // Retrofit is built from the memoized Gson and OkHttpClient providers, so every Retrofit user
    // shares the same client and converter.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            AppModule_ProvideRetrofitFactory.create(
                builder.appModule, provideGsonProvider, provideOkHttpClientProvider));

    // ApiFactory is created once from that single Retrofit and shared by LoginActivity,
    // PinCodeDialogFragment and MainActivity.
    this.provideApiProvider =
        DoubleCheck.provider(
            AppModule_ProvideApiFactory.create(builder.appModule, provideRetrofitProvider));

    this.loginActivityMembersInjector = LoginActivity_MembersInjector.create(provideApiProvider);

    // AppPref is shared by ProfileFragment and SplashActivity.
    this.providePreferenceProvider =
        DoubleCheck.provider(AppModule_ProvidePreferenceFactory.create(builder.appModule));

    this.profileFragmentMembersInjector =
        ProfileFragment_MembersInjector.create(providePreferenceProvider);

    this.splashActivityMembersInjector =
        SplashActivity_MembersInjector.create(providePreferenceProvider);

    this.pinCodeDialogFragmentMembersInjector =
        PinCodeDialogFragment_MembersInjector.create(provideApiProvider);

    this.mainActivityMembersInjector = MainActivity_MembersInjector.create(provideApiProvider);

    // The application object receives the same OkHttpClient instance that Retrofit uses.
    this.myApplicationMembersInjector =
        MyApplication_MembersInjector.create(provideOkHttpClientProvider);
  }

  @Override
  public void inject(LoginActivity target) {
    loginActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ProfileFragment target) {
    profileFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(BaseFragment target) {
    // noOp injects nothing, since BaseFragment declares no injected fields.
    MembersInjectors.<BaseFragment>noOp().injectMembers(target);
  }

  @Override
  public void inject(SplashActivity target) {
    splashActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(PinCodeDialogFragment target) {
    pinCodeDialogFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(MyApplication myApplication) {
    myApplicationMembersInjector.injectMembers(myApplication);
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    /**
     * Throws IllegalStateException naming AppModule when appModule was never supplied, so a
     * component never exists without its module.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Preconditions.checkNotNull rejects a null module at once with an exception, rather than
     * letting build fail later; it returns this for chaining.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
