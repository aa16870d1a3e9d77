/*
 * Realm model for a stored translation with its source text, result, language code, position and
 * id. The public accessors give those meanings, but storage goes through SettingRealmInterface
 * methods with setting-style names, which read and write the fields.
 */
package unnamed;

public class TranslationRecord extends RealmObject implements SettingRealmInterface {
    private String originalText;
    private String translatedText;
    private String languageCode;
    private int position;
    private int id;

    /**
     * The strings stay null and the ints stay 0 until the setters fill them.
     */
    public TranslationRecord() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).injectContext();
        }
    }

    /**
     * Name mapping: id uses IdValue, original text uses SettingKey, translated text uses
     * SettingStringValues, position uses SettingIntValues, language code uses SettingOptionString.
     * Keep both sides matched when renaming.
     */
    public int getId() {
        return getIdValue();
    }

    public void setId(int id) {
        setIdValue(id);
    }

    public String getOriginalText() {
        return getSettingKey();
    }

    public void setOriginalText(String originalText) {
        setSettingKey(originalText);
    }

    public String getTranslatedText() {
        return getSettingStringValues();
    }

    public void setTranslatedText(String translatedText) {
        setSettingStringValues(translatedText);
    }

    public int getPosition() {
        return getSettingIntValues();
    }

    public void setPosition(int position) {
        setSettingIntValues(position);
    }

    public String getLanguageCode() {
        return getSettingOptionString();
    }

    public void setLanguageCode(String languageCode) {
        setSettingOptionString(languageCode);
    }

    /**
     * Each interface method from here down touches exactly one field, and the public accessors
     * above only forward to them.
     */
    @Override
    public int getIdValue() {
        return this.id;
    }

    @Override
    public String getSettingKey() {
        return this.originalText;
    }

    @Override
    public String getSettingStringValues() {
        return this.translatedText;
    }

    @Override
    public int getSettingIntValues() {
        return this.position;
    }

    @Override
    public String getSettingOptionString() {
        return this.languageCode;
    }

    @Override
    public void setIdValue(int id) {
        this.id = id;
    }

    @Override
    public void setSettingKey(String __settingKey) {
        this.originalText = __settingKey;
    }

    @Override
    public void setSettingStringValues(String __settingStringValues) {
        this.translatedText = __settingStringValues;
    }

    @Override
    public void setSettingIntValues(int __settingIntValues) {
        this.position = __settingIntValues;
    }

    @Override
    public void setSettingOptionString(String __settingOptionString) {
        this.languageCode = __settingOptionString;
    }
}
