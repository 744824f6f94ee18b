package com.bridatix.wallet.retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetroClient {
    /**
     * Builds a new client on every call, so the base URL property is read at that moment. Retrofit
     * rejects a base URL that doesn't end in "/".
     */
    public static ApiService getApiService() {
        return new Retrofit.Builder()
                // The system property "wallet.api.url" points the app at another server.
                .baseUrl(System.getProperty("wallet.api.url", "http://localhost:8080/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                // Replies reach the presenters on the main thread.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiService.class);
    }
}
