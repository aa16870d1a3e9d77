/*
 * Wires one FavoriteAdapter.CardViewHolder to the views of an inflated row, in ButterKnife's
 * generated-binder form. The constructor looks up each required view by id in source, casts it to
 * the declared type and stores it in the holder. The favorite and speech images also get debounced
 * click listeners that call the holder's onBtnFavoriteClicked and onBtnSpeechClicked. unbind
 * undoes all of this, and it may run only once per binding.
 */
package com.cytedor.translate.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytedor.translate.R;

import de.hdodenhof.circleimageview.CircleImageView;


public class FavoriteAdapter$CardViewHolder_ViewBinding implements Unbinder {
  private FavoriteAdapter.CardViewHolder target;

  /**
   * Kept only so that unbind can remove the listener placed on the favorite image. speechView
   * serves the same purpose for the speech image.
   */
  private View favoriteView;

  private View speechView;

  @UiThread
  public FavoriteAdapter$CardViewHolder_ViewBinding(final FavoriteAdapter.CardViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mImgvFromFlag = Utils.findRequiredViewAsType(source, R.id.imgvFromFlag, "field 'mImgvFromFlag'", CircleImageView.class);
    target.mTvFromText = Utils.findRequiredViewAsType(source, R.id.tvFromText, "field 'mTvFromText'", TextView.class);
    target.mImgvToFlag = Utils.findRequiredViewAsType(source, R.id.imgvToFlag, "field 'mImgvToFlag'", CircleImageView.class);
    target.mTvToText = Utils.findRequiredViewAsType(source, R.id.tvToText, "field 'mTvToText'", TextView.class);
    // The description names both the field and the click method, and it goes into the exception
    // message if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.imgvFavorite, "field 'mImgvFavorite' and method 'onBtnFavoriteClicked'");
    target.mImgvFavorite = Utils.castView(view, R.id.imgvFavorite, "field 'mImgvFavorite'", ImageView.class);
    favoriteView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // rapid double tap calls onBtnFavoriteClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnFavoriteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgvSpeech, "field 'mImgvSpeech' and method 'onBtnSpeechClicked'");
    target.mImgvSpeech = Utils.castView(view, R.id.imgvSpeech, "field 'mImgvSpeech'", ImageView.class);
    speechView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnSpeechClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteAdapter.CardViewHolder target = this.target;
    // A null target marks the binding as already cleared, so a second unbind throws instead of
    // touching released fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgvFromFlag = null;
    target.mTvFromText = null;
    target.mImgvToFlag = null;
    target.mTvToText = null;
    target.mImgvFavorite = null;
    target.mImgvSpeech = null;

    // Removing the listeners stops later clicks on these views from reaching a holder whose fields
    // are now null.
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    speechView.setOnClickListener(null);
    speechView = null;
  }
}
