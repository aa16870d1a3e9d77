/*
 * Realm model for a named group of history entries, keyed by an integer id. The public getters and
 * setters forward to the HistoryGroupRealmInterface methods, which read and write the fields.
 * HistoryItem links back to its groups through historyList.
 */
package unnamed;

import io.realm.annotations.PrimaryKey;

public class HistoryGroup extends RealmObject implements HistoryGroupRealmInterface {
    private RealmList<HistoryItem> historyList;
    @PrimaryKey
    private int id;
    private String title;

    public HistoryGroup() {
        // Proxy instances get their context injected before any setter runs.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).injectContext();
        }
        // Every group built with this constructor gets id 0, so two of them share the primary key.
        setIdValue(0);
        setTitleValue("History(Default)");
    }

    public HistoryGroup(int id, String title) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).injectContext();
        }
        setIdValue(id);
        setTitleValue(title);
    }

    public int getId() {
        return getIdValue();
    }

    public void setId(int id) {
        setIdValue(id);
    }

    public String getTitle() {
        return getTitleValue();
    }

    public void setTitle(String title) {
        setTitleValue(title);
    }

    public RealmList<HistoryItem> getHistoryList() {
        return getHistoryListValue();
    }

    public void setHistoryList(RealmList<HistoryItem> historyList) {
        setHistoryListValue(historyList);
    }

    @Override
    public int getIdValue() {
        return this.id;
    }

    @Override
    public String getTitleValue() {
        return this.title;
    }

    @Override
    public RealmList getHistoryListValue() {
        return this.historyList;
    }

    @Override
    public void setHistoryListValue(RealmList __historyList) {
        this.historyList = __historyList;
    }

    @Override
    public void setIdValue(int __id) {
        this.id = __id;
    }

    @Override
    public void setTitleValue(String __title) {
        this.title = __title;
    }
}
