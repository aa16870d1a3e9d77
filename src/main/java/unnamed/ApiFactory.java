package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the translation API client: OkHttp, lenient Gson and BASE_URL.
 */
public class ApiFactory {
    public static TranslateApi createApi() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // At level NONE the interceptor is attached but logs nothing.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder okhttpClientBuilder = new OkHttpClient.Builder()
                .ax(10, TimeUnit.SECONDS)
                .aw(10, TimeUnit.SECONDS);

        okhttpClientBuilder.a(httpLoggingInterceptor);

        OkHttpClient okhttpClient = okhttpClientBuilder.build();

        // Lenient parsing accepts slightly malformed JSON that strict Gson would reject.
        GsonBuilder builder = new GsonBuilder().setLenient();
        Gson gson = builder.create();

        // BASE_URL has no path, so the absolute endpoint paths in TranslateApi are used as given.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(GoogleTranslator.BASE_URL)
                .client(okhttpClient)
                .a(gai.aSw())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofit.create(TranslateApi.class);
    }
}
