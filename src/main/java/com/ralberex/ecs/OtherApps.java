/*
 * Lists the app's local ads, one map per ad, with its drawable id under "img" and its address
 * under "url". SimpleAdapter binds only "img" to the row image. The item listener reads "url" from
 * the same map by position.
 */
package com.ralberex.ecs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The maker's other apps: one row per local ad. Tapping a row opens its address.
 */
public class OtherApps extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.homelist);
        ECSApplication objECSApp = (ECSApplication) getApplication();

        // getAdToDisplay gives the next of the 21 local ads on each call.
        List<Map<String, Object>> apps = new ArrayList<>();
        // Makes 21 calls, one row each, so the rows follow the order in which getAdToDisplay
        // returns the ads.
        for (int i = 0; i < 21; i++) {
            ArrayList<String> ad = objECSApp.getAdToDisplay();
            Map<String, Object> app = new HashMap<>();
            // getIdentifier turns the drawable name into a resource id, which SimpleAdapter sets
            // as the row's image.
            app.put("img", getResources().getIdentifier(ad.get(0), "drawable", getPackageName()));
            app.put("url", ad.get(1));
            apps.add(app);
        }

        ListView appsListView = findViewById(R.id.lvList);
        appsListView.setAdapter(new SimpleAdapter(this, apps, R.layout.otherappsrow,
                new String[]{"img"}, new int[]{R.id.imgAd}));
        // Position i indexes apps directly because the adapter shows apps in the same order.
        appsListView.setOnItemClickListener((adapterView, view, i, l) -> startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse((String) apps.get(i).get("url")))));
        findViewById(R.id.btnHome).setOnClickListener(v -> {
            finish();
            startActivity(new Intent(objECSApp, CoverPageActivity.class));
        });
    }
}
