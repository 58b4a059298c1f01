/*
 * Robolectric tests for the cover screen. They cover the launch target and banner, the rate
 * prompt's timing and buttons, restoring saved settings, and opening a song by tap, search or
 * number. They also cover the share and rate buttons. Screens are built through the Flow helpers,
 * which share one test application. Results such as current and favList are therefore read back
 * from app() after each action.
 */
package com.ralberex.ecs;

import static com.ralberex.ecs.Flow.app;
import static com.ralberex.ecs.Flow.cover;
import static com.ralberex.ecs.Flow.hasBanner;
import static com.ralberex.ecs.Flow.next;
import static com.ralberex.ecs.Flow.prefs;
import static com.ralberex.ecs.Flow.started;
import static com.ralberex.ecs.Flow.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoverPageTest {

    @Test
    public void appStartsOnTheCoverWithItsBanner() {
        // The launch intent comes from the manifest, so this checks which activity the launcher
        // starts.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(CoverPageActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(hasBanner(cover()));
    }

    @Test
    public void ratePromptFollowsLaunchesDaysAndNoThanks() {
        // Six launches build up the count without showing any dialog.
        for (int i = 0; i < 6; i++) {
            cover();
        }
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        // the 7th launch within 3 days of the first still asks nothing
        cover();
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        // Moving the first-launch time four days back passes the day limit, so the next launch
        // shows the prompt.
        prefs("apprater").edit().putLong("date_firstlaunch", System.currentTimeMillis() - 4 * 86400000L).commit();
        cover();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // The later choice keeps the prompt active, so the next launch shows a second dialog.
        rateButton(2).performClick(); // Remind me later
        cover();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        rateButton(3).performClick(); // No, thanks
        assertTrue(prefs("apprater").getBoolean("dontshowagain", false));
        // After No, thanks, a further launch shows no new dialog.
        cover();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        // Ten covers are built in this test, yet the count stops at 9, so the launch after No,
        // thanks is not counted.
        assertEquals(9, prefs("apprater").getLong("launch_count", 0));
    }

    /**
     * Finds a dialog button by its index among the children of the first view in the dialog's
     * content. Reordering that layout changes which child is which button.
     */
    private static TextView rateButton(int child) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup content = dialog.findViewById(android.R.id.content);
        return (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(child);
    }

    @Test
    public void savedFavouritesLookAndSizeAreRestored() {
        prefs("ECSSetting").edit().putString("favorite", "3#5").putInt("favoritecount", 2)
                .putString("look", "wb").putInt("size", 28).commit();
        cover();
        assertArrayEquals(new int[]{3, 5}, app().favList);
        // With favorites stored, the launch puts current on the first favorite.
        assertEquals(3, app().current);
        assertEquals("wb", app().pageLook);
        assertEquals(28, app().globalfontSize);
    }

    @Test
    public void aTapOnTheCoverOpensSongOne() throws Exception {
        prefs("ECSSetting").edit().putString("favorite", "3").putInt("favoritecount", 1).commit();
        CoverPageActivity cover = cover();
        ECSActivity page = tap(cover, R.id.coverpage);
        // The tap still opens song one: current is 0, not the favorite 3 that the launch had set.
        assertEquals(0, app().current);
        // Index 0 reads raw resource song1, whose text begins with this title.
        assertTrue(((TextView) page.findViewById(R.id.txtSong)).getText().toString().startsWith("Amazing Grace"));
    }

    @Test
    public void searchOpensTheTappedHitAndReportsEmptyOrNone() throws Exception {
        CoverPageActivity cover = cover();
        EditText field = cover.findViewById(R.id.txtSearch);
        cover.findViewById(R.id.btnSearch).performClick();
        assertEquals("Enter search data", ShadowToast.getTextOfLatestToast());
        // An empty field only shows a toast and starts no activity.
        assertEquals(null, started(cover));

        field.setText("zzz");
        SearchList none = tap(cover, R.id.btnSearch);
        assertEquals("No Search Result", ShadowToast.getTextOfLatestToast());
        // With no hit, SearchList is still started; it shows the toast and finishes itself.
        assertTrue(none.isFinishing());

        field.setText(" jesus ");
        SearchList hits = tap(cover, R.id.btnSearch);
        ListView list = hits.getListView();
        // A padded lower-case query is expected to match two titles.
        assertEquals(2, list.getCount());
        shadowOf(list).performItemClick(1);
        next(hits);
        assertEquals("What a Friend We Have in Jesus", list.getItemAtPosition(1));
        // Tapping the second hit sets current to that song's index, 11, the last of the 12 songs.
        assertEquals(11, app().current);
    }

    @Test
    public void goToSongChecksTheNumber() throws Exception {
        CoverPageActivity cover = cover();
        cover.findViewById(R.id.btnGotoPage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView number = dialog.findViewById(R.id.txtgotocat);
        // Blank, zero, one past the last song, and a number too large for an int each keep the
        // dialog open with the range toast.
        for (String wrong : new String[]{"", "0", "13", "99999999999"}) {
            number.setText(wrong);
            dialog.findViewById(R.id.btnentercatno).performClick();
            assertEquals("Enter song from 1 to 12", ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
        }
        number.setText("12");
        dialog.findViewById(R.id.btnentercatno).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(ECSActivity.class.getName(), started(cover).getComponent().getClassName());
        // Entering 12 picks the last song, index 11.
        assertEquals(11, app().current);

        cover.findViewById(R.id.btnGotoPage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btncancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareSendsTheTextThroughAChooser() {
        CoverPageActivity cover = cover();
        cover.findViewById(R.id.btnShare).performClick();
        Intent chooser = started(cover);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The text travels inside the chooser as EXTRA_INTENT, so it is unwrapped before being
        // read.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Christian Song"));
    }

    @Test
    public void rateOpensTheStoreElseItsWebAddress() {
        CoverPageActivity cover = cover();
        cover.findViewById(R.id.btnRatings).performClick();
        // Until activity checking is turned on, Robolectric starts any intent, so the store
        // address is used.
        assertEquals(Uri.parse("market://details?id=com.ralberex.ecs"), started(cover).getData());

        // without a store app only a browser takes the web address
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.ralberex.ecs");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // From here an intent that nothing resolves fails to start. Only the web address
        // registered for the stub browser can open, so the button falls back to it.
        shadowOf(app()).checkActivities(true);
        cover.findViewById(R.id.btnRatings).performClick();
        assertEquals(web, started(cover).getData());
    }
}
