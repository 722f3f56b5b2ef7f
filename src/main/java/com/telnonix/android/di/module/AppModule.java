/*
 * Builds the networking chain in dependency order: Gson and OkHttpClient feed Retrofit, and
 * Retrofit creates the ApiFactory implementation. Each @Singleton provider is built once per
 * component, and the preferences and database factory are provided alongside.
 */
package com.telnonix.android.di.module;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telnonix.android.data.local.DatabaseFactory;
import com.telnonix.android.data.remote.ApiFactory;
import com.telnonix.android.utils.AppPref;
import com.telnonix.android.utils.Constants;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Application-wide objects: the backend client (Gson, OkHttp, Retrofit on Constants.BASE_URL,
 * ApiFactory), the preferences and the database factory.
 */
@Module
public class AppModule {
    /**
     * Needed only to obtain the preferences.
     */
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Gson provideGson() {
        // Only fields marked @Expose are serialized or parsed; every other field of a model is
        // ignored in requests and responses.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient() {
        return new OkHttpClient.Builder().build();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(Gson gson, OkHttpClient okHttpClient) {
        // The Gson converter uses the @Expose-only instance above, and the RxJava2 adapter lets
        // ApiFactory methods return RxJava2 types.
        return new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    ApiFactory provideApi(Retrofit retrofit) {
        // Retrofit builds the interface's implementation at runtime from its annotations.
        return retrofit.create(ApiFactory.class);
    }

    @Provides
    @Singleton
    AppPref providePreference() {
        return AppPref.getInstance(application);
    }

    @Provides
    @Singleton
    DatabaseFactory provideDatabaseFactory() {
        return new DatabaseFactory();
    }
}
