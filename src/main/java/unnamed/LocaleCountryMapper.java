package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a language code to the country whose flag stands for it.
 */
public final class LocaleCountryMapper {
    private static final Map<String, String> COUNTRIES = new HashMap<>();

    static {
        COUNTRIES.put("en", "gb");
        COUNTRIES.put("fr", "fr");
        COUNTRIES.put("es", "es");
        COUNTRIES.put("de", "de");
    }

    private LocaleCountryMapper() {
    }

    public static boolean hasCountryCode(String languageCode) {
        return getCountryCode(languageCode) != null;
    }

    /** The country code, or null for a language with no flag. */
    public static String getCountryCode(String languageCode) {
        return languageCode == null ? null : COUNTRIES.get(languageCode.toLowerCase());
    }
}
