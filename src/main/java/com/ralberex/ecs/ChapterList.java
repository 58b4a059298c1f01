package com.ralberex.ecs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists every song heading from the raw "heading" resource. Tapping a row opens that song in
 * ECSActivity.
 */
public class ChapterList extends Activity {

    private FrameLayout adContainerView;
    // Heading Data
    private HeadingRow[] heading;
    private ECSApplication objECSApp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Call Parent onCreate
        super.onCreate(savedInstanceState);
        // Keep the screen on while this activity is visible
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Set layout to activity
        setContentView(R.layout.chapterlist);
        // Initialise data items for Listview and store that data in the application
        // scope
        initLoad();
    }

    // Java method to populate items to Listview and Application objects
    private void initLoad() {
        // Create objects for each UI control of the screen
        ListView mainListView = findViewById(R.id.mainListView);
        ImageButton ibHome = findViewById(R.id.btnHome);
        // get application context
        objECSApp = (ECSApplication) getApplication();
        // sets ListView on item click listener
        mainListView.setOnItemClickListener((adapterView, view, i, l) -> {
            // The tapped row index is zero-based and is stored in application state for the next
            // screen.
            objECSApp.current = i;
            // Finishing before startActivity keeps this list off the back stack.
            finish();
            // Going to ECSActivity screen on list item click
            Intent iECS = new Intent(objECSApp, ECSActivity.class);
            startActivity(iECS);
        });
        // sets ImageButton on click listener
        ibHome.setOnClickListener(view -> {
            // Finishing here too keeps the list off the back stack when going home.
            finish();
            // Going back to the main screen on Home button click
            Intent coverpg = new Intent(objECSApp, CoverPageActivity.class);
            startActivity(coverpg);
        });
        // creates InputStream object to read raw file
        try {
            InputStream inStrm = getResources().openRawResource(R.raw.heading);
            // Call a readFileData instance to get contents of the file
            heading = readFileData(inStrm);
        } catch (Exception e) {
            // A read failure is reported with a toast, and the list is left empty.
            heading = new HeadingRow[0];
            Toast.makeText(getApplicationContext(),
                    "System Error. Sorry for inconvenience", Toast.LENGTH_SHORT).show();
        }
        // fill array list with heading data
        ArrayList<HeadingRow> headingList = new ArrayList<>(Arrays.asList(heading));
        // The rows show HeadingRow names.
        ListAdapter listAdapter = new HeadingArrayAdapter(this, headingList,
                objECSApp.arrLstFav);
        mainListView.setAdapter(listAdapter);
        // Load and initialise ads
        MobileAds.initialize(this, initializationStatus -> {
        });
        // Test device IDs added to the list of RequestConfiguration.Builder.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("71B78AEF46AA421FB2C40EFAC87D0F3E",
                        "11749588821FC6DDA02EFF9BC4BA01AC", "TEST_EMULATOR"))
                .build());
        adContainerView = findViewById(R.id.ad_view_container);
        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView.post(this::loadBanner);
    }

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
        // This network extra asks for a collapsible banner anchored at the bottom.
        extras.putString("collapsible", "bottom");
        AdRequest adRequest =
                new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
        // Load an ad into the ad view.
        adView.loadAd(adRequest);
    }

    /**
     * Converts the container width from pixels to dp for an adaptive banner. For example, 1080 px
     * at density 2.75 gives 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Calculate the width of the device screen (which is also the ad width)
        // and convert it to dp units.
        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            // Before layout the width reads 0, so the full screen width is used instead.
            adWidthPixels = outMetrics.widthPixels;
        }

        // The cast truncates, so 392.7 dp becomes 392.
        int adWidth = (int) (adWidthPixels / density);

        // Return the adaptive ad size
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    // java method to read file contents and populate
    // them to heading array
    private HeadingRow[] readFileData(InputStream fileName) throws IOException {
        // creates array to hold data
        HeadingRow[] data = new HeadingRow[objECSApp.headingSize];
        // Convert InputStream to DataInputStream for further read operations
        DataInputStream source = new DataInputStream(fileName);
        String strLine;
        // index to read data here index holds data array pointer
        int i = 0;
        // Read lines until end of file
        try {
            while ((strLine = source.readLine()) != null) {
                // adds data line by line to variable
                HeadingRow rowItem = new HeadingRow(i, strLine, false);
                // adds line of data to data array
                data[i++] = rowItem;
            }
        } finally {
            // close Data Input Stream
            source.close();
            // close Input Stream
            fileName.close();
        }
        // return heading data
        return data;
    }

    /* Class defines each line of heading data as three column array */
    private static class HeadingRow {
        private int position;
        private String name;
        private boolean checked;

        // Constructor fills each column value
        public HeadingRow(int position, String name, boolean checked) {
            this.position = position;
            this.name = name;
            this.checked = checked;
        }

        // returns column value for the data line
        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public String toString() {
            // The name is also the text ArrayAdapter uses for this item.
            return name;
        }

        public void toggleChecked() {
            checked = !checked;
        }
    }

    private class HeadingArrayAdapter extends ArrayAdapter<HeadingRow> {
        private final LayoutInflater inflater;
        Context cntxt;
        ArrayList<Integer> arrFavo;

        public HeadingArrayAdapter(Context context, List<HeadingRow> strings, ArrayList<Integer> arrFavAdp) {
            // The layout and TextView ids are passed to the parent, but getView below inflates the
            // row itself.
            super(context, R.layout.chapterlistrow, R.id.rowTextView, strings);
            this.cntxt = context;
            this.inflater = LayoutInflater.from(context);
            this.arrFavo = arrFavAdp;
        }

        @Override
        public View getView(final int i, View view, ViewGroup parent) {
            final TextView text;
            // get the item object from the array list
            final HeadingRow item = getItem(i);

            // The row's TextView is kept in the view tag so recycled rows skip findViewById.
            if (view == null) {
                view = inflater.inflate(R.layout.chapterlistrow, null);
                text = view.findViewById(R.id.rowTextView);
                view.setTag(text);
            } else {
                text = (TextView) view.getTag();
            }
            // The typeface is reset on each bind because recycled rows keep earlier settings.
            text.setTypeface(Typeface.DEFAULT);
            text.setText(item.getName());
            return view;
        }
    }
}
