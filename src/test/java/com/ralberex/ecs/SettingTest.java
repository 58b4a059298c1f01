/*
 * Checks the settings screen. It covers the default values and saving a new size and look to
 * preferences and the application before returning to the cover. It also covers rejecting a blank
 * or non-numeric size without saving anything.
 */
package com.ralberex.ecs;

import static com.ralberex.ecs.Flow.app;
import static com.ralberex.ecs.Flow.cover;
import static com.ralberex.ecs.Flow.hasBanner;
import static com.ralberex.ecs.Flow.prefs;
import static com.ralberex.ecs.Flow.started;
import static com.ralberex.ecs.Flow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Test
    public void savesSizeAndLookThenReturnsToTheCover() throws Exception {
        ECSSetting setting = tap(cover(), R.id.btnSettings);
        assertTrue(hasBanner(setting));
        EditText size = setting.findViewById(R.id.fontsizecomp);
        RadioGroup look = setting.findViewById(R.id.rgLook);
        assertEquals("20", size.getText().toString());
        // The defaults are size 20 with the second look button checked.
        assertTrue(((RadioButton) look.getChildAt(1)).isChecked());

        size.setText("26");
        ((RadioButton) look.getChildAt(3)).setChecked(true);
        setting.findViewById(R.id.btnSavesetting).performClick();
        assertEquals("Settings Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(26, prefs("ECSSetting").getInt("size", 0));
        assertEquals("wb", prefs("ECSSetting").getString("look", null));
        assertEquals(26, app().globalfontSize);
        assertEquals("wb", app().pageLook);
        // Saving starts the cover, and the home button starts it as well.
        assertEquals(CoverPageActivity.class.getName(), started(setting).getComponent().getClassName());

        setting.findViewById(R.id.btnHome).performClick();
        assertEquals(CoverPageActivity.class.getName(), started(setting).getComponent().getClassName());
    }

    @Test
    public void blankOrNonNumericSizeSavesNothing() throws Exception {
        ECSSetting setting = tap(cover(), R.id.btnSettings);
        EditText size = setting.findViewById(R.id.fontsizecomp);
        size.setText(" ");
        setting.findViewById(R.id.btnSavesetting).performClick();
        assertEquals("Enter the font size", ShadowToast.getTextOfLatestToast());
        // A blank size only shows a toast; no alert dialog appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        size.setText("big");
        setting.findViewById(R.id.btnSavesetting).performClick();
        // Text that is not a number raises an alert dialog instead, and no size reaches
        // preferences.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(prefs("ECSSetting").contains("size"));
        assertNull(started(setting));
    }
}
