/*
 * Feeds a list of BrowserActionItem entries to a list-style menu, one row per item with its title
 * and an optional icon. getView reuses a recycled row when given one. It keeps the row's child
 * views in an ItemViewHolder stored as the row's tag, so findViewById runs only when a row is
 * first inflated.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.customtabs.R;
import androidx.browser.browseractions.BrowserActionItem;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

class BrowserActionsAdapter extends BaseAdapter {
    private final List<BrowserActionItem> items;
    private final Context mContext;

    static class ItemViewHolder {
        TextView textView;
        ImageView mIcon;

        private ItemViewHolder() {
        }
    }

    BrowserActionsAdapter(List<BrowserActionItem> items, Context context) {
        this.items = items;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the position, not the item, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        BrowserActionItem item = items.get(position);
        View resultView;

        // A null convertView means there is no recycled row, so a new one is inflated and its
        // holder is attached with setTag; the else branch reads it back.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            resultView = inflater.inflate(R.layout.browser_actions_context_menu_row, null);
            holder = new ItemViewHolder();
            holder.mIcon = resultView.findViewById(R.id.browser_actions_menu_item_icon);
            holder.textView = resultView.findViewById(R.id.browser_actions_menu_item_text);
            resultView.setTag(holder);
        } else {
            resultView = convertView;
            holder = (ItemViewHolder) resultView.getTag();
        }
        holder.textView.setText(item.getTitle());
        // Icon id 0 means no icon, and the image is cleared so a recycled row does not keep the
        // previous item's icon.
        if (item.getIconId() != 0) {
            Drawable icon =
                    ResourcesCompat.getDrawable(mContext.getResources(), item.getIconId(), null);
            holder.mIcon.setImageDrawable(icon);
        } else {
            holder.mIcon.setImageDrawable(null);
        }

        return resultView;
    }
}
