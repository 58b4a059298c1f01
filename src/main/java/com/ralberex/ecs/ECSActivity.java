/*
 * Displays one song read from a raw text resource and moves to the previous or next song, or
 * leaves for settings or the cover. The song index and favorites state live in the shared
 * ECSApplication. step changes current (and currentFav in favorites mode), and showSong rereads
 * and redraws from it. Colours and size come from the application's pageLook and globalfontSize.
 * The ad container holds a network banner when online, or one of the app's own images when
 * offline.
 */
package com.ralberex.ecs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.DataInputStream;
import java.util.ArrayList;

/**
 * The song page. It shows song objECSApp.current from the raw "song" resources, steps through all
 * songs or, in favorites mode (isFav 1), through favList only.
 */
public class ECSActivity extends Activity {

    private FrameLayout adContainerView;
    private TextView txtSong;
    private ECSApplication objECSApp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.ecspage);
        objECSApp = (ECSApplication) getApplication();

        txtSong = findViewById(R.id.txtSong);
        adContainerView = findViewById(R.id.ad_view_container);
        // Both buttons only pass a direction. The wrapping, and the choice between all songs and
        // favorites only, happen in step.
        findViewById(R.id.btnPrevious).setOnClickListener(v -> step(-1));
        findViewById(R.id.btnNext).setOnClickListener(v -> step(1));
        findViewById(R.id.btnSettings).setOnClickListener(v -> {
            // ECSSetting starts a new song page in the new size and look when saved.
            finish();
            Intent settings = new Intent(this, ECSSetting.class);
            settings.putExtra("From", 1);
            startActivity(settings);
        });
        findViewById(R.id.btnHome).setOnClickListener(v -> {
            finish();
            startActivity(new Intent(objECSApp, CoverPageActivity.class));
        });

        if (objECSApp.isOnline()) {
            // Posting runs loadBanner after the container has been laid out, so getAdSize can
            // usually read its real width.
            adContainerView.post(this::loadBanner);
        }
        showSong();
    }

    /**
     * Moves by d songs, wrapping round at both ends.
     */
    private void step(int d) {
        if (objECSApp.isFav == 1) {
            int size = objECSApp.favList.length;
            // Adding size before the modulo keeps the result non-negative when stepping back from
            // the first favorite. With three favorites and currentFav 0, (0 - 1 + 3) % 3 = 2, the
            // last favorite. current is then set from favList, so it holds a song index, not a
            // favorite position.
            objECSApp.currentFav = (objECSApp.currentFav + d + size) % size;
            objECSApp.current = objECSApp.favList[objECSApp.currentFav];
        } else {
            // The same wrap runs over all headingSize songs. With 12 songs, stepping forward from
            // index 11 gives (11 + 1 + 12) % 12 = 0.
            objECSApp.current = (objECSApp.current + d + objECSApp.headingSize) % objECSApp.headingSize;
        }
        showSong();
    }

    private void showSong() {
        StringBuilder text = new StringBuilder();
        try {
            // Index current maps to the raw resource named with current + 1, so index 0 reads
            // song1.
            int id = getResources().getIdentifier("song" + (objECSApp.current + 1), "raw", getPackageName());
            DataInputStream source = new DataInputStream(getResources().openRawResource(id));
            String strLine;
            // readLine drops each line end, so '\n' is appended back to keep the song's line
            // breaks.
            while ((strLine = source.readLine()) != null) {
                text.append(strLine).append('\n');
            }
            source.close();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),
                    "System Error. Sorry for inconvenience", Toast.LENGTH_SHORT).show();
        }
        String song = text.toString();
        // Each marked heading takes two "##" tokens, four characters.
        int headingCount = (song.length() - song.replace("##", "").length()) / 4;

        // pageLook is trimmed and compared with the wb string resource. Any other value gives
        // black text on white.
        boolean whiteOnBlack = objECSApp.pageLook.trim().equals(getString(R.string.wb));
        txtSong.setTextColor(whiteOnBlack ? Color.WHITE : Color.BLACK);
        txtSong.setBackgroundColor(whiteOnBlack ? Color.BLACK : Color.WHITE);
        txtSong.setTextSize(objECSApp.globalfontSize);
        objECSApp.changeTextFormat(txtSong, song, "##", headingCount, objECSApp.descriptionOption);

        // showLocalAd runs on every redraw, so each step offline calls getAdToDisplay again and
        // replaces the image.
        if (!objECSApp.isOnline()) {
            showLocalAd();
        }
    }

    /**
     * Offline, the next of the app's own ads stands where the banner would.
     */
    private void showLocalAd() {
        // Entry 0 is a drawable name and entry 1 the address opened when the image is tapped.
        ArrayList<String> ad = objECSApp.getAdToDisplay();
        ImageView adImage = new ImageView(this);
        adImage.setImageResource(getResources().getIdentifier(ad.get(0), "drawable", getPackageName()));
        adImage.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.get(1)))));
        // The previous image is removed first, so the container holds only the latest one.
        adContainerView.removeAllViews();
        adContainerView.addView(adImage, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    private void loadBanner() {
        AdView adView = new AdView(this);
        adView.setAdUnitId(objECSApp.AD_UNIT_ID);
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        adView.setAdSize(getAdSize());

        Bundle extras = new Bundle();
        // The collapsible extra set to bottom requests a collapsible banner anchored at the bottom
        // edge.
        extras.putString("collapsible", "bottom");
        adView.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
    }

    private AdSize getAdSize() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        float adWidthPixels = adContainerView.getWidth();
        // Before layout the width is 0, so the full screen width is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // The width is converted from pixels to density-independent units, which the adaptive size
        // expects. For example, 1080 pixels at density 2.75 gives 392.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (adWidthPixels / outMetrics.density));
    }
}
