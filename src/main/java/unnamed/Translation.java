/*
 * Gson model for one entry of the "translations" array: the translated text and the model name
 * reported for it. The Gson built in ApiFactory does not exclude fields without @Expose, so these
 * fields map through their SerializedName alone.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Translation {
    @SerializedName("translatedText")
    @Expose
    private String translatedText;
    @SerializedName("model")
    @Expose
    private String model;

    public String getTranslatedText() {
        return translatedText;
    }

    public void setTranslatedText(String translatedText) {
        this.translatedText = translatedText;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
