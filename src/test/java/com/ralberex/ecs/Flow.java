/*
 * Test helpers built on the one shared Robolectric application. app and prefs reach its state, and
 * cover builds a fresh cover screen. tap clicks a view, then builds whichever activity the click
 * started, passing on its intent so extras arrive as they would in the app.
 */
package com.ralberex.ecs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the app as a user does: taps a view, then builds the screen that the tap started.
 */
final class Flow {

    static ECSApplication app() {
        return (ECSApplication) RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, 0);
    }

    static CoverPageActivity cover() {
        return Robolectric.buildActivity(CoverPageActivity.class).setup().get();
    }

    static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Builds the activity that from last started, with the intent it sent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = started(from);
        // The intent names its target as a string, so the class is loaded by name. The cast to T
        // is unchecked, so a mismatch fails at the caller's assignment.
        Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return (T) Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T tap(Activity from, int viewId) throws ClassNotFoundException {
        from.findViewById(viewId).performClick();
        return next(from);
    }

    static boolean hasBanner(Activity screen) {
        // Only the first child of the container is checked.
        return ((FrameLayout) screen.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView;
    }
}
