/*
 * Shows a filterable list of languages in a RecyclerView, each row with the language name and a
 * flag looked up by its code. Rows are bound from filteredLanguages, the list the caller passed
 * in. LanguageFilter matches names against allLanguages, then overwrites filteredLanguages with
 * the matches and notifies the view. A row click reports its adapter position to the listener set
 * with setOnItemClickListener, and getLanguage turns that position back into a Language.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.cytedor.translate.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * allLanguages is a copy made at construction and is the source for every filter pass.
     * filteredLanguages is the caller's own list; published filter results clear and refill it.
     */
    private List<Language> filteredLanguages, allLanguages = new ArrayList<>();
    private HashMap<String, Integer> languageIndexes;
    private Context context;
    /**
     * The field is static so the static LanguageViewHolder can read it. It is read at click time,
     * so a listener set after rows exist still applies.
     */
    private static OnItemClickListener itemClickListener;
    private LanguageFilter languageFilter;


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates LanguageViewHolder.
        bindLanguage((LanguageViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createLanguageViewHolder(parent, viewType);
    }

    public LanguageAdapter(Context context, List<Language> languages, HashMap<String, Integer> indexes) {
        this.context = context;
        this.filteredLanguages = languages;
        // Items the caller adds to its list later show until the next filter pass, which rebuilds
        // the list from this copy without them.
        allLanguages.addAll(filteredLanguages);
        this.languageIndexes = indexes;
        this.languageFilter = new LanguageFilter(this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public Filter getFilter() {
        return languageFilter;
    }

    @NonNull
    public LanguageViewHolder createLanguageViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lang, parent, false);
        return new LanguageViewHolder(v);
    }

    public void bindLanguage(@NonNull LanguageViewHolder holder, int position) {
        Language language = filteredLanguages.get(position);
        holder.mTextView.setText(language.getName());
        holder.flagImage.setImageDrawable(LanguageFlags.getFlag(context, language.getLanguage()));
    }

    @Override
    public int getItemCount() {
        return filteredLanguages == null ? 0 : filteredLanguages.size();
    }

    public Language getLanguage(int position) {
        // Positions out of range, such as -1 from getAdapterPosition, fall back to the first
        // language. On an empty list, get(0) throws IndexOutOfBoundsException.
        return 0 <= position && position < filteredLanguages.size() ? filteredLanguages.get(position): filteredLanguages.get(0);
    }

    public static class LanguageViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public CircleImageView flagImage;


        public LanguageViewHolder(View v) {
            super(v);
            mTextView = v.findViewById(R.id.txtName);
            flagImage = v.findViewById(R.id.img_frag);
            itemView.setOnClickListener((View view) -> {
                            if (itemClickListener != null) {
                                // getAdapterPosition accounts for pending updates and can return
                                // -1 while a row is being removed.
                                itemClickListener.onItemClick(view, getAdapterPosition());
                            }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class LanguageFilter extends Filter {

        private LanguageAdapter adapter;

        private LanguageFilter(LanguageAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs on a worker thread, so matches go to a new list, not the one shown. An empty
            // constraint restores the full list. The constraint must not be null.
            final List<Language> matches = new ArrayList<>();
            final FilterResults results = new FilterResults();

            if (constraint.length() == 0) {
                matches.addAll(allLanguages);
            } else {
                // Matching is a case-insensitive substring test on the trimmed pattern: " Eng"
                // becomes "eng" and matches "English". A constraint of only spaces trims to "",
                // which every name contains, so it keeps every language.
                final String filterPattern = constraint.toString().toLowerCase().trim();
                for (Language language : allLanguages) {
                    if (language.getName().toLowerCase().contains(filterPattern)) {
                        matches.add(language);
                    }
                }
            }
            Log.d("Count Number ", ""+matches.size());
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            System.out.println("Count Number 2 " + ((List<Language>) results.values).size());
            // On the UI thread: the shown list takes the matches, then the list is told.
            filteredLanguages.clear();
            // Because filteredLanguages is the caller's own list, the caller sees its contents
            // replaced too.
            filteredLanguages.addAll((List<Language>) results.values);
            adapter.notifyDataSetChanged();
        }
    }
}
