package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.cytedor.translate.R;
import com.cytedor.translate.YeahTranslateApplication;

/**
 * Flags for language codes, and the small text and analytics helpers the screens share.
 */
public final class LanguageFlags {
    private LanguageFlags() {
    }

    /** The flag drawable of the language's country, or null when it has none. */
    public static Drawable getFlag(Context context, String languageCode) {
        String country = LocaleCountryMapper.getCountryCode(languageCode);
        int id = country == null ? 0
                : context.getResources().getIdentifier("flag_" + country, "drawable", context.getPackageName());
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }

    /** Shows a translation: the view becomes visible with the text. */
    public static void showText(TextView view, String text) {
        view.setVisibility(View.VISIBLE);
        setText(view, text);
    }

    public static void setText(TextView view, String text) {
        view.setText(text);
    }

    /** The current language pair, sent with analytics events; the defaults are the main screen's. */
    public static Bundle buildEventParams() {
        SessionManager session = SessionManager.getInstance();
        Context context = YeahTranslateApplication.getInstance();
        Bundle params = new Bundle();
        params.putString("from_lang", session.getFromLanguageCode(context.getString(R.string.default_from_code)));
        params.putString("to_lang", session.getToLanguageCode(context.getString(R.string.default_to_code)));
        return params;
    }
}
