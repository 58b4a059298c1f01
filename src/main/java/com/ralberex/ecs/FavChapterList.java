/*
 * Turns each stored favorite song index into its title and lists the titles through CustomAdapter.
 * A tap sets both the favorite position and the song index before the song page opens.
 * ECSActivity.step then continues from the tapped favorite.
 */
package com.ralberex.ecs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the favorite songs in favList order. Tapping a row opens that song in favorites mode.
 */
public class FavChapterList extends Activity {

    private ECSApplication objECSApp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.homelist);
        objECSApp = (ECSApplication) getApplication();

        ArrayList<String> headings = objECSApp.readHeadings();
        String[] favHeadings = new String[objECSApp.favList.length];
        for (int k = 0; k < favHeadings.length; k++) {
            // favList holds indexes into the full heading list, so row k shows the title at
            // favList[k].
            favHeadings[k] = headings.get(objECSApp.favList[k]);
        }

        ListView favListView = findViewById(R.id.lvList);
        favListView.setAdapter(new CustomAdapter(this, favHeadings, objECSApp, Typeface.DEFAULT));
        // The row position k is also the position in favList, which is why it becomes currentFav.
        favListView.setOnItemClickListener((adapterView, view, k, l) -> {
            objECSApp.currentFav = k;
            objECSApp.current = objECSApp.favList[k];
            finish();
            startActivity(new Intent(objECSApp, ECSActivity.class));
        });
        findViewById(R.id.btnHome).setOnClickListener(v -> {
            finish();
            startActivity(new Intent(objECSApp, CoverPageActivity.class));
        });
    }
}
