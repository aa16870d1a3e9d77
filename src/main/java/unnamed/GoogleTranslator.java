/*
 * Sends translation and language-list requests through TranslateApi and hands the results to
 * caller callbacks. Each call runs the request on the io scheduler and delivers onNext, onError
 * and onComplete on the Android main thread. It also adds the subscription to one shared
 * CompositeDisposable, so clear cancels every request started since the last clear. The API key is
 * read from string resources on each call.
 */
package unnamed;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.cytedor.translate.R;

public class GoogleTranslator {

    public static final String BASE_URL = "https://translation.googleapis.com"; // Google API base URL
    public static final String MODEL = "nmt"; // Neural Machine Translation (NMT)
    public static final String FORMAT = "text"; // Tell the API that the string we want to translate is text
    public static final String ERROR_TAG = "translate_google_error";

    private CompositeDisposable disposables; // Holds the Rx subscriptions
    private TranslateApi api; // TranslateApi instance
    private Context context;

    public GoogleTranslator(Context context) {
        this.context = context;
        disposables = new CompositeDisposable();
        api = ApiFactory.createApi();
    }

    public void translate(String originalText,
                          String sourceLanguage,
                          String targetLanguage,
                          final Consumer<? super Disposable> onSubscribe,
                          final Consumer<? super TranslateResponse> onNext,
                          final Consumer<? super java.lang.Throwable> onError,
                          final Action onComplete) {
        // onSubscribe runs as soon as subscribe is called, before the request starts, so it suits
        // showing a loading state. onComplete follows onNext on success but does not run after
        // onError.
        disposables.add(api.translate(
                                originalText,
                                sourceLanguage,
                                targetLanguage,
                                FORMAT,
                                MODEL,
                                context.getString(R.string.google_api_key))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe(onSubscribe)
                                .doOnComplete(onComplete)
                                .subscribe(onNext, onError)
        );
    }

    /**
     * Same pipeline as translate, with targetLanguage sent as the target query parameter.
     */
    public void fetchLanguages(String targetLanguage,
                               final Consumer<? super Disposable> onSubscribe,
                               final Consumer<? super LanguagesResponse> onNext,
                               final Consumer<? super java.lang.Throwable> onError,
                               final Action onComplete) {
        disposables.add(api.fetchLanguages(
                        targetLanguage,
                        MODEL,
                        context.getString(R.string.google_api_key))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(onSubscribe)
                        .doOnComplete(onComplete)
                        .subscribe(onNext, onError)
        );
    }

    /**
     * Cancels the requests still running; their callbacks no longer fire.
     */
    public void clear() {
        // Clearing disposes the held subscriptions but, unlike dispose, leaves the container
        // usable, so later translate and fetchLanguages calls still work.
        disposables.clear();
    }
}
