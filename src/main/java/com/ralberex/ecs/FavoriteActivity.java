/*
 * Lets the user choose favorite songs by ticking titles in a multiple-choice list. onCreate
 * pre-ticks the rows in arrLstFav. saveFavorites reads the ticked rows back, replaces both
 * arrLstFav and favList in the application, and writes them to preferences. A row position equals
 * a song index because the list shows readHeadings in order.
 */
package com.ralberex.ecs;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Every song title with a check box. Save stores the ticked song indexes in the "ECSSetting"
 * preferences, as CoverPageActivity.initLoad reads them, and in the application.
 */
public class FavoriteActivity extends Activity {

    private ListView favListView;
    private ECSApplication objECSApp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.favorite);
        objECSApp = (ECSApplication) getApplication();

        favListView = findViewById(R.id.lvList);
        favListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        favListView.setAdapter(new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_multiple_choice, objECSApp.readHeadings()));
        for (Integer fav : objECSApp.arrLstFav) {
            // Each stored favorite is used as a row position, which relies on readHeadings listing
            // titles in song order.
            favListView.setItemChecked(fav, true);
        }

        findViewById(R.id.btnSavefav).setOnClickListener(v -> saveFavorites());
        findViewById(R.id.btnHome).setOnClickListener(v -> {
            finish();
            startActivity(new Intent(objECSApp, CoverPageActivity.class));
        });
    }

    private void saveFavorites() {
        ArrayList<Integer> favorites = new ArrayList<>();
        SparseBooleanArray checked = favListView.getCheckedItemPositions();
        // Favorites are read by walking positions in order, so they are stored sorted by song
        // index whatever the ticking order. Ticking 3 then 1 saves 1 then 3.
        for (int i = 0; i < favListView.getCount(); i++) {
            if (checked.get(i)) {
                favorites.add(i);
            }
        }
        objECSApp.arrLstFav = favorites;
        objECSApp.favList = new int[favorites.size()];
        for (int i = 0; i < favorites.size(); i++) {
            objECSApp.favList[i] = favorites.get(i);
        }

        SharedPreferences.Editor myEditor = getSharedPreferences("ECSSetting", MODE_PRIVATE).edit();
        // Indexes are joined with '#', so [1, 3] is stored as "1#3", with the count stored beside
        // it.
        myEditor.putString("favorite", TextUtils.join("#", favorites));
        myEditor.putInt("favoritecount", favorites.size());
        // commit writes synchronously, so the preferences hold the new list before the toast
        // appears.
        myEditor.commit();
        Toast.makeText(getBaseContext(), "Favorites Saved", Toast.LENGTH_SHORT).show();
    }
}
