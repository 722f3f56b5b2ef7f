package com.telnonix.android;

import android.app.Application;

import com.telnonix.android.di.component.AppComponent;
import com.telnonix.android.di.component.DaggerAppComponent;
import com.telnonix.android.di.module.AppModule;

import io.realm.Realm;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

/**
 * Starts the local store and builds the Dagger component that every screen injects itself from
 * (see provideInjection in the base classes).
 */
public class MyApplication extends Application {

    @Inject
    OkHttpClient okHttpClient;

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Comes first because Realm must be initialised before any Realm.getDefaultInstance(),
        // which SplashActivity calls in its onCreate.
        Realm.init(this);
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        // Fills okHttpClient from the component just built.
        appComponent.inject(this);
    }

    /**
     * Null until onCreate has run.
     */
    public AppComponent getAppComponent() {
        return appComponent;
    }
}
