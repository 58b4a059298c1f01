/*
 * Loads the saved favorites and display settings into the shared ECSApplication object when the
 * screen is created, then wires each button to another screen or a dialog. Navigation works
 * through fields on that application object, such as current, isFav and favList, which are set
 * just before each startActivity. Each target screen therefore depends on those assignments
 * happening first. The banner ad is loaded only after its container has been laid out, so the
 * container's width can size the ad.
 */
package com.ralberex.ecs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;

public class CoverPageActivity extends Activity {
    private FrameLayout adContainerView;
    LinearLayout coverpageLayout;
    private EditText txtSearch;
    private ImageButton btnSearch;
    private ImageButton ibShare;
    private ImageButton ibSortList;
    private ImageButton ibSettings;
    private ImageButton ibGoto;
    private ImageButton ibGotoPage;
    private ImageButton ibFavItems;
    private ImageButton ibOpenFav;
    private ImageButton btnMoreApps;
    private ImageButton btnRatings;
    private ImageButton btnBookCover;
    private ECSApplication objECSApp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Runs before the layout is set, so a rating dialog may open over this screen. Every
        // onCreate counts as a launch, including recreation of the activity.
        AppRater.app_launched(this);
        setContentView(R.layout.coverpage);

        objECSApp = (ECSApplication) getApplication();

        coverpageLayout = findViewById(R.id.coverpage);

        txtSearch = findViewById(R.id.txtSearch);
        btnSearch = findViewById(R.id.btnSearch);
        ibShare = findViewById(R.id.btnShare);
        ibSortList = findViewById(R.id.btnSortList);
        ibSettings = findViewById(R.id.btnSettings);
        ibGoto = findViewById(R.id.btnGoto);
        ibGotoPage = findViewById(R.id.btnGotoPage);
        ibFavItems = findViewById(R.id.btnFavItems);
        ibOpenFav = findViewById(R.id.btnOpenFav);
        btnMoreApps = findViewById(R.id.btnMoreApps);
        btnRatings = findViewById(R.id.btnRatings);
        btnBookCover = findViewById(R.id.btnBookCover);

        // Call initLoad to fill arrayList.

        initLoad();

        // Keeps the keyboard hidden on entry even though the layout has a search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    private void initLoad() {
        int i = 0;
        // The favorites list is rebuilt from preferences on every creation, replacing any list the
        // application object held.
        objECSApp.arrLstFav = new ArrayList<>();

        SharedPreferences pref = getSharedPreferences("ECSSetting", MODE_PRIVATE);
        // The "ERROR" default marks that no favorites string was saved. The favoritecount value
        // separately gives the size of favList.
        String fav = pref.getString("favorite", "ERROR");
        int favListSize = pref.getInt("favoritecount", 0);
        objECSApp.pageLook = pref.getString("look", "bw");
        // Using the current globalfontSize as the default keeps the application's starting size
        // when none was saved.
        objECSApp.globalfontSize = pref.getInt("size", objECSApp.globalfontSize);

        objECSApp.favList = new int[favListSize];
        // Favorites are integers joined by '#'. For example, "12#40#7" with favoritecount 3 gives
        // arrLstFav [12, 40, 7], the same values in favList, and current 12.
        if (!fav.trim().equals("ERROR")) {
            StringTokenizer stringTokenizer = new StringTokenizer(fav, "#");

            while (stringTokenizer.hasMoreTokens()) {
                Integer favRec = new Integer(stringTokenizer.nextToken());
                objECSApp.arrLstFav.add(favRec);
                objECSApp.favList[i] = favRec;
                // Only the first favorite becomes current here, and callBook(0) later resets
                // current to 0.
                if (i == 0) {
                    objECSApp.current = favRec;
                }
                i++;
            }
        }
        ibSortList.setOnClickListener(view -> actionSortList());
        ibSettings.setOnClickListener(view -> actionSettings());
        ibGoto.setOnClickListener(view -> actionGoto());
        ibGotoPage.setOnClickListener(view -> actionGotoPage());
        ibFavItems.setOnClickListener(view -> actionFavItems());
        ibOpenFav.setOnClickListener(view -> actionOpenFav());
        btnMoreApps.setOnClickListener(v -> openMoreApps());
        btnRatings.setOnClickListener(v -> openRatings());
        btnBookCover.setOnClickListener(v -> callBook(0));
        // Load and initialise ads
        MobileAds.initialize(this, initializationStatus -> {
        });
        // Test device IDs added to the list of RequestConfiguration.Builder.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("71B9BF8B9965C8C5B3E219D27E6C361E",
                        "1168F6CBFFEBBD53A7DFEE20DF1069C9", "TEST_EMULATOR"))
                .build());
        adContainerView = findViewById(R.id.ad_view_container);
        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView.post(this::loadBanner);
        // Tapping the cover layout behaves like the book cover button: it opens ECSActivity with
        // isFav 0 and current 0.
        coverpageLayout.setOnClickListener(v -> callBook(0));
        btnSearch.setOnClickListener(v -> {
            String searchParam = txtSearch.getText().toString();
            // Blank or whitespace-only input only shows a toast. Otherwise isFav is cleared and
            // the trimmed, upper-cased text is sent as SearchParam, so " hymn one " becomes "HYMN
            // ONE".
            if (searchParam.trim().equals("")) {
                Toast.makeText(getApplicationContext(),
                        "Enter search data" + searchParam, Toast.LENGTH_SHORT).show();
            } else {
                objECSApp.isFav = 0;
                Intent searchA = new Intent(objECSApp, SearchList.class);
                searchA.putExtra("SearchParam", searchParam.trim().toUpperCase());
                startActivity(searchA);
            }
        });
        ibShare.setOnClickListener(view -> {
            // Html.fromHtml turns the message markup into styled text, so the line breaks and link
            // become spans rather than raw tags.
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("text/*");
            share.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml("English Christian Song Book application is a collection of Christian Song lyrics. " +
                    "It has 929 songs from all Christian denominations. " +
                    "It is the only application which has huge " +
                    " list of songs. You can add your favorite songs in the favorite list for quick access. <br><br><a href=\"" +
                    "https://play.google.com/store/apps/details?id=com.ralberex.ecs\">" +
                    "Click here to download the application</a><br><br>With Warn Regards<br>SongBook Team<br>Contact: contact@songbook.example" +
                    "<br><a href=\"www.songbook.example\">www.songbook.example</a>"));
            startActivity(Intent.createChooser(share, "Share using"));
        });
    }

    private void openMoreApps() {
        Intent moreApp = new Intent(this, OtherApps.class);
        startActivity(moreApp);
    }

    private void openRatings() {
        try {
            // The market: scheme needs an installed store app. When no activity handles it,
            // ActivityNotFoundException is caught and the same listing opens as a web page.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));

        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * A fav of 1 opens ECSActivity only if favList has entries, and otherwise shows a toast. Any
     * other value always opens ECSActivity. A value of 0 also resets current to 0.
     */
    private void callBook(int fav) {
        objECSApp.isFav = fav;

        if (fav == 0) {
            objECSApp.current = 0;
        }

        if ((objECSApp.favList == null || objECSApp.favList.length == 0)) {
            if (fav == 1) {
                Toast.makeText(getApplicationContext(),
                        "No Favorite is available. Go to Settings or Open All Songs", Toast.LENGTH_SHORT).show();
            } else {
                Intent ecsactivity = new Intent(this, ECSActivity.class);
                startActivity(ecsactivity);

            }
        } else {
            Intent ecsactivity = new Intent(this, ECSActivity.class);
            startActivity(ecsactivity);
        }
    }

    private void actionSortList() {
        objECSApp.isFav = 0;
        startActivity(new Intent(this, ExpandViewActivity.class));
    }

    private void actionSettings() {
        Intent settings = new Intent(this, ECSSetting.class);
        settings.putExtra("From", 0);
        startActivity(settings);
    }

    private void actionGoto() {
        objECSApp.isFav = 0;
        startActivity(new Intent(this, ChapterList.class));
    }

    /**
     * Asks for a 1-based song number and opens ECSActivity at the matching 0-based index. Invalid
     * entries show a toast at the top and leave the dialog open for another try.
     */
    private void actionGotoPage() {
        final Dialog dialogpg = new Dialog(this);

        dialogpg.setContentView(R.layout.gotopagedialog);
        dialogpg.setTitle("Select Song Number");

        Button btnentercatno = dialogpg
                .findViewById(R.id.btnentercatno);
        Button btncancel = dialogpg.findViewById(R.id.btncancel);
        btnentercatno.setOnClickListener(v -> {
            TextView txtgotocat = dialogpg.findViewById(R.id.txtgotocat);

            String c = txtgotocat.getText().toString();
            int cat = 1;
            if (c == null || c.trim().equals("")) {
                Toast toast = Toast.makeText(getApplicationContext(),
                        "Enter song from 1 to " + objECSApp.headingSize, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP, 0, 0);
                toast.show();
            } else {
                // Text that is not a whole number in int range counts as 0, out of range below.
                try {
                    cat = Integer.parseInt(c);
                } catch (NumberFormatException e) {
                    cat = 0;
                }

                // The valid range is 1 to headingSize inclusive. If headingSize were 100, then 100
                // is accepted while 0 and 101 are rejected.
                if (cat < 1 || cat > objECSApp.headingSize) {
                    Toast toast = Toast.makeText(getApplicationContext(),
                            "Enter song from 1 to " + objECSApp.headingSize, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 0, 0);
                    toast.show();

                } else {
                    // Entering 5 sets current to 4. isFav is cleared for this path, and the dialog
                    // closes only on success.
                    objECSApp.current = cat - 1;
                    objECSApp.isFav = 0;
                    Intent ecsactivity = new Intent(objECSApp, ECSActivity.class);
                    startActivity(ecsactivity);
                    dialogpg.dismiss();
                }
            }
        });
        // Cancel closes the dialog without changing current or isFav.
        btncancel.setOnClickListener(v -> dialogpg.dismiss());
        dialogpg.show();
    }

    private void actionFavItems() {
        startActivity(new Intent(this, FavoriteActivity.class));
    }

    private void actionOpenFav() {
        // Sets isFav to 1 before opening the favorites list, whereas actionSortList and actionGoto
        // clear it.
        objECSApp.isFav = 1;
        startActivity(new Intent(this, FavChapterList.class));
    }

    /**
     * Builds a fresh AdView on each call and swaps it into the container, dropping any earlier
     * banner. The unit id and size are set before loadAd, as the ads library requires.
     */
    private void loadBanner() {
        // Create a new ad view.
        AdView adView = new AdView(this);
        adView.setAdUnitId(objECSApp.AD_UNIT_ID);

        // Replace ad container with new ad view.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // Calculate the width and height of the ad view.
        AdSize adSize = getAdSize();

        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Include the collapsible parameter.
        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");
        AdRequest adRequest =
                new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
        // Load an ad into the ad view.
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Calculate the width of the device screen (which is also the ad width)
        // and convert it to dp units.
        float density = outMetrics.density;

        // getWidth is 0 before layout, and in that case the full screen width is used instead.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp and truncates, so 1080 px at density 2.75 gives 392.7, which
        // becomes 392 dp.
        int adWidth = (int) (adWidthPixels / density);

        // Return the adaptive ad size
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
