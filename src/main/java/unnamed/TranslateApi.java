/*
 * Retrofit declarations for two calls: translation, a form-encoded POST, and the language list, a
 * GET with query parameters. Both return an Observable and send the API key as a parameter. The
 * paths start with "/", so Retrofit resolves them from the host root and drops any path in the
 * base URL.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TranslateApi {
    @FormUrlEncoded
    @POST("/language/translate/v2")
    Observable<TranslateResponse> translate(
            @Field("q") String q,
            @Field("source") String source,
            @Field("target") String target,
            @Field("format") String format,
            @Field("model") String model,
            @Field("key") String key
    );

    @GET("/language/translate/v2/languages")
    Observable<LanguagesResponse> fetchLanguages(
            @Query("target") String target,
            @Query("model") String model,
            @Query("key") String key
    );
}
