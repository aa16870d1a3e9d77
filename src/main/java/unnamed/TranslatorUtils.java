/*
 * Hides the soft keyboard for an activity. The window token comes from the focused view, or from
 * the window's decor view when nothing has focus.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Small screen helpers for the translator.
 */
public final class TranslatorUtils {
    private TranslatorUtils() {
    }

    public static void hideKeyboardInActivity(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view still supplies a token for this window.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
