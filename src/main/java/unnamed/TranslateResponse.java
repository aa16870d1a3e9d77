/*
 * Gson model for the top level of a translate response, whose "data" key wraps a TranslationData
 * holding the translations list.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TranslateResponse {
    @SerializedName("data")
    @Expose
    private TranslationData data;

    public TranslationData getData() {
        return data;
    }

    public void setData(TranslationData data) {
        this.data = data;
    }
}
