package com.welnetro.openchats.interfaces;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit instance for the web service. Its address is the system property
 * openchats.base_url, which runs and tests point at their own server.
 */
public class ApiClient {
    public static final String DEFAULT_BASE_URL = "http://chatserver.example/webservices/";
    private static Retrofit retrofit;

    public static String getBaseUrl() {
        return System.getProperty("openchats.base_url", DEFAULT_BASE_URL);
    }

    public static Retrofit getClient() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(getBaseUrl())) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
