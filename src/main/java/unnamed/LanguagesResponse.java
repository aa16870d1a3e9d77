/*
 * Gson model for the top level of the languages response, whose "data" key wraps a LanguageList.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LanguagesResponse {
    @SerializedName("data")
    @Expose
    private LanguageList data;

    public LanguageList getData() {
        return data;
    }

    public void setData(LanguageList data) {
        this.data = data;
    }
}
