/*
 * Decides on each call whether to ask the user to rate the app, and shows that prompt.
 * app_launched keeps a launch count and the first-launch time in the private "apprater"
 * preferences. Once there have been at least 7 launches and 3 days have passed, it hands its
 * editor to showRateDialog. That dialog's decline button writes a flag through the same editor,
 * and the flag makes every later app_launched return at once.
 */
package com.ralberex.ecs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppRater
{
  private final static String APP_TITLE = "English Chsristian Song Book";
  private final static String APP_PNAME = "com.ralberex.ecs";
 
  private final static int DAYS_UNTIL_PROMPT = 3;
  private final static int LAUNCHES_UNTIL_PROMPT = 7;
 
  public static void app_launched(Context mContext)
  {
    SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
    // Once the user has declined, nothing is counted or stored again.
    if (prefs.getBoolean("dontshowagain", false))
    {
      return;
    }
 
    SharedPreferences.Editor editor = prefs.edit();
 
    // Increment launch counter
    long launch_count = prefs.getLong("launch_count", 0) + 1;
    editor.putLong("launch_count", launch_count);
 
    // Get date of first launch
    Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
    // Zero means no first launch was stored yet, so the current time is recorded once and kept
    // from then on.
    if (date_firstLaunch == 0)
    {
      date_firstLaunch = System.currentTimeMillis();
      editor.putLong("date_firstlaunch", date_firstLaunch);
    }
 
    // Wait at least n days before opening
    if (launch_count >= LAUNCHES_UNTIL_PROMPT)
    {
      // Both thresholds must hold, and 3 days is 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms after
      // the first launch. Nothing is reset here, and "Remind me later" only dismisses, so after
      // that the dialog appears on every launch until it is declined.
      if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000))
      {
        showRateDialog(mContext, editor);
      }
    }
 
    // Dialog.show returns without waiting for the user, so the counter and date are committed
    // before any button is pressed.
    editor.commit();
  }
 
  public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor)
  {
    final Dialog dialog = new Dialog(mContext);
    dialog.setTitle("Rate '" + APP_TITLE + "'");
 
    LinearLayout ll = new LinearLayout(mContext);
    ll.setOrientation(LinearLayout.VERTICAL);
    ll.setBackgroundColor(Color.WHITE);
    
    TextView tv = new TextView(mContext);
    tv.setText("If you enjoy using " + APP_TITLE + ", please take a moment to rate it. Thanks for your support!");
    tv.setTextColor(Color.BLUE);
    tv.setWidth(240);
    tv.setPadding(4, 0, 4, 10);
    ll.addView(tv);
 
    Button b1 = new Button(mContext);
    b1.setText("Rate " + APP_TITLE);
    b1.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
        dialog.dismiss();
      }
    });
    ll.addView(b1);
 
    Button b2 = new Button(mContext);
    b2.setText("Remind me later");
    b2.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        dialog.dismiss();
      }
    });
    ll.addView(b2);
 
    Button b3 = new Button(mContext);
    b3.setText("No, thanks");
    b3.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // A null editor lets the dialog be shown without recording a decline. Otherwise the flag
        // is committed on its own, apart from the earlier commit in app_launched.
        if (editor != null)
        {
          editor.putBoolean("dontshowagain", true);
          editor.commit();
        }
        dialog.dismiss();
      }
    });
    ll.addView(b3);
 
    dialog.setContentView(ll);
    dialog.show();
  }
}
