package unnamed;

import android.content.Context;

import com.cytedor.translate.R;

/**
 * Runs translation requests and language-list requests. Each request's subscription is added to
 * disposables.
 */
public class GoogleTranslator {

    public static final String BASE_URL = "https://translation.googleapis.com"; // Google API base URL
    public static final String MODEL = "nmt"; // Neural Machine Translation (NMT)
    public static final String FORMAT = "text"; // Tell the API that the string we want to translate is text
    public static final String ERROR_TAG = "translate_google_error";

    private dtv disposables; // Holds the Rx subscriptions
    private TranslateApi api; // TranslateApi instance
    private Context context;

    /**
     * Each instance builds its own API client.
     */
    public GoogleTranslator(Context context) {
        this.context = context;
        disposables = new dtv();
        api = ApiFactory.createApi();
    }

    /**
     * Sends the text with the fixed format and model constants. The key is read from string
     * resources on every call. Callbacks fire on subscribe, on the response, on error and on
     * completion.
     */
    public void translate(String originalText,
                          String sourceLanguage,
                          String targetLanguage,
                          final dur<? super dtw> onSubscribe,
                          final dur<? super TranslateResponse> onNext,
                          final dur<? super java.lang.Throwable> onError,
                          final dul onComplete) {
        // The subscription returned by the chain is stored in disposables.
        disposables.d(api.translate(
                                originalText,
                                sourceLanguage,
                                targetLanguage,
                                FORMAT,
                                MODEL,
                                context.getString(R.string.google_api_key))
                                .t(ety.aqC())
                                .s(dtr.amn())
                                .z(onSubscribe)
                                .x(onComplete)
                                .b(onNext, onError)
        );
    }

    /**
     * Same setup as translate, but with no format field.
     */
    public void fetchLanguages(String targetLanguage,
                               final dur<? super dtw> onSubscribe,
                               final dur<? super LanguagesResponse> onNext,
                               final dur<? super java.lang.Throwable> onError,
                               final dul onComplete) {
        disposables.d(api.fetchLanguages(
                        targetLanguage,
                        MODEL,
                        context.getString(R.string.google_api_key))
                        .t(ety.aqC())
                        .s(dtr.amn())
                        .z(onSubscribe)
                        .x(onComplete)
                        .b(onNext, onError)
        );
    }
}
