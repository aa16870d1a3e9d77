/*
 * A RecyclerView adapter for the history list that adds multi-select to the favorite and speech
 * actions. The selectedItems list is the state shared by toggleSelection, selectAll,
 * deleteSelectedItems, favoriteSelectedItems and onBindViewHolder, which shades each row by its
 * membership. Selection counts and the end of deletes or batch actions are reported to
 * selectionListener. Deletions wait for confirmation in an AlertDialog. They then remove the item
 * from repository.getHistoryList() and from Realm inside one transaction on the shared realm.
 */
package com.cytedor.translate.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.speech.tts.TextToSpeech;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytedor.translate.R;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.OrderedRealmCollection;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import unnamed.HistoryGroup;
import unnamed.HistoryItem;
import unnamed.LanguageFlags;
import unnamed.LoadListener;
import unnamed.ObjectChangeSet;
import unnamed.Realm;
import unnamed.RealmObjectChangeListener;
import unnamed.RealmRecyclerViewAdapter;

public class HistoryAdapter extends RealmRecyclerViewAdapter<HistoryItem, HistoryAdapter.CardViewHolder> {

    /**
     * Membership is tested with contains, which relies on HistoryItem equality. The contains
     * guards in toggleSelection and selectAll keep each item in the list at most once.
     */
    List<HistoryItem> selectedItems = new ArrayList<>();

    private Realm realm;
    private Context context;
    /**
     * Null before the first speakItem call, and then only the latest engine is kept here.
     */
    TextToSpeech textToSpeech;
    LoadListener selectionListener;
    /**
     * Its history list is where deleted items are removed, alongside deletion from Realm.
     */
    HistoryGroup repository;

    /**
     * Affects only row shading, through bind. toggleSelection and the batch methods do not read
     * it.
     */
    private boolean selectionMode = false;

    public HistoryAdapter(Context context, @NonNull OrderedRealmCollection<HistoryItem> data,HistoryGroup repository,Realm realm,LoadListener selectionListener) {
        super(data, true, false);
        this.realm = realm;
        this.context = context;
        this.selectionListener = selectionListener;
        this.repository=repository;

    }
    public boolean isSelectionMode() {
        return selectionMode;
    }
    /**
     * Switching the mode either way empties the selection, so the count sent to the listener is
     * always 0, and every row is rebound to drop its selection mark.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        selectedItems.clear();
        selectionListener.onSelectionChanged(selectedItems.size());
        notifyDataSetChanged();
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View cardView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_history, viewGroup, false);
        return new CardViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder viewHolder, int i) {
        HistoryItem note = getItem(i);
        // Both flags are passed on every bind, so a recycled row loses any stale shading.
        viewHolder.bind(context,note, i, this.selectionMode
                , this.selectedItems.contains(note));
    }

    /**
     * The flip runs inside a write transaction, and notifyItemChanged rebinds the row so its heart
     * icon matches the new value.
     */
    public void toggleFavorite(int position) {
        HistoryItem note = getItem(position);
        realm.beginTransaction();
        note.setFavorite(!note.isFavorite());
        realm.commitTransaction();
        notifyItemChanged(position);
    }

    /**
     * Flips one item's membership, reports the new count through onSelectionChanged and rebinds
     * that row.
     */
    public void toggleSelection(int position) {
        HistoryItem note = getItem(position);
        if (this.selectedItems.contains(note)) {
            this.selectedItems.remove(note);
        } else {
            this.selectedItems.add(note);
        }
        this.selectionListener.onSelectionChanged(this.selectedItems.size());
        notifyItemChanged(position);
    }

    /**
     * Nothing changes until the positive button is pressed. The item is looked up by position only
     * then, inside onClick.
     */
    public void deleteItem(final int position) {
        final Realm localRealm = realm;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setMessage(R.string.msg_dialog_delete_history)
                .setTitle(R.string.title_dialog_delete_history)
                .setPositiveButton(R.string.btn_delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        HistoryItem note = getItem(position);

                        // Removal from the history list and deleteFromRealm share one transaction, so both
                        // commit together.
                        localRealm.beginTransaction();


                        // The item is removed from the history list while it still exists, and is
                        // only then deleted from Realm.
                        HistoryAdapter.this.repository.getHistoryList().remove(note);
                        note.deleteFromRealm();

                        localRealm.commitTransaction();
                        // The deleted item leaves the selection, and the new count is reported.
                        HistoryAdapter.this.selectedItems.remove(note);
                        HistoryAdapter.this.selectionListener.onSelectionChanged(HistoryAdapter.this.selectedItems.size());
                        // onLoadFinish is called after the updated selection count has been sent.
                        HistoryAdapter.this.selectionListener.onLoadFinish();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void deleteSelectedItems() {
        // With an empty selection, no dialog is shown and no callback fires.
        if (this.selectedItems.size() == 0) {
            return;
        }

        final Realm localRealm = this.realm;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setMessage(R.string.msg_dialog_delete_history)
                .setTitle(R.string.title_dialog_delete_history)
                .setPositiveButton(R.string.btn_delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // All deletions share one transaction. For example, three selected items
                        // produce one begin and one commit.
                        localRealm.beginTransaction();

                        for (HistoryItem note : HistoryAdapter.this.selectedItems) {
                            HistoryAdapter.this.repository.getHistoryList().remove(note);
                            note.deleteFromRealm();                        }

                        localRealm.commitTransaction();
                        // Only onBatchFinish is signalled here. onSelectionChanged is not called
                        // by this path.
                        HistoryAdapter.this.selectionListener.onBatchFinish();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Adds every row not yet selected. For example, with 2 of 5 rows already selected, 3 are added
     * and the listener receives 5. notifyDataSetChanged then reshades all rows.
     */
    public void selectAll() {
        for (int i = 0; i < getItemCount(); i++) {
            HistoryItem note = getItem(i);
            if (!this.selectedItems.contains(note)) {
                this.selectedItems.add(note);
            }
        }
        this.selectionListener.onSelectionChanged(this.selectedItems.size());
        notifyDataSetChanged();
    }
    /**
     * As in FavoriteAdapter: a new engine per call, the previous one shut down, the target
     * language as locale with a US English fallback, and QUEUE_FLUSH.
     */
    public void speakItem(final int position){
        final  HistoryItem item = getItem(position);
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status == TextToSpeech.SUCCESS){
                    int result=textToSpeech.setLanguage(new Locale(item.getToLangCode()));
                    if(result==TextToSpeech.LANG_MISSING_DATA ||
                            result==TextToSpeech.LANG_NOT_SUPPORTED){
                        Log.e("error", "This Language is not supported");
                        textToSpeech.setLanguage(Locale.US);
                    }
                    textToSpeech.speak(item.getToText(),TextToSpeech.QUEUE_FLUSH,null);
                } else
                    Log.e("error", "Initialization Failed!");
            }
        });
    }

    /**
     * Sets each selected item's favorite flag to true rather than toggling it, so items that are
     * already favorites stay favorites.
     */
    public void favoriteSelectedItems() {
        if (this.selectedItems.size() == 0) {
            return;
        }

        for (HistoryItem note : this.selectedItems) {
            // Each item gets its own transaction. For example, four selected items produce four
            // commits.
            realm.beginTransaction();
            note.setFavorite(true);
            realm.commitTransaction();
        }
        // onBatchFinish runs only when the selection was not empty, after every flag is written.
        this.selectionListener.onBatchFinish();

    }


    @SuppressWarnings("WeakerAccess")
    public class CardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgvFromFlag) CircleImageView mImgvFromFlag;
        @BindView(R.id.tvFromText) TextView mTvFromText;
        @BindView(R.id.imgvToFlag) CircleImageView mImgvToFlag;
        @BindView(R.id.tvToText) TextView mTvToText;
        @BindView(R.id.imgvFavorite) ImageView mImgvFavorite;
        @BindView(R.id.imgvSpeech) ImageView mImgvSpeech;

        /**
         * Adapter position from the last bind. The favorite and speech clicks act on
         * getAdapterPosition instead, which follows the row when rows above it are removed.
         */
        int position;

        RealmObjectChangeListener<HistoryItem> changeListener = new RealmObjectChangeListener<HistoryItem>() {
            @Override
            public void onChange(HistoryItem note, @Nullable ObjectChangeSet changeSet) {
                if (changeSet.isDeleted()) {
                    return;
                }

                if (changeSet.isFieldChanged("isFavories")) {
                    if (note.isFavorite()) {
                        mImgvFavorite.setImageResource(R.drawable.ic_love_on);
                    } else {
                        mImgvFavorite.setImageResource(R.drawable.ic_love_no);
                    }
                }
            }
        };

        public CardViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(Context context, HistoryItem item, int position, boolean isSelectionMode
                , boolean isSelected) {
            this.position = position;

            mImgvFromFlag.setImageDrawable(LanguageFlags.getFlag(context, item.getFromLangCode()));
            mImgvToFlag.setImageDrawable(LanguageFlags.getFlag(context, item.getToLangCode()));
            mTvFromText.setText(item.getFromText());
            // The target text is set directly here, whereas FavoriteAdapter passes it through
            // LanguageFlags.setText.
            mTvToText.setText(item.getToText());

            // The heart is set in both branches, so reused holders never show the wrong favorite
            // state.
            if (item.isFavorite()) {
                mImgvFavorite.setImageResource(R.drawable.ic_love_on);
            } else {
                mImgvFavorite.setImageResource(R.drawable.ic_love_no);
            }
            // Likewise, the selection mark is set or cleared on every bind.
            itemView.setBackgroundResource(isSelectionMode && isSelected ? R.color.selected_row : 0);
        }

        @OnClick(R.id.imgvFavorite)
        public void onBtnFavoriteClicked() {
            // Uses the row's index at click time, which can differ from the position stored at
            // bind.
            toggleFavorite(getAdapterPosition());
        }
        @OnClick(R.id.imgvSpeech)
        public void onBtnSpeechClicked() {
            speakItem(getAdapterPosition());

        }
    }
}
