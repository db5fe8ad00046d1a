/*
 * Wraps one OkHttp builder: each setter applies a setting to it and returns this for chaining, and
 * configure hands back the same builder for the caller to finish. Headers go through an
 * interceptor rather than per call.
 */
package unnamed;

import android.support.v4.util.ArrayMap;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Collects the HTTP settings shared by every request and hands them on as an OkHttp builder.
 */
public class HttpConfig {

    public static class Builder {

        private final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        /**
         * The headers are added to every request the client sends.
         */
        public Builder headers(final ArrayMap<String, String> headers) {
            // The map is read on every request, so the entries it holds when a request is sent are
            // the ones added; header replaces any value the request already had under that name.
            clientBuilder.addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request.Builder request = chain.request().newBuilder();
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        request.header(header.getKey(), header.getValue());
                    }
                    return chain.proceed(request.build());
                }
            });
            return this;
        }

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            clientBuilder.connectTimeout(timeout, unit);
            return this;
        }

        public Builder hostnameVerifier(HostnameVerifier hostnameVerifier) {
            clientBuilder.hostnameVerifier(hostnameVerifier);
            return this;
        }

        /**
         * Returns the builder itself, not a built client, so more settings can follow before
         * build.
         */
        public OkHttpClient.Builder configure() {
            return clientBuilder;
        }
    }
}
