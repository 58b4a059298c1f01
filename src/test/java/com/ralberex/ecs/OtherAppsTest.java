/*
 * Checks that the other-apps screen lists 21 rows and that tapping one opens its ad's address with
 * a view intent.
 */
package com.ralberex.ecs;

import static com.ralberex.ecs.Flow.cover;
import static com.ralberex.ecs.Flow.started;
import static com.ralberex.ecs.Flow.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherAppsTest {

    @Test
    public void listsThe21AppsAndOpensTheTappedOne() throws Exception {
        OtherApps apps = tap(cover(), R.id.btnMoreApps);
        ListView list = apps.findViewById(R.id.lvList);
        assertEquals(21, list.getCount());
        shadowOf(list).performItemClick(4);
        Intent open = started(apps);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // Row 4 is the fifth ad, so the expected address ends in 5.
        assertEquals("https://www.songbook.example/apps/5", open.getDataString());
    }
}
