/*
 * A RecyclerView adapter that shows Realm HistoryItem rows for the favorites list. Each row is
 * inflated from item_history, and its CardViewHolder is filled by ButterKnife through the
 * generated binding class. The holder's bind method paints the flags, texts and heart icon.
 * Tapping the heart calls toggleFavorite, which flips the stored flag inside a write transaction
 * on the shared realm and rebinds the row. Tapping the speaker calls speakItem, which reads the
 * target text aloud through the adapter's single TextToSpeech field.
 */
package com.cytedor.translate.adapter;

import android.content.Context;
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

import java.util.Locale;

import javax.annotation.Nullable;

import unnamed.HistoryItem;
import unnamed.LanguageFlags;
import unnamed.ObjectChangeSet;
import unnamed.Realm;
import unnamed.RealmObjectChangeListener;
import unnamed.RealmRecyclerViewAdapter;

public class FavoriteAdapter extends RealmRecyclerViewAdapter<HistoryItem, FavoriteAdapter.CardViewHolder> {


    /**
     * toggleFavorite wraps each setFavorite call in beginTransaction and commitTransaction on this
     * instance.
     */
    private Realm realm;
    private Context context;
    /**
     * Null until the first speakItem call, and afterwards it holds only the most recently created
     * engine.
     */
    private TextToSpeech textToSpeech;


    public FavoriteAdapter(Context context, @NonNull OrderedRealmCollection<HistoryItem> data,Realm realm) {
        super(data, true, false);
        this.realm = realm;
        this.context = context;

    }

    @Override
    public FavoriteAdapter.CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        View cardView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_history, viewGroup, false);
        return new CardViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(@NonNull FavoriteAdapter.CardViewHolder viewHolder, int i) {
        // The item is read fresh for each bind, so a recycled holder always shows the data at
        // position i.
        HistoryItem note = getItem(i);
        viewHolder.bind(context,note, i);
    }

   /**
    * Example: a favorite item (true) becomes false after the commit. notifyItemChanged then
    * triggers onBindViewHolder, which redraws the heart as ic_love_no.
    */
   public void toggleFavorite(int position) {
        HistoryItem note = getItem(position);
        realm.beginTransaction();
        note.setFavorite(!note.isFavorite());
        realm.commitTransaction();
        notifyItemChanged(position);
    }

    /**
     * Each call creates a new engine and shuts down the previous one; speech starts only in onInit,
     * after initialization reports success.
     */
    public void speakItem(final int position){
        // Declared final so the asynchronous onInit callback reads the item that was tapped.
        final HistoryItem item = getItem(position);
        if (textToSpeech != null) {
            // shutdown releases the earlier engine before its field is replaced by the new one.
            textToSpeech.shutdown();
        }
        textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status == TextToSpeech.SUCCESS){
                    // The item's target language code becomes the locale; missing or unsupported
                    // voice data falls back to US English.
                    int result=textToSpeech.setLanguage(new Locale(item.getToLangCode()));
                    if(result==TextToSpeech.LANG_MISSING_DATA ||
                            result==TextToSpeech.LANG_NOT_SUPPORTED){
                        Log.e("error", "This Language is not supported");
                        textToSpeech.setLanguage(Locale.US);
                    }
                    // QUEUE_FLUSH drops anything the engine still has queued, so only this item's
                    // text is spoken.
                    textToSpeech.speak(item.getToText(),TextToSpeech.QUEUE_FLUSH,null);
                } else
                    Log.e("error", "Initialization Failed!");
            }
        });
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
         * Adapter position captured at the last bind. The click handlers act on getAdapterPosition
         * instead, which follows the row when rows above it leave the list.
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
            // Fills the @BindView fields and wires the @OnClick handlers through the matching
            // generated binding class.
            ButterKnife.bind(this, view);
        }

        /**
         * Each view is set on every bind because holders are reused for different items.
         */
        public void bind(Context context, HistoryItem item, int position) {
            this.position = position;

            mImgvFromFlag.setImageDrawable(LanguageFlags.getFlag(context, item.getFromLangCode()));
            mImgvToFlag.setImageDrawable(LanguageFlags.getFlag(context, item.getToLangCode()));
            mTvFromText.setText(item.getFromText());

            // The target text goes through LanguageFlags.setText, while the source text is set
            // directly.
            LanguageFlags.setText(mTvToText, item.getToText());


            // Both branches set the icon, so a recycled row never keeps the previous item's heart
            // state.
            if (item.isFavorite()) {
                mImgvFavorite.setImageResource(R.drawable.ic_love_on);
            } else {
                mImgvFavorite.setImageResource(R.drawable.ic_love_no);
            }
        }

        @OnClick(R.id.imgvFavorite)
        public void onBtnFavoriteClicked() {
            // getAdapterPosition gives the row's current index at click time, which may differ
            // from the stored position.
            toggleFavorite(getAdapterPosition());
        }
        @OnClick(R.id.imgvSpeech)
        public void onBtnSpeechClicked() {
            speakItem(getAdapterPosition());

        }


    }
}
