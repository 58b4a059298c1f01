/*
 * Checks the song list and the A to Z index. Each shows a banner, lists the titles, opens the
 * tapped song by its index and returns to the cover. The song list test also shows that stepping
 * after opening from the list moves through all songs. It also shows that a headingSize smaller
 * than the heading file gives an error toast and an empty list.
 */
package com.ralberex.ecs;

import static com.ralberex.ecs.Flow.app;
import static com.ralberex.ecs.Flow.cover;
import static com.ralberex.ecs.Flow.hasBanner;
import static com.ralberex.ecs.Flow.next;
import static com.ralberex.ecs.Flow.started;
import static com.ralberex.ecs.Flow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ExpandableListView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Test
    public void songListOpensTheTappedSongAndGoesHome() throws Exception {
        CoverPageActivity cover = cover();
        app().isFav = 1; // left so by "My favourites"
        ChapterList songs = tap(cover, R.id.btnGoto);
        assertTrue(hasBanner(songs));
        ListView list = songs.findViewById(R.id.mainListView);
        assertEquals(12, list.getCount());
        assertEquals("Blessed Assurance", list.getItemAtPosition(4).toString());
        shadowOf(list).performItemClick(4);
        ECSActivity page = next(songs);
        assertEquals(4, app().current);
        page.findViewById(R.id.btnNext).performClick();
        // Next moves from 4 to 5 even though isFav was set to 1, so opening from this list leaves
        // favorites mode.
        assertEquals(5, app().current);

        songs.findViewById(R.id.btnHome).performClick();
        assertEquals(CoverPageActivity.class.getName(), started(songs).getComponent().getClassName());

        app().headingSize = 11; // the heading file holds one line more than that
        songs = tap(cover, R.id.btnGoto);
        // The mismatch is reported by the error toast, and the list stays empty.
        assertEquals("System Error. Sorry for inconvenience", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) songs.findViewById(R.id.mainListView)).getCount());
    }

    @Test
    public void azIndexGroupsTitlesByLetterAndOpensTheTappedOne() throws Exception {
        ExpandViewActivity index = tap(cover(), R.id.btnSortList);
        assertTrue(hasBanner(index));
        ExpandableListView list = index.findViewById(R.id.lvExp);
        android.widget.ExpandableListAdapter letters = list.getExpandableListAdapter();
        // Every letter A to Z gets a group, including letters with no titles, such as group 23
        // with 0 children.
        assertEquals(26, letters.getGroupCount());
        assertEquals("A", letters.getGroup(0));
        assertEquals(3, letters.getChildrenCount(0));
        // Each child carries its song number in brackets, so this title under A is song 1.
        assertEquals("Amazing Grace[1]", letters.getChild(0, 2));
        assertEquals(0, letters.getChildrenCount(23));

        app().current = 5;
        list.expandGroup(0);
        // With group 0 expanded, flat position 0 is the group row, so position 3 is its third
        // child. Opening it moves current from 5 to 0.
        list.performItemClick(null, 3, 0); // the third title under A
        next(index);
        assertEquals(0, app().current);

        index.findViewById(R.id.btnHome).performClick();
        assertEquals(CoverPageActivity.class.getName(), started(index).getComponent().getClassName());
    }
}
