package unnamed;

/**
 * Accessors for a history group record: an id, a title and the list of its history items.
 */
public interface HistoryGroupRealmInterface {

    int getIdValue();

    String getTitleValue();

    RealmList getHistoryListValue();

    void setIdValue(int _id);

    void setTitleValue(String _title);

    void setHistoryListValue(RealmList _historyList);
}
