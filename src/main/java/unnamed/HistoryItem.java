/*
 * Realm model for one saved translation, keyed by its creation time in milliseconds, with favorite
 * and pinned flags and a back-link to the groups whose historyList contains it. The public
 * accessors use language and text names, but they go through HistoryItemRealmInterface methods
 * named by position (first to sixth string, first and second flag, long value). Those methods
 * write fields whose names differ from what they hold. Constructors set every field through that
 * layer.
 */
package unnamed;

import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;

public class HistoryItem extends RealmObject implements HistoryItemRealmInterface {
    /**
     * Each constructor sets the key from System.currentTimeMillis, so two items made in the same
     * millisecond get the same key; setTimestamp and updateTimestamp change it.
     */
    @PrimaryKey
    private long timestamp; // Primary key
    /**
     * Holds the first string, which is the source language code returned by getFromLangCode.
     */
    private String sourceText;
    /**
     * Holds the second string, which is the source language name.
     */
    private String translatedText;
    /**
     * Holds the third string, which is the target language code.
     */
    private String sourceLanguage;
    /**
     * Holds the fourth string, which is the target language name.
     */
    private String targetLanguage;
    /**
     * Holds the fifth string, which is the source text returned by getFromText.
     */
    private String model;
    /**
     * Holds the sixth string, which is the translated text returned by getToText.
     */
    private String note;

    /**
     * The first flag, read by isFavorite.
     */
    private boolean favorite;
    /**
     * The second flag, read by isPinned.
     */
    private boolean pinned;

    /**
     * Filled from the groups that list this item in historyList; every constructor here sets it to
     * null.
     */
    @LinkingObjects("historyList")
    private RealmResults<HistoryGroup> historyOwners;

    public HistoryItem() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).injectContext();
        }
        // Defaults are both flags false and all six strings empty rather than null.
        setFirstFlag(false);
        setSecondFlag(false);
        setHistoryOwners(null);
        setFirstString("");
        setSecondString("");
        setFifthString("");
        setThirdString("");
        setFourthString("");
        setSixthString("");
        setLongValue(System.currentTimeMillis());
    }

    /**
     * Arguments map to storage as follows: source language code to the first string, its name to
     * the second, source text to the fifth, target language code to the third, its name to the
     * fourth, translated text to the sixth. The source text is the third argument but the fifth
     * string. The stored fields keep their schema names.
     */
    public HistoryItem(String fromLangCode,
                       String fromLangName,
                       String fromText,
                       String toLangCode,
                       String toLangName,
                       String toText) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).injectContext();
        }
        setFirstFlag(false);
        setSecondFlag(false);
        setHistoryOwners(null);
        setFirstString(fromLangCode);
        setSecondString(fromLangName);
        setFifthString(fromText);
        setThirdString(toLangCode);
        setFourthString(toLangName);
        setSixthString(toText);
        setLongValue(System.currentTimeMillis());
    }

    public HistoryItem(String fromLangCode,
                       String fromLangName,
                       String fromText,
                       String toLangCode,
                       String toLangName,
                       String toText,
                       boolean favorite) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).injectContext();
        }
        setFirstFlag(false);
        setSecondFlag(false);
        setHistoryOwners(null);
        setFirstString(fromLangCode);
        setSecondString(fromLangName);
        setFifthString(fromText);
        setThirdString(toLangCode);
        setFourthString(toLangName);
        setSixthString(toText);
        setLongValue(System.currentTimeMillis());
        // This overrides the false set above, so the item keeps the favorite argument.
        setFirstFlag(favorite);
    }

    public String getFromLangCode() {
        return getFirstString();
    }

    public void setFromLangCode(String fromLangCode) {
        setFirstString(fromLangCode);
    }

    public String getFromLangName() {
        return getSecondString();
    }

    public void setFromLangName(String fromLangName) {
        setSecondString(fromLangName);
    }

    public String getToLangCode() {
        return getThirdString();
    }

    public void setToLangCode(String toLangCode) {
        setThirdString(toLangCode);
    }

    public String getToLangName() {
        return getFourthString();
    }

    public void setToLangName(String toLangName) {
        setFourthString(toLangName);
    }

    public String getFromText() {
        return getFifthString();
    }

    public void setFromText(String fromText) {
        setFifthString(fromText);
    }

    public String getToText() {
        return getSixthString();
    }

    public void setToText(String toText) {
        setSixthString(toText);
    }

    public boolean isFavorite() {
        return isFirstFlag();
    }

    public void setFavorite(boolean favorite) {
        setFirstFlag(favorite);
    }

    public long getTimestamp() {
        return getLongValue();
    }

    public void setTimestamp(long timestamp) {
        setLongValue(timestamp);
    }

    public void updateTimestamp() {
        setLongValue(System.currentTimeMillis());
    }

    /**
     * Returns the first owning group, and throws NullPointerException while the owners are still
     * the null that the constructors leave.
     */
    public HistoryGroup getFirstHistory() {
        return getHistoryOwners().first();
    }

    public boolean isPinned() {
        return isSecondFlag();
    }

    public void setPinned(boolean isPinned) {
        setSecondFlag(isPinned);
    }

    @Override
    public long getLongValue() {
        return this.timestamp;
    }

    @Override
    public String getFirstString() {
        return this.sourceText;
    }

    @Override
    public String getSecondString() {
        return this.translatedText;
    }

    @Override
    public String getThirdString() {
        return this.sourceLanguage;
    }

    @Override
    public String getFourthString() {
        return this.targetLanguage;
    }

    @Override
    public String getFifthString() {
        return this.model;
    }

    @Override
    public String getSixthString() {
        return this.note;
    }

    @Override
    public boolean isFirstFlag() {
        return this.favorite;
    }

    @Override
    public boolean isSecondFlag() {
        return this.pinned;
    }

    @Override
    public RealmResults<HistoryGroup> getHistoryOwners() {
        return this.historyOwners;
    }

    @Override
    public void setLongValue(long __longValue) {
        this.timestamp = __longValue;
    }

    @Override
    public void setFirstString(String __firstString) {
        this.sourceText = __firstString;
    }

    @Override
    public void setSecondString(String __secondString) {
        this.translatedText = __secondString;
    }

    @Override
    public void setThirdString(String __thirdString) {
        this.sourceLanguage = __thirdString;
    }

    @Override
    public void setFourthString(String __fourthString) {
        this.targetLanguage = __fourthString;
    }

    @Override
    public void setFifthString(String __fifthString) {
        this.model = __fifthString;
    }

    @Override
    public void setSixthString(String __sixthString) {
        this.note = __sixthString;
    }

    @Override
    public void setFirstFlag(boolean __firstFlag) {
        this.favorite = __firstFlag;
    }

    @Override
    public void setSecondFlag(boolean __secondFlag) {
        this.pinned = __secondFlag;
    }

    public void setHistoryOwners(RealmResults<HistoryGroup> historyOwners) {
        this.historyOwners = historyOwners;
    }
}
