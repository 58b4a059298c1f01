/*
 * Robolectric tests drive the song page (ECSActivity) through the Flow helpers. Each test starts
 * at cover() and taps the book cover to reach the page. It then clicks the page's buttons and
 * reads back the song TextView, the shared app().current index, or the intent a click started.
 * Along the way the tests check the first song's layout, wrap-round paging, a settings round trip,
 * and the local ad shown offline.
 */
package com.ralberex.ecs;

import static com.ralberex.ecs.Flow.app;
import static com.ralberex.ecs.Flow.cover;
import static com.ralberex.ecs.Flow.hasBanner;
import static com.ralberex.ecs.Flow.next;
import static com.ralberex.ecs.Flow.started;
import static com.ralberex.ecs.Flow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SongPageTest {

    /**
     * Looks the view up on the page it is given, so after a round trip through settings the check
     * reads the new page's view and not the old one.
     */
    private static TextView song(ECSActivity page) {
        return page.findViewById(R.id.txtSong);
    }

    /**
     * Finds the heading's first occurrence and takes the StyleSpans that overlap it. The first of
     * them must be bold and cover exactly the heading: "Amazing Grace" at 0 needs a span from 0 to
     * 13. With no span there, spans[0] throws, which fails the test.
     */
    private static void assertBold(TextView song, String heading) {
        Spanned text = (Spanned) song.getText();
        int start = text.toString().indexOf(heading);
        StyleSpan[] spans = text.getSpans(start, start + heading.length(), StyleSpan.class);
        assertEquals(Typeface.BOLD, spans[0].getStyle());
        assertEquals(start, text.getSpanStart(spans[0]));
        assertEquals(start + heading.length(), text.getSpanEnd(spans[0]));
    }

    @Test
    public void showsSongOneWithItsHeadingBoldInTheSavedSizeAndLook() throws Exception {
        ECSActivity page = tap(cover(), R.id.btnBookCover);
        assertTrue(hasBanner(page));
        TextView song = song(page);
        assertTrue(song.getText().toString().startsWith("Amazing Grace\n\nAmazing grace!"));
        assertBold(song, "Amazing Grace");
        assertEquals(Color.BLACK, song.getCurrentTextColor());
        // getTextSize is in pixels, so the saved size of 20 sp must equal 20 × scaledDensity. The
        // 0.01 delta absorbs float rounding.
        assertEquals(20 * page.getResources().getDisplayMetrics().scaledDensity, song.getTextSize(), 0.01);
    }

    @Test
    public void previousAndNextWrapRoundAllSongs() throws Exception {
        ECSActivity page = tap(cover(), R.id.btnBookCover);
        page.findViewById(R.id.btnPrevious).performClick();
        // Previous from the first song wraps to index 11, the last of twelve. The Next click that
        // follows wraps back to 0.
        assertEquals(11, app().current);
        assertTrue(song(page).getText().toString().startsWith("What a Friend"));
        page.findViewById(R.id.btnNext).performClick();
        assertEquals(0, app().current);
        // Four Nexts from index 0 land on index 4.
        for (int i = 0; i < 4; i++) {
            page.findViewById(R.id.btnNext).performClick();
        }
        String text = song(page).getText().toString();
        assertTrue(text.startsWith("Blessed Assurance"));
        // The shown text must hold no "##", while its Chorus heading still comes out bold.
        assertFalse(text.contains("##"));
        assertBold(song(page), "Chorus");
    }

    @Test
    public void settingsFromTheSongPageComeBackInTheNewSizeAndLook() throws Exception {
        ECSActivity page = tap(cover(), R.id.btnBookCover);
        // One Next gives index 1, and the page reached after saving must still show that song.
        page.findViewById(R.id.btnNext).performClick();
        ECSSetting setting = tap(page, R.id.btnSettings);
        ((EditText) setting.findViewById(R.id.fontsizecomp)).setText("30");
        ((android.widget.RadioButton) ((android.view.ViewGroup) setting.findViewById(R.id.rgLook)).getChildAt(3))
                .setChecked(true);
        // Saving must rebuild the page in the new size (30 sp) and with the text colour that the
        // fourth look button gives.
        ECSActivity again = tap(setting, R.id.btnSavesetting);
        assertTrue(song(again).getText().toString().startsWith("Abide with Me"));
        assertEquals(30 * again.getResources().getDisplayMetrics().scaledDensity, song(again).getTextSize(), 0.01);
        assertEquals(Color.WHITE, song(again).getCurrentTextColor());

        again.findViewById(R.id.btnHome).performClick();
        assertEquals(CoverPageActivity.class.getName(), started(again).getComponent().getClassName());
    }

    @Test
    public void offlineALocalAdStandsInTheBannerAndOpensItsAddress() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the device reads as offline. This must be set before the page
        // opens, so the banner is built from it.
        shadowOf(cm).setActiveNetworkInfo(null);
        ECSActivity page = tap(cover(), R.id.btnBookCover);
        FrameLayout ad = page.findViewById(R.id.ad_view_container);
        // The container's first child is the local ad. Its click must start a VIEW intent for the
        // shown address, and it must carry a picture.
        ad.getChildAt(0).performClick();
        Intent open = started(page);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://www.songbook.example/apps/1", open.getDataString());
        assertTrue(((ImageView) ad.getChildAt(0)).getDrawable() != null);

        // After one Next, the same ad child opens the next address.
        page.findViewById(R.id.btnNext).performClick();
        ad.getChildAt(0).performClick();
        assertEquals("https://www.songbook.example/apps/2", started(page).getDataString());
    }
}
