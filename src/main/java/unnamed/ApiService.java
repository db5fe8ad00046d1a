/*
 * Retrofit interface for the backend: a GET returning the ad ids and a POST sending a registration
 * as JSON body.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The backend's calls.
 */
public interface ApiService {

    @GET("ad_ids")
    Call<AdIdResponse> getAdIds();

    @POST("register_device")
    Call<RegisterResponse> registerDevice(@Body RegisterRequest registerRequest);
}
