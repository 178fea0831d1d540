/*
 * Declares the backend calls made through a Retrofit client: a GET that reads one setting by its
 * key, and a form-encoded POST that sends the messaging token, a generated token and a flag.
 */
package api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** The store's backend. */
public interface ApiService {
    @GET("api/settings/{key}")
    Call<Object> getSetting(@Path("key") String key);

    @FormUrlEncoded
    @POST("api/fcm-token")
    Call<Object> sendFcmToken(@Field("fcm_token") String fcmToken, @Field("generated_token") String generatedToken, @Field("flag") boolean flag);
}
