package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the languages response: the language code and its display name.
 */
public class Language {
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("name")
    @Expose
    private String name;

    public String getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }
}
