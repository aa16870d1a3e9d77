/*
 * Builds the Retrofit client behind TranslateApi: an OkHttp client with 10-second connect and read
 * timeouts, a lenient Gson converter, and an RxJava 2 call adapter so the interface methods can
 * return Observable. The base URL comes from a system property and falls back to
 * GoogleTranslator.BASE_URL. Each call builds a new client, and GoogleTranslator calls it once per
 * instance.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiFactory {
    /** System property that points the client at another server; GoogleTranslator.BASE_URL by default. */
    public static final String BASE_URL_SETTING = "translate.api.url";

    public static TranslateApi createApi() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE makes the interceptor log nothing; raise it to HEADERS or BODY to see
        // requests and responses.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder okhttpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS);

        okhttpClientBuilder.addInterceptor(httpLoggingInterceptor);

        OkHttpClient okhttpClient = okhttpClientBuilder.build();

        // Lenient parsing accepts slightly malformed JSON instead of failing the call.
        GsonBuilder builder = new GsonBuilder().setLenient();
        Gson gson = builder.create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_SETTING, GoogleTranslator.BASE_URL))
                .client(okhttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofit.create(TranslateApi.class);
    }
}
