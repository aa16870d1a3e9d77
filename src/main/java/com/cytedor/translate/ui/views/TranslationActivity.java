/*
 * Shows a two-tab screen whose shared frame container holds either the history list or the
 * favorites list. Tapping a tab recolors both tabs and swaps in a new fragment for that list.
 * Lifecycle callbacks are forwarded to AppLifecycle, and an interstitial request is made each time
 * the activity is created. The back image closes the activity.
 */
package com.cytedor.translate.ui.views;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.cytedor.translate.R;
import com.cytedor.translate.ui.fragment.FavoriteFragment;
import com.cytedor.translate.ui.fragment.HistoryFragment;

import unnamed.AppLifecycle;
import unnamed.InterstitialAds;

public class TranslationActivity extends AppCompatActivity {

    private AdView adView;
    /**
     * True between onResume and onPause, false otherwise.
     */
    private boolean resumed;
    private TextView historyTab, favoriteTab;
    private ImageView backButton;

    @Override
    protected void onResume() {
        super.onResume();

        // Each AppLifecycle call runs after the matching super call: resume, pause and destroy.
        AppLifecycle.resume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        AppLifecycle.pause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        // The banner view may never have been set, so it is destroyed only when present, before
        // the activity's own teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        AppLifecycle.destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translation);

        // This runs on every creation, including recreation after a configuration change, before
        // any view is looked up.
        InterstitialAds.showInterstitial(this, 10);

        historyTab = findViewById(R.id.txt_history);
        favoriteTab = findViewById(R.id.txt_favorite);
        backButton = findViewById(R.id.img_back);


        // History is the tab shown first; the tab colors and backgrounds are only set by the click
        // handlers after a tap. Replace drops a list restored after recreation, so one list shows,
        // under the tab the layout marks.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, new HistoryFragment())
                .commit();



        // The handler sets the selected color and background on favorites and the unselected ones
        // on history. It then replaces the container's contents with a fresh FavoriteFragment,
        // even when favorites is already showing.
        favoriteTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favoriteTab.setTextColor(getResources().getColor(R.color.your_trans_selected));
                historyTab.setTextColor(getResources().getColor(R.color.your_trans_unselected));


                favoriteTab.setBackground(getResources().getDrawable(R.drawable.background_selected));
                historyTab.setBackground(getResources().getDrawable(R.drawable.background_unselected));

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame_container, new FavoriteFragment());
                transaction.commit();
            }
        });

        // This mirrors the favorites handler with the roles swapped, so exactly one tab looks
        // selected after any tap.
        historyTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favoriteTab.setTextColor(getResources().getColor(R.color.your_trans_unselected));
                historyTab.setTextColor(getResources().getColor(R.color.your_trans_selected));

                favoriteTab.setBackground(getResources().getDrawable(R.drawable.background_unselected));
                historyTab.setBackground(getResources().getDrawable(R.drawable.background_selected));

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame_container, new HistoryFragment());
                transaction.commit();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment swaps are never added to the back stack, so this closes the whole
                // screen in one step.
                finish();
            }
        });
    }
}
