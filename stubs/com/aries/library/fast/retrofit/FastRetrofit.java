package com.aries.library.fast.retrofit;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Stand-in for FastLib's FastRetrofit: one Retrofit over the base URL and OkHttp client that the
 * app sets, with the app's converters before Gson and RxJava 2 call adapters.
 */
public class FastRetrofit {
    private static final FastRetrofit sInstance = new FastRetrofit();
    private final List<Converter.Factory> mConverterFactories = new ArrayList<>();
    private String mBaseUrl;
    private OkHttpClient mClient;
    private Retrofit mRetrofit;

    public static FastRetrofit getInstance() {
        return sInstance;
    }

    public FastRetrofit setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
        mRetrofit = null;
        return this;
    }

    public FastRetrofit setClient(OkHttpClient client) {
        mClient = client;
        mRetrofit = null;
        return this;
    }

    public FastRetrofit addConverterFactory(Converter.Factory factory) {
        mConverterFactories.add(factory);
        mRetrofit = null;
        return this;
    }

    public synchronized <T> T createService(Class<T> apiService) {
        if (mRetrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder().baseUrl(mBaseUrl).client(mClient);
            for (Converter.Factory factory : mConverterFactories) {
                builder.addConverterFactory(factory);
            }
            mRetrofit = builder.addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return mRetrofit.create(apiService);
    }
}
