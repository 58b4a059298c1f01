/*
 * Lists the headings from a bundled raw resource whose lines contain the search text passed in by
 * the launching intent, and opens the chosen entry when a row is tapped. onCreate stores the
 * search text and the application object, then initLoad reads the resource into the parallel
 * heading and sortorder arrays before building the adapter. A tap looks up the tapped text's order
 * number, stores it in the application's current field, and starts ECSActivity.
 */
package com.ralberex.ecs;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SearchList extends ListActivity  {
	
	private ECSApplication objECSApp;
				
		/**
		 * Parallel to heading: sortorder[k] is the order number parsed from the same line as
		 * heading[k].
		 */
		int[] sortorder;
		String[] heading;
		private String searchParam;
		
    @Override
    public void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);	
           Intent intent = getIntent();
           searchParam = intent.getStringExtra("SearchParam");
           objECSApp = (ECSApplication) this.getApplication();
    initLoad();   
    
    }
    
 private void initLoad() {
try
	{               
	InputStream in = this.getResources().openRawResource(R.raw.sortlist);
				
	readFileData(in);
	}
	catch (Exception e)
	{
		e.printStackTrace();
		Toast.makeText(this.getApplicationContext(), "System Error. Sorry for inconvenience", Toast.LENGTH_SHORT).show();    	
	}

// Also reached after a read failure, since heading then stays null, so the screen closes instead
// of showing an empty list.
if (heading == null || heading.length <= 0)
{
	Toast.makeText(this.getApplicationContext(), "No Search Result", Toast.LENGTH_SHORT).show();    			
	this.finish();
	return;
}
 setListAdapter(new CustomAdapter(this, heading, objECSApp, heading, sortorder, true));

 
  ListView lv = getListView();
     lv.setTextFilterEnabled(true);

     // The row view is cast to TextView, so the adapter's rows must be TextViews.
     lv.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
         openPageForSelected(((TextView)view).getText().toString());
     });
 }

    private void openPageForSelected(String item)
    {
    	objECSApp.current = getHeadingRow(item);
      startActivity(new Intent(this, ECSActivity.class));
    }
    
 private void readFileData(InputStream in) throws IOException {
        
        // Collect the lines matching the search, each "heading!@#$order"
        DataInputStream dis = new DataInputStream(in);
        
        // Temporary buffers sized by headingSize; the count i of kept lines later trims them into
        // heading and sortorder.
        String[] headingTemp = new String[objECSApp.headingSize];
        int[] orderTemp = new int[objECSApp.headingSize];
        
        try {
        String fileRowText = "";
        int  i = 0;
     int end = 0;
	while ((fileRowText = dis.readLine()) != null) {

	  // The line is uppercased before the test, so letters match only when the search text is
	  // uppercase too.
	  if (fileRowText.toUpperCase().trim().contains(searchParam)) {
   		 // Example: "Fire!@#$12" gives heading "Fire" and order 12; text after the four-character
   		 // separator must parse as an int, or NumberFormatException ends the read.
   		 end = fileRowText.indexOf("!@#$"); 
   		 // A line with no separator is skipped.
   		 if (end >= 0) {
   		 	headingTemp[i] = fileRowText.substring(0, end);
   		
   		 String ordernumber = fileRowText.substring(end +4);
   		 	orderTemp[i]= Integer.parseInt(ordernumber);	    	
   		i++;
   		 }
	  }
		}
	heading = new String[i];
	sortorder = new int[i];
	
	for (int i1 = 0; i1 < i; i1++)
			{
				heading[i1] = headingTemp[i1]; 
				sortorder[i1] = orderTemp[i1];
			}
        } finally {
		     // Close the input stream
     dis.close();
     in.close();
        }
    }
 
 /**
  * Returns the order number of the first heading equal to item after trimming both, or 0 when item
  * is null or nothing matches.
  */
 private int getHeadingRow(String item)
 {
 	int result = 0;
 	if (item != null)
 	{
 		for (int i = 0; i < objECSApp.headingSize; i++)
 		{
 			if (heading[i].trim().equals(item.trim()))
 			{
 				result = sortorder[i];
 				break;
 			}
 		}
 	}
 	return result;
 }
    

}
