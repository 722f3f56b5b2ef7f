/*
 * Dagger component interface: one AppModule supplies the bindings, and each inject method fills
 * the injected fields of the given screen or the application object. Singleton scope lets module
 * bindings marked the same way live once per component instance.
 */
package com.telnonix.android.di.component;

import com.telnonix.android.MainActivity;
import com.telnonix.android.MyApplication;
import com.telnonix.android.SplashActivity;
import com.telnonix.android.base.BaseFragment;
import com.telnonix.android.di.module.AppModule;
import com.telnonix.android.profile.ProfileFragment;
import com.telnonix.android.register.LoginActivity;
import com.telnonix.android.register.PinCodeDialogFragment;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
  void inject(LoginActivity target);
  void inject(ProfileFragment target);
  /**
   * BaseFragment has no injected members, so this call has no effect on it.
   */
  void inject(BaseFragment target);
  void inject(SplashActivity target);
  void inject(PinCodeDialogFragment target);
  void inject(MainActivity mainActivity);
  void inject(MyApplication myApplication);

}
