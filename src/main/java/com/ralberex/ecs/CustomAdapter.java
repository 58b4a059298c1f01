/*
 * Shows each string in the headinglist row using the application's current font size and an
 * optional typeface. The first constructor keeps heading and sort-order arrays but no typeface, so
 * its rows use the default typeface.
 */
package com.ralberex.ecs;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomAdapter extends ArrayAdapter<String> {
    ECSApplication appObj;
    String[] sortHeading;
    int[] sortOrder;
    Typeface font = null;
    boolean isSortPage = false;

    public CustomAdapter(Context context, String[] values, ECSApplication appObj1,
                         String[] sortHead, int[] sortOrd, boolean ifSortPage) {
        super(context, R.layout.headinglist, values);
        this.appObj = appObj1;
        this.sortHeading = sortHead;
        this.sortOrder = sortOrd;
        this.isSortPage = ifSortPage;
    }

    public CustomAdapter(Context context, String[] values, ECSApplication appObj1,
                         Typeface font1) {
        super(context, R.layout.headinglist, values);
        this.appObj = appObj1;
        this.font = font1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast needs the headinglist root to be a TextView. Size and typeface are set on every
        // call because rows are recycled.
        TextView view = (TextView) super.getView(position, convertView, parent);

        view.setTextSize(appObj.globalfontSize);
        view.setTypeface(font == null ? Typeface.DEFAULT : font);
        return view;
    }

    // Returns the sort order of the heading matching the given text, or 0 if none matches
    private int getHeadingRow(String text) {
        int i = 0;
        int j = 0;
        if (text != null) {
            // Scans headingSize entries, so it needs the arrays from the first constructor with at
            // least that many entries. The first trimmed match wins.
            for (i = 0; i < appObj.headingSize; i++) {
                if (sortHeading[i].trim().equals(text.trim())) {
                    j = sortOrder[i];
                    break;
                }
            }
        }
        return j;
    }
}
