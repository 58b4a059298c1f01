/*
 * Checks that ticked favorites are saved to preferences in song order, read back when the cover
 * starts, and can be cleared. Also checks that the favorites list opens a song in favorites mode,
 * where next and previous visit only favorites and wrap at the ends.
 */
package com.ralberex.ecs;

import static com.ralberex.ecs.Flow.app;
import static com.ralberex.ecs.Flow.cover;
import static com.ralberex.ecs.Flow.next;
import static com.ralberex.ecs.Flow.prefs;
import static com.ralberex.ecs.Flow.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Test
    public void tickedSongsAreSavedAndReadBackAtStart() throws Exception {
        FavoriteActivity choose = tap(cover(), R.id.btnFavItems);
        ListView list = choose.findViewById(R.id.lvList);
        assertEquals(12, list.getCount());
        // Ticking 3 before 1 still stores "1#3", because saving walks the rows in order.
        shadowOf(list).performItemClick(3);
        shadowOf(list).performItemClick(1);
        choose.findViewById(R.id.btnSavefav).performClick();
        assertEquals("Favorites Saved", ShadowToast.getTextOfLatestToast());
        assertEquals("1#3", prefs("ECSSetting").getString("favorite", null));
        assertEquals(2, prefs("ECSSetting").getInt("favoritecount", 0));

        // Clearing favList ensures the values checked next come from preferences read by the new
        // cover, not from the earlier save.
        app().favList = null;
        choose = tap(cover(), R.id.btnFavItems);
        assertArrayEquals(new int[]{1, 3}, app().favList);
        // The cover's launch puts current on the first stored favorite, 1.
        assertEquals(1, app().current);
        list = choose.findViewById(R.id.lvList);
        assertTrue(list.isItemChecked(1) && list.isItemChecked(3));

        // Clicking ticked rows unticks them, so this save stores no favorites.
        shadowOf(list).performItemClick(1);
        shadowOf(list).performItemClick(3);
        choose.findViewById(R.id.btnSavefav).performClick();
        assertEquals(0, app().favList.length);
        cover();
        assertEquals(0, app().favList.length);
        assertEquals(0, app().arrLstFav.size());
    }

    @Test
    public void favouritesOpenTheTappedSongAndStepOnlyThroughFavourites() throws Exception {
        // Favorites are stored out of song order, and both the list and the stepping follow the
        // stored order: 2, 9, 5.
        prefs("ECSSetting").edit().putString("favorite", "2#9#5").putInt("favoritecount", 3).commit();
        FavChapterList favs = tap(cover(), R.id.btnOpenFav);
        ListView list = favs.findViewById(R.id.lvList);
        assertEquals(3, list.getCount());
        assertEquals("Nearer My God to Thee", list.getItemAtPosition(1));
        // Row 1 is song 9, so the page opens on it with currentFav 1.
        shadowOf(list).performItemClick(1);
        ECSActivity page = next(favs);
        TextView song = page.findViewById(R.id.txtSong);
        assertTrue(song.getText().toString().startsWith("Nearer My God to Thee"));

        // Next goes from 9 to 5, then wraps to the first favorite, 2; previous goes back to 5.
        page.findViewById(R.id.btnNext).performClick();
        assertEquals(5, app().current);
        page.findViewById(R.id.btnNext).performClick();
        assertEquals(2, app().current);
        page.findViewById(R.id.btnPrevious).performClick();
        assertEquals(5, app().current);
        assertTrue(song.getText().toString().startsWith("Come Thou Fount"));
    }
}
