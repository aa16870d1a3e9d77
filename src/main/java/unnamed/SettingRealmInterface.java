/*
 * Accessors for a setting record: an int id, a key string, a values string, an option string and
 * an int value, each with a getter and a setter.
 */
package unnamed;

public interface SettingRealmInterface {

    int getIdValue();

    String getSettingKey();

    String getSettingStringValues();

    String getSettingOptionString();

    int getSettingIntValues();

    void setIdValue(int id);

    void setSettingIntValues(int setting_int_values);

    void setSettingKey(String setting_key);

    void setSettingStringValues(String setting_string_values);

    void setSettingOptionString(String setting_option_string);
}
