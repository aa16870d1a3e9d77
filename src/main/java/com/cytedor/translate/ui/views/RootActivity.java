/*
 * Runs the main translation screen, keeping the language pair, text boxes, flags and two speech
 * engines in static fields that the nested RootActions helpers and speech init listeners read
 * directly. Text reaches the screen by typing (Enter or Done), by voice recognition, by camera
 * text recognition or by a language-picker result; each path ends in RootActions.translateInput,
 * which calls translate. When the two codes are equal the text is copied across; otherwise
 * GoogleTranslator is asked and its callbacks show progress, display and speak the first
 * translation, and append it to history. Any change of language is saved through SessionManager
 * and rebuilds both speech engines, so their locales follow the current codes.
 */
package com.cytedor.translate.ui.views;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.appevents.AppEventsLogger;
import com.google.ads.consent.ConsentForm;
import com.google.android.gms.ads.InterstitialAd;
import com.microsoft.appcenter.analytics.Analytics;
import com.cytedor.translate.R;
import com.cytedor.translate.YeahTranslateApplication;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.StartupThread;
import unnamed.AppLifecycle;
import unnamed.HistoryItem;
import unnamed.HistoryGroup;
import unnamed.GoogleTranslator;
import unnamed.LanguagesResponse;
import unnamed.TranslateResponse;
import unnamed.DatabaseHelper;
import unnamed.InterstitialAds;
import unnamed.OcrHelper;
import unnamed.LanguageFlags;
import unnamed.TranslatorUtils;
import unnamed.GuideHelper;
import unnamed.ImageUtils;
import unnamed.LocaleCountryMapper;
import unnamed.SessionManager;
import unnamed.Realm;

/**
 * Views, speech engines and the progress dialog sit in static fields so the static nested classes
 * can reach them without an activity reference; the lint suppression covers the warning about
 * holding views statically.
 */
@SuppressLint("StaticFieldLeak")
public class RootActivity extends AppCompatActivity implements View.OnClickListener {

  private static final String TAG = "MainActivity";
  /**
   * Request code that onRequestPermissionsResult matches to continue into photo capture.
   */
  private static final int CAMERA_PERMISSION_REQUEST = 19;

  /**
   * Last translated string, set in onTranslationResult.
   */
  static String translatedText = "";
  /**
   * fromSpeech speaks in the locale of fromLangCode and toSpeech in that of toLangCode; both are
   * replaced together by initTextToSpeech whenever a language changes.
   */
  static TextToSpeech toSpeech, fromSpeech;
  static ProgressDialog progressDialog;
  private static CircleImageView fromFlag;
  private static CircleImageView toFlag;

  /**
   * The current pair: the names feed the labels and the codes feed the translator, voice input,
   * flags and speech locales. They are loaded by loadDefaultLanguages, changed by the picker
   * results and by swapLanguages, and written back by saveLanguagePrefs.
   */
  private static String toLangName = "";
  private static String toLangCode = "";
  private static String fromLangName = "";
  private static String fromLangCode = "";
  /**
   * speak uses fromSpeech when this is true and toSpeech when false; the code here only ever
   * assigns true, so not(from_active) always routes to the target engine.
   */
  private static boolean from_active = true;
  private static TextView fromLabel;
  private static TextView toText;
  private static TextView toLabel;

  public static EditText fromText;
  public static ImageView fromMicButton;

  public static ImageView swapButton, cameraButton;
  public static DrawerLayout mDrawerLayout;
  public static View leftDrawer;
  /**
   * Set at the start of onCreate; static helpers, listeners and callbacks pass it wherever an
   * activity is needed.
   */
  public static RootActivity instance;

  private AdView adView;

  private ConsentForm consentForm;
  private InterstitialAd interstitialAd;

  private String pendingText = "";

  private ImageView speakFromButton, speakToButton;
  private ImageView leftMenuButton;
  private ImageView clearButton;
  private ImageView myTransButton;
  private ImageView favoriteButton;
  private ImageView downFromButton, downToButton;

  private boolean firstRun = false;

  SharedPreferences prefs = null;

  /**
   * True between onResume and onPause.
   */
  private boolean resumed;
  /**
   * A separate SessionManager made in initViews that receives the fetched language list, unlike
   * the shared getInstance() used for the saved pair.
   */
  private SessionManager languageStore;
  private GoogleTranslator translator;
  /**
   * Created in initViews and cleared in onPause.
   */
  private CompositeDisposable disposables;

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    InterstitialAds.load();
    // Must be assigned before initViews and the RootActions calls below, which reach the activity
    // through this static reference.
    instance = this;

    setContentView(R.layout.activity_root);

    new StartupThread(this).start();

    // Banner built from the placement id in resources at 50dp height, then added to
    // banner_container and loaded.
    adView = new AdView(this, getString(R.string.facebook_banner_id), AdSize.BANNER_HEIGHT_50);

    // Find the Ad Container
    LinearLayout adContainer = findViewById(R.id.banner_container);

    // Add the ad view to your activity layout
    adContainer.addView(adView);

    // Request an ad
    adView.loadAd();

    // The listener only logs load errors and successes; clicks and impressions are ignored.
    adView.setAdListener(new AdListener() {
      @Override
      public void onError(Ad ad, AdError adError) {
        Log.d("RootActivity", adError.toString());
      }

      @Override
      public void onAdLoaded(Ad ad) {
        Log.d("RootActivity", "onAdLoaded");
      }

      @Override
      public void onAdClicked(Ad ad) {
      }

      @Override
      public void onLoggingImpression(Ad ad) {

      }
    });
    InterstitialAds.showInterstitial(instance, 10);

    AppEventsLogger.newLogger(this).logEvent("testEvent");

    // initViews has to run before the calls below: loadDefaultLanguages writes into the labels and
    // text field, updateFlags uses the flag views, and loadLanguages needs the translator created
    // there.
    initViews();

    RootActions.loadDefaultLanguages(instance);
    RootActions.initTextToSpeech(instance);

    RootActions.updateFlags(instance);

    // The language list is fetched only when a connection is reported; without one, languageStore
    // keeps whatever it already holds.
    if (YeahTranslateApplication.isNetworkConnectedStatic()) {
      loadLanguages();
    }

  }

  /**
   * Returns the enabled flag of the installed package; a package that is not installed gives false
   * instead of an exception.
   */
  public static boolean isPackageEnabled(String packageName, PackageManager packageManager) {
    try {
      return packageManager.getApplicationInfo(packageName, 0).enabled;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    AppLifecycle.resume();
    resumed = true;
    // Runs on every resume, but the guide appears only while the stored flag is still unset.
    checkFirstRun();
  }

  @Override
  protected void onPause() {
    super.onPause();
    AppLifecycle.pause();
    resumed = false;
    // A pending translation must not leave the dialog showing over a paused screen; dismissing a
    // dialog that is not showing does nothing.
    progressDialog.dismiss();
    // clear() disposes the current subscriptions but leaves the container usable for later
    // additions, unlike dispose().
    if (disposables != null && !disposables.isDisposed()) {
      disposables.clear();
    }
  }

  @Override
  protected void onDestroy() {
    if (adView != null) {
      adView.destroy();
    }
    translator.clear();
    fromSpeech.shutdown();
    toSpeech.shutdown();
    super.onDestroy();
    AppLifecycle.destroy();
  }

  @Override
  public void onClick(View v) {
    // Dispatches by view id: the source label, its arrow and its flag open the source picker (code
    // 201); the target label, arrow and flag open the target picker (code 202).
    switch (v.getId()) {
      case R.id.swapLanguageBtn:
        swapLanguages();
        break;
      case R.id.toLabel:
        Intent toLangIntent = new Intent(this, MyLanguageActivity.class);
        toLangIntent.putExtra("lang", "to");
        startActivityForResult(toLangIntent, 202);
        break;
      case R.id.fromMic:
        RootActions.startVoiceInput(instance);
        break;
      case R.id.speakFrom:
        RootActions.speak(from_active, fromText.getText().toString());
        break;
      case R.id.speakTo:
        YeahTranslateApplication.getInstance().logFacebookEvent("button_speak_to", LanguageFlags.buildEventParams());
        // Key-Value Logger
        Analytics.trackEvent("button_speak_to");
        // Passing the inverse flag makes speak use the target engine for the translated text.
        RootActions.speak(not(from_active), toText.getText().toString());
        break;
      case R.id.useCameraBtn:
        // With camera permission granted, capture starts at once; otherwise permission is
        // requested, after a toast when the system says a rationale is due, and capture resumes in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
            Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED) {

          if (ActivityCompat.shouldShowRequestPermissionRationale(this,
              Manifest.permission.CAMERA)) {
            Toast.makeText(getApplicationContext(), "Permission denied!",
                Toast.LENGTH_SHORT).show();

            ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);


          } else {

            // No explanation needed, we can request the permission.

            ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
          }
        } else {
          // Camera permission has already been granted
          OcrHelper.dispatchTakePictureIntent(instance);
        }
        break;

      case R.id.img_left_menu:
        toggleDrawer();
        break;

      case R.id.img_my_trans:
        Intent intent = new Intent(RootActivity.this, TranslationActivity.class);
        startActivity(intent);
        break;
      case R.id.btn_clear:
        // Only the source text is cleared; the translation stays on screen.
        fromText.setText("");
        break;
      case R.id.btn_favorite:
        // Marks the newest history entry as a favorite.
        RootActions.addToFavorites(instance);
        break;
      case R.id.fromLabel:
      case R.id.img_down_from:
      case R.id.flagFrom:
        openFromLanguagePicker();
        break;
      case R.id.img_down_to:
      case R.id.flagTo:
        openToLanguagePicker();
        break;

    }
  }

  /**
   * The "lang" extra tells the picker which side is being chosen; its answer arrives in
   * onActivityResult under code 201.
   */
  private void openFromLanguagePicker() {

    Intent fromLangIntent = new Intent(this, MyLanguageActivity.class);
    fromLangIntent.putExtra("lang", "from");
    startActivityForResult(fromLangIntent, 201);
  }

  private void openToLanguagePicker() {
    Intent toLangIntent = new Intent(this, MyLanguageActivity.class);
    toLangIntent.putExtra("lang", "to");
    startActivityForResult(toLangIntent, 202);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {

    // An empty grantResults array means the dialog was cancelled, which takes the denied branch
    // like a refusal.
    switch (requestCode) {
      case CAMERA_PERMISSION_REQUEST:
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

          OcrHelper.dispatchTakePictureIntent(instance);


        } else {
          Toast.makeText(getApplicationContext(), "Permission denied!",
              Toast.LENGTH_SHORT).show();


          // Permission was denied or request was cancelled
        }
        return;
    }
  }

  /**
   * Static helpers acting on the outer static fields; they rely on initViews having assigned the
   * views first.
   */
  public static class RootActions {

    /**
     * Stores both halves of the current pair so that loadDefaultLanguages restores them on the
     * next launch.
     */
    public static void saveLanguagePrefs() {
      SessionManager manager = SessionManager.getInstance();
      manager.setFromLanguage(fromLangCode, fromLangName);
      manager.setToLanguage(toLangCode, toLangName);
    }

    public static void updateLanguageLabels() {
      fromLabel.setText(fromLangName);
      fromText.setHint("Text here to translate");
      toLabel.setText(toLangName);
      // Leaves the field unfocusable until touched; the touch listener in initViews turns
      // focusability in touch mode back on.
      fromText.setFocusable(false);
    }

    /**
     * The string parameters shadow the outer static views. A new history item built from the
     * current pair and both texts is appended to the list of HistoryGroup id 0 inside a database
     * transaction.
     */
    public static void saveTranslation(RootActivity instance, String fromText, String toText) {

      Realm realm = DatabaseHelper.initFromActivity(instance).getDatabase();
      HistoryItem it = new HistoryItem(
          fromLangCode,
          fromLangName,
          fromText,
          toLangCode,
          toLangName,
          toText
      );
      HistoryGroup historyGroup = DatabaseHelper.initFromActivity(instance).findById(HistoryGroup.class, 0);
      realm.beginTransaction();
      historyGroup.getHistoryList().add(it);
      realm.commitTransaction();

    }

    /**
     * Favorites the newest entry, the last one in the list: with three items, index 2. An empty
     * list or an entry that is already a favorite does nothing, so a repeat tap shows no second
     * toast.
     */
    public static void addToFavorites(RootActivity activity) {
      Realm realm = DatabaseHelper.initFromActivity(activity).getDatabase();
      HistoryGroup historyGroup = DatabaseHelper.initFromActivity(activity).findById(HistoryGroup.class, 0);
      if (historyGroup.getHistoryList().size() > 0) {
        HistoryItem item = historyGroup.getHistoryList().get(historyGroup.getHistoryList().size() - 1);
        if (!item.isFavorite()) {
          realm.beginTransaction();
          item.setFavorite(true);
          realm.commitTransaction();
          Toast.makeText(activity, "Saved to favorite", Toast.LENGTH_SHORT).show();
        }
      }
    }

    public static void speak(boolean from_active, String text) {
      // Null or empty text is replaced with a fixed message so the engine always has something to
      // say.
      if (text == null || "".equals(text)) {
        text = from_active ? "Content not available" : "Contenu non disponible";
      }
      if (from_active) {
        // QUEUE_FLUSH drops anything still queued or being spoken by this engine before speaking.
        fromSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
      } else {
        toSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
      }
    }

    public static void loadDefaultLanguages(Activity activity) {
      //default values
      fromLangName = SessionManager.getInstance().getFromLanguageText(activity.getString(R.string.default_from_lang));
      // Each getter is handed the matching default_ string resource alongside the saved value it
      // reads.
      toLangName = SessionManager.getInstance().getToLanguageText(activity.getString(R.string.default_to_lang));
      fromLangCode = SessionManager.getInstance().getFromLanguageCode(activity.getString(R.string.default_from_code));
      toLangCode = SessionManager.getInstance().getToLanguageCode(activity.getString(R.string.default_to_code));
      from_active = true;

      // Refreshes the labels from the names just loaded.
      updateLanguageLabels();
    }

    /**
     * The engines being replaced are shut down first, so their service connections are released.
     */
    public static void initTextToSpeech(Activity activity) {
      // Checking fromSpeech alone is enough because both engines are created together in this
      // method.
      if (fromSpeech != null) {
        fromSpeech.shutdown();
        toSpeech.shutdown();
      }
      // The application context keeps the engines from holding this activity. Each listener reads
      // the language code when its engine finishes starting, so the codes must be updated before
      // this method runs, as swapLanguages and onActivityResult do.
      fromSpeech = new TextToSpeech(activity.getApplicationContext(), new SourceSpeechInitListener());
      toSpeech = new TextToSpeech(activity.getApplicationContext(), new TargetSpeechInitListener());
    }

    public static void updateFlags(Activity activity) {
      // A flag is shown only when the mapper has a country for the language code; otherwise the
      // view is set to GONE and takes no space.
      if (LocaleCountryMapper.hasCountryCode(fromLangCode)) {
        fromFlag.setVisibility(View.VISIBLE);
        fromFlag.setImageDrawable(LanguageFlags.getFlag(activity, fromLangCode));
      } else {
        fromFlag.setVisibility(View.GONE);
      }

      if (LocaleCountryMapper.hasCountryCode(toLangCode)) {
        toFlag.setVisibility(View.VISIBLE);
        toFlag.setImageDrawable(LanguageFlags.getFlag(activity, toLangCode));
      } else {
        toFlag.setVisibility(View.GONE);
      }
    }

    public static void startVoiceInput(Activity activity) {
      try {
        // Free-form recognition in the source language; the result comes back to onActivityResult
        // under code 100.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, fromLangCode);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hi speak something");
        activity.startActivityForResult(intent, 100);
      } catch (ActivityNotFoundException e) {
        try {
          activity.startActivity(
              new Intent(
                  Intent.ACTION_VIEW,
                  Uri.parse("market://details?id=" + "com.google.android.googlequicksearchbox")));
        } catch (android.content.ActivityNotFoundException anfe) {
          activity.startActivity(
              new Intent(
                  Intent.ACTION_VIEW,
                  Uri.parse("https://play.google.com/store/apps/details?id="
                      + "com.google.android.googlequicksearchbox")));
        }
      }
    }

    /**
     * Static counterparts of the private progress methods, with a fixed message instead of the
     * convertingPD resource.
     */
    public static void showProgress() {
      progressDialog.setMessage("Please wait, translating…");
      progressDialog.show();
    }

    public static void hideProgress() {
      progressDialog.dismiss();
    }

    /**
     * The trimmed text is used only to test for emptiness; the untrimmed text is sent. For
     * example, "   " gives the toast, while " hi " with codes en and fr is sent as " hi " with
     * pair "en-fr".
     */
    public static void translateInput(RootActivity instance) {

      TranslatorUtils.hideKeyboardInActivity(instance);
      if (!TextUtils.isEmpty(fromText.getText().toString().trim())) {

        String languagePair = RootActivity.fromLangCode + "-" + RootActivity.toLangCode;
        Log.d("HomeScreen", "onClick:from_lang_code ------  " + languagePair);

        instance.translate(RootActivity.fromText.getText().toString(), languagePair);

      } else {
        Toast.makeText(instance, "Please enter text first", Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * Logs a failed status; success is ignored.
   */
  public void onInit(int status) {
    if (status != TextToSpeech.SUCCESS) {
      Log.e("TTS", "Initialization failed");
    }
  }

  /**
   * Requests the language list, passing "en"; the subscribe and completion callbacks do nothing,
   * results go to onLanguagesLoaded and errors to onTranslationError.
   */
  @SuppressLint("StaticFieldLeak")
  private void loadLanguages() {

    translator.fetchLanguages(
        "en",
        (disposable) -> {
        },
        this::onLanguagesLoaded,
        this::onTranslationError,
        new Action() {
          @Override
          public void run() throws Exception {

          }
        }
    );
  }

  /**
   * A null at any level of the response drops it without a message and leaves the stored list
   * unchanged.
   */
  private void onLanguagesLoaded(LanguagesResponse languagesResponse) {
    if (languagesResponse == null) return;
    if (languagesResponse.getData() == null) return;
    if (languagesResponse.getData().getLanguages() == null) return;
    languageStore.setGgLanguageList(languagesResponse.getData().getLanguages());
  }

  /**
   * Each missing level of the response shows the same error toast and stops; past all four checks
   * the first translation is shown, spoken by the target engine and saved with the current source
   * text.
   */
  private void onTranslationResult(TranslateResponse translateResponse) {
    if (translateResponse == null) {
      Toast.makeText(getApplicationContext(), getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
      return;
    }
    if (translateResponse.getData() == null) {
      Toast.makeText(getApplicationContext(), getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
      return;
    }
    if (translateResponse.getData().getTranslations() == null) {
      Toast.makeText(getApplicationContext(), getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
      return;
    }
    if (translateResponse.getData().getTranslations().get(0) == null) {
      Toast.makeText(getApplicationContext(), getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
      return;
    }

    translatedText = translateResponse.getData().getTranslations().get(0).getTranslatedText();
    LanguageFlags.showText(toText, translatedText);
    RootActions.speak(not(from_active), toText.getText().toString());
    RootActions.saveTranslation(instance, fromText.getText().toString(), translatedText);
  }

  /**
   * After an error the completion callback does not run, so the progress dialog has to be hidden
   * here.
   */
  private void onTranslationError(Throwable throwable) {
    Log.e(TAG, "handleGGError: " + throwable.getLocalizedMessage());
    hideProgress();
    Toast.makeText(getApplicationContext(), getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
  }

  private void showProgress() {
    progressDialog.setMessage(getString(R.string.convertingPD));
    progressDialog.show();
  }

  private void hideProgress() {
    progressDialog.dismiss();
  }

  private static boolean not(boolean val) {
    return !val;
  }

  /**
   * With the same code on both sides no request is made: the source text is copied to the target,
   * spoken, and not saved to history. Otherwise progress shows on subscribe and hides on
   * completion.
   */
  @SuppressLint("StaticFieldLeak")
  public void translate(final String text, String languagePair) {

    if (fromLangCode.equals(toLangCode)) {
      LanguageFlags.showText(toText, text);
      RootActions.speak(not(from_active), toText.getText().toString());
      return;
    }

    translator.translate(
        text,
        fromLangCode,
        toLangCode,
        (disposable) -> showProgress(),
        this::onTranslationResult,
        this::onTranslationError,
        () -> hideProgress()
    );
  }

  /**
   * The null check covers calls made before initViews has assigned the drawer.
   */
  public static void toggleDrawer() {
    if (mDrawerLayout != null) {
      if (mDrawerLayout.isDrawerOpen(leftDrawer)) {
        mDrawerLayout.closeDrawers();
      } else {
        mDrawerLayout.openDrawer(leftDrawer);
      }
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  private void initViews() {

    mDrawerLayout = findViewById(R.id.mainActivityDrawerLayout);

    // Opening or closing keeps the drawer unlocked; slide and state changes are ignored.
    mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
      @Override
      public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

      }

      @Override
      public void onDrawerOpened(@NonNull View drawerView) {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

      }

      @Override
      public void onDrawerClosed(@NonNull View drawerView) {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
      }

      @Override
      public void onDrawerStateChanged(int newState) {

      }
    });

    leftDrawer = findViewById(R.id.leftDrawer);

    fromLabel = findViewById(R.id.fromLabel);
    fromText = findViewById(R.id.fromText);

    fromMicButton = findViewById(R.id.fromMic);
    speakFromButton = findViewById(R.id.speakFrom);

    toLabel = findViewById(R.id.toLabel);
    toText = findViewById(R.id.toText);
    speakToButton = findViewById(R.id.speakTo);
    swapButton = findViewById(R.id.swapLanguageBtn);
    cameraButton = findViewById(R.id.useCameraBtn);
    fromFlag = findViewById(R.id.flagFrom);
    toFlag = findViewById(R.id.flagTo);

    // The dialog, stores and translator are created here, so anything using them must follow
    // initViews.
    progressDialog = new ProgressDialog(this);
    languageStore = new SessionManager();
    disposables = new CompositeDisposable();

    toText.setMovementMethod(new ScrollingMovementMethod());

    leftMenuButton = findViewById(R.id.img_left_menu);
    clearButton = findViewById(R.id.btn_clear);
    myTransButton = findViewById(R.id.img_my_trans);
    favoriteButton = findViewById(R.id.btn_favorite);
    downFromButton = findViewById(R.id.img_down_from);
    downToButton = findViewById(R.id.img_down_to);

    translator = new GoogleTranslator(this);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
      // Enter or the keyboard's Done action starts a translation; returning false lets the default
      // editor handling go on.
      fromText.setOnEditorActionListener((v, actionId, event) -> {
        // this will capture the enter key or the done button on keyboard
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
            || (actionId == EditorInfo.IME_ACTION_DONE)) {
          RootActions.translateInput(instance);
        }
        return false;
      });
    }
    // The first touch restores focus in touch mode that updateLanguageLabels turned off; returning
    // false lets the touch go on to place the cursor and raise the keyboard.
    fromText.setOnTouchListener((v, event) -> {
      fromText.setFocusableInTouchMode(true);
      return false;
    });

    swapButton.setOnClickListener(this);
    fromMicButton.setOnClickListener(this);
    speakFromButton.setOnClickListener(this);
    speakToButton.setOnClickListener(this);
    toText.setOnClickListener(this);
    cameraButton.setOnClickListener(this);
    clearButton.setOnClickListener(this);

    leftMenuButton.setOnClickListener(this);

    myTransButton.setOnClickListener(this);
    favoriteButton.setOnClickListener(this);

    fromLabel.setOnClickListener(this);
    toLabel.setOnClickListener(this);
    fromFlag.setOnClickListener(this);
    downFromButton.setOnClickListener(this);
    downToButton.setOnClickListener(this);
    toFlag.setOnClickListener(this);

  }

  /**
   * Swaps names, codes and both text boxes, so en to fr with "hello" and "bonjour" becomes fr to
   * en with "bonjour" and "hello". Then labels are refreshed, the pair saved, engines rebuilt to
   * pick up their new locales, and flags redrawn.
   */
  private void swapLanguages() {
    String tempname, tempcode;
    tempname = fromLangName;
    fromLangName = toLangName;
    toLangName = tempname;

    tempcode = fromLangCode;
    fromLangCode = toLangCode;
    toLangCode = tempcode;
    String temp_text = toText.getText().toString();

    toText.setText(fromText.getText().toString());
    fromText.setText(temp_text);

    RootActions.updateLanguageLabels();

    RootActions.saveLanguagePrefs();

    RootActions.initTextToSpeech(instance);
    RootActions.updateFlags(instance);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Codes 100 and 123 both carry voice results, of which only the first candidate is used; 201
    // and 202 are picker results, and 203 carries text from the camera screen.
    switch (requestCode) {
      case 100:
      case 123:

        if (resultCode == RESULT_OK && null != data) {
          ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
          fromText.setText(result.get(0));
          RootActions.translateInput(instance);
        }
        break;

      case 201:

        if (resultCode == RESULT_OK && null != data) {
          String setFromLang = data.getStringExtra("selectedLang");
          String selectedLangCode = data.getStringExtra("selectedLangCode");
          Log.d("MainActivity", "onActivityResult: fromLang --- " + setFromLang + selectedLangCode);
          fromLangName = setFromLang;
          fromLangCode = selectedLangCode;
          // A new source language clears both text boxes and sets a hint naming the language.
          from_active = true;
          fromLabel.setText(fromLangName);
          fromText.setHint("Type/Speak " + fromLangName + " here");
          fromText.setText("");
          toText.setText("");

          RootActions.saveLanguagePrefs();
          RootActions.initTextToSpeech(instance);
          RootActions.updateFlags(instance);
        }
        break;

      case 202:

        if (resultCode == RESULT_OK && null != data) {
          String setToLang = data.getStringExtra("selectedLang");
          String selectedLangCode = data.getStringExtra("selectedLangCode");
          Log.d("MainActivity", "onActivityResult: toLang --- " + setToLang + selectedLangCode);
          toLangName = setToLang;
          toLangCode = selectedLangCode;
          toLabel.setText(toLangName);

          toText.setText("");
          // Retranslation happens only when the trimmed source is longer than two characters: "hi"
          // (2) does not trigger it, "hey" (3) does. It uses the new codes, which are already set
          // above.
          if (fromText.getText().toString().trim().length() > 2) {
            RootActions.translateInput(instance);
          }

          RootActions.saveLanguagePrefs();
          RootActions.initTextToSpeech(instance);
          RootActions.updateFlags(instance);
        }
        break;

      case 203:

        if (resultCode == RESULT_OK && null != data) {

          String setText = data.getStringExtra("EXTRA_TEXT_FROM_CAMERA");

          fromText.setText(setText);

          RootActions.translateInput(instance);
        }
        break;
    }

    // A captured photo is decoded from the saved file path, rotated as its file requires, then
    // handed to text recognition. Decoding or rotation errors are printed, and rotation and
    // recognition run only when a bitmap is set.
    if (requestCode == OcrHelper.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
      File image = new File(OcrHelper.currentPhotoPath);
      Bitmap bMap;

      try {
        bMap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(image));
        OcrHelper.capturedBitmap = bMap;

      } catch (IOException e) {
        e.printStackTrace();
      }
      if (OcrHelper.capturedBitmap != null) {
        try {
          OcrHelper.capturedBitmap = ImageUtils.rotateIfRequired(this, OcrHelper.capturedBitmap, Uri.fromFile(image));

          OcrHelper.recognizeText(instance);

        } catch (IOException e) {
          e.printStackTrace();
        }


      }
    }

    // A picked image is only decoded into capturedBitmap; recognition is not started here.
    if (requestCode == 2 && resultCode == RESULT_OK) {
      Uri selectedImage = data.getData();
      try {
        OcrHelper.capturedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

  }

  /**
   * Runs when fromSpeech finishes starting and sets its locale from fromLangCode, such as new
   * Locale("fr"). Missing data, an unsupported language or any exception falls back to Locale.UK;
   * a failed start is only logged.
   */
  public static class SourceSpeechInitListener implements TextToSpeech.OnInitListener {
    SourceSpeechInitListener() {
    }

    @Override
    public void onInit(int status) {
      if (status == TextToSpeech.SUCCESS) {
        try {
          int result = fromSpeech.setLanguage(new Locale(RootActivity.fromLangCode));
          if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            Log.e("error", "This Language is not supported");
            fromSpeech.setLanguage(Locale.UK);
          }
        } catch (Exception e) {
          fromSpeech.setLanguage(Locale.UK);
        }
      } else {
        Log.e("error", "Initialization Failed!");
      }
    }
  }

  /**
   * Mirrors SourceSpeechInitListener for toSpeech and toLangCode, with the same Locale.UK
   * fallback.
   */
  public static class TargetSpeechInitListener implements TextToSpeech.OnInitListener {
    TargetSpeechInitListener() {
    }

    @Override
    public void onInit(int status) {
      if (status == TextToSpeech.SUCCESS) {
        try {
          int result = toSpeech.setLanguage(new Locale(RootActivity.toLangCode));
          if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            Log.e("error", "This Language is not supported");
            toSpeech.setLanguage(Locale.UK);
          }
        } catch (Exception e) {
          toSpeech.setLanguage(Locale.UK);
        }
      } else {
        Log.e("error", "Initilization Failed!");
      }
    }
  }

  public void checkFirstRun() {
    // Reads a private preferences file in which "firstrun" defaults to true.
    prefs = getSharedPreferences("qq", MODE_PRIVATE);
    if (prefs.getBoolean("firstrun", true)) {
      // Do first run stuff here then set 'firstrun' as false
      // using the following line to edit/commit prefs
      firstRun = true;
      GuideHelper.showFromTextGuide(instance);
      // commit writes the false flag at once, so later resumes skip the guide.
      prefs.edit().putBoolean("firstrun", false).commit();
    }
  }
}
