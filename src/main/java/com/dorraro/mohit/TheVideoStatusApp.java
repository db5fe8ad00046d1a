/*
 * Application class that keeps a static reference to itself and builds a shared OkHttpClient and
 * Retrofit on first use. onCreate stores the instance before running AppInitializer and the erb
 * builder chain, so getInstance returns null only before onCreate has run. After the first call,
 * each getter returns the same object it built.
 */
package com.dorraro.mohit;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.v4.util.ArrayMap;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import unnamed.AppInitializer;
import unnamed.HttpConfig;
import unnamed.RetrofitBuilder;
import unnamed.erb;

public class TheVideoStatusApp extends Application {

    private static TheVideoStatusApp instance;
    private OkHttpClient okHttpClient;
    private Retrofit retrofit;

    public static TheVideoStatusApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other setup, so code run from AppInitializer.init can already call
        // getInstance.
        instance = this;
        AppInitializer.init(this);

        erb.b(this)
                .a(false)
                .a(erb.l.Notification)
                .b(true)
                .a();
    }

    public OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            HttpConfig.Builder httpConfigBuilder = new HttpConfig.Builder();
            // Every request gets a JSON content type and "Connection: close" by default, and
            // connect and read timeouts are each 60 seconds.
            ArrayMap<String, String> defaultHeaders = new ArrayMap<>();
            defaultHeaders.put("Content-Type", "application/json");
            defaultHeaders.put("Connection", "close");
            httpConfigBuilder.headers(defaultHeaders);
            okHttpClient = httpConfigBuilder.connectTimeout(60L, TimeUnit.SECONDS).hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // Hostname checks go to the platform's default HTTPS hostname verifier.
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            }).configure().readTimeout(60L, TimeUnit.SECONDS).build();
        }
        return okHttpClient;
    }

    public Retrofit getRetrofit() {
        if (retrofit == null) {
            // Built on the first call; later calls return this same instance.
            retrofit = new RetrofitBuilder.Builder().build();
        }
        return retrofit;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so the secondary dex files are installed before
        // any application code needs their classes.
        MultiDex.install(this);
    }
}
