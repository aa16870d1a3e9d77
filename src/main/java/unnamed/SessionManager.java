/*
 * Stores the chosen source and target languages and the fetched language list in the "session"
 * shared preferences of the application. Each getter takes the default it should return when the
 * key is missing. The language list is kept as one JSON string written by Gson and read back into
 * a list of Language objects.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.cytedor.translate.YeahTranslateApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the chosen source and target languages and the fetched language list across starts, in
 * the application's shared preferences; every instance reaches the same store.
 */
public class SessionManager {
    private static final String PREFS_NAME = "session";
    private static final String FROM_CODE = "from_code";
    private static final String FROM_NAME = "from_name";
    private static final String TO_CODE = "to_code";
    private static final String TO_NAME = "to_name";
    private static final String LANGUAGES = "gg_languages";

    public static SessionManager getInstance() {
        // A new object on each call carries no state of its own, because every read and write goes
        // through the same preferences file.
        return new SessionManager();
    }

    private SharedPreferences prefs() {
        // It goes through the application instance rather than a caller's context, so any caller
        // reaches the same file.
        return YeahTranslateApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setFromLanguage(String code, String name) {
        // Code and name are written in one edit, so they change together. apply updates memory at
        // once and writes to disk in the background.
        prefs().edit().putString(FROM_CODE, code).putString(FROM_NAME, name).apply();
    }

    public void setToLanguage(String code, String name) {
        prefs().edit().putString(TO_CODE, code).putString(TO_NAME, name).apply();
    }

    public String getFromLanguageText(String defaultValue) {
        return prefs().getString(FROM_NAME, defaultValue);
    }

    public String getToLanguageText(String defaultValue) {
        return prefs().getString(TO_NAME, defaultValue);
    }

    public String getFromLanguageCode(String defaultValue) {
        return prefs().getString(FROM_CODE, defaultValue);
    }

    public String getToLanguageCode(String defaultValue) {
        return prefs().getString(TO_CODE, defaultValue);
    }

    public void setGgLanguageList(List<Language> languages) {
        // The whole list is replaced on each call.
        prefs().edit().putString(LANGUAGES, new Gson().toJson(languages)).apply();
    }

    /** The last fetched list, or an empty one before the first fetch. */
    public List<Language> getGgLanguageList() {
        String json = prefs().getString(LANGUAGES, null);
        if (json == null) {
            return new ArrayList<>();
        }
        // The TypeToken keeps the element type, so the result holds Language objects.
        return new Gson().fromJson(json, new TypeToken<ArrayList<Language>>() {}.getType());
    }
}
