package unnamed;

import com.dorraro.mohit.R;
import com.dorraro.mohit.TheVideoStatusApp;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit on the application's OkHttp client, with Gson and the backend's base URL.
 */
public class RetrofitBuilder {

    public static class Builder {

        public Retrofit build() {
            TheVideoStatusApp app = TheVideoStatusApp.getInstance();
            return new Retrofit.Builder()
                    .baseUrl(app.getString(R.string.base_url))
                    .client(app.getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
    }
}
