package unnamed;

/**
 * Accessors for a history entry record: one long, six strings, two flags and the HistoryGroups
 * that own it, which have a getter but no setter.
 */
public interface HistoryItemRealmInterface {

    long getLongValue();

    String getFirstString();

    String getSecondString();

    String getThirdString();

    String getFourthString();

    String getFifthString();

    String getSixthString();

    boolean isFirstFlag();

    boolean isSecondFlag();

    RealmResults<HistoryGroup> getHistoryOwners();

    void setLongValue(long _long_value);

    void setFirstFlag(boolean _first);

    void setSecondFlag(boolean _second);

    void setFirstString(String _first_s);

    void setSecondString(String _second_s);

    void setThirdString(String _third_s);

    void setFourthString(String _fourth_s);

    void setFifthString(String _fifth_s);

    void setSixthString(String _sixth_s);
}
