/*
 * Alphabetical song index shown as an expandable list with one group for each letter from A to Z.
 * prepareListData reads the raw resources sort1 through sort26, one for each letter. Each line
 * holds a title and a number separated by "!@#$", and becomes a child label made of the title
 * followed by the number plus one in brackets. Tapping a child parses that bracketed number,
 * stores it minus one in ECSApplication.current, finishes this activity and opens ECSActivity.
 * onCreate also loads the sortlist resource into the parallel heading and sortorder arrays that
 * getHeadingRow searches, and loads an adaptive banner after layout.
 */
package com.ralberex.ecs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandViewActivity extends Activity {
	
	 ExpandableListView expListView;
	 ExpandableListAdapter listAdapter;
	 List<String> listDataHeader;
	 HashMap<String, List<String>> listDataChild;
	 ImageButton ibHome;
	 
	 /**
	  * Parallel arrays: heading[i] is a title from sortlist and sortorder[i] is its number; both
	  * are sized by objECSApp.headingSize.
	  */
	 String[] heading;
	 int[] sortorder;
	 String packageName = "com.ralberex.ecs";
	 private ECSApplication objECSApp;
	 private FrameLayout adContainerView; 
	 
	 @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        objECSApp = (ECSApplication) getApplication();

         
        // get the listview
        expListView = findViewById(R.id.lvExp);
 
        
        // preparing list data
        prepareListData();
 
        listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
 
        // setting list adapter
        expListView.setAdapter(listAdapter);
        
        // Listview Child Click Listener
        expListView.setOnChildClickListener(new OnChildClickListener() {
        	@Override
        	public boolean onChildClick(ExpandableListView parent, View v,
        			int groupPosition, int childPosition, long id) {
        		openPage(groupPosition,childPosition);
        		// Returning false does not mark the click as handled; by this point the activity
        		// is already finishing.
        		return false;
        	}
        });
        
  	    // Any failure while reading sortlist, including a malformed number or more entries than
  	    // headingSize, is caught here and reported with a toast; the list built above stays
  	    // usable.
  	    try{  	    	
  	    	readFileData(getResources().openRawResource(R.raw.sortlist));
  	    	
  	    }catch(Exception e){
  	    	e.printStackTrace();
  	    	Toast.makeText(getApplicationContext(),"System Error. Sorry for inconvenience",Toast.LENGTH_SHORT).show();
  	    }
 
        adContainerView = findViewById(R.id.ad_view_container);
  	    adContainerView.post(new Runnable() {
            @Override
            public void run() {   
            	loadBanner();
            }
        });
  	    
  	    ibHome = findViewById(R.id.btnHome);
		
 		ibHome.setOnClickListener(new View.OnClickListener() {
 			@Override
 			public void onClick(View view) {
 				Intent intMainActivity = new Intent(ExpandViewActivity.this, CoverPageActivity.class);
 				startActivity(intMainActivity);
 				
 			}
 		});
         
    }
		 
    
    private void openPage(int groupPosition,int childPosition){
			String strHeading= listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);		
			// Example: the label "Foo[5]" yields 5, so current becomes 4, which is the number read
			// from the sort file. The first '[' and the first ']' in the label are used.
			objECSApp.current = Integer.parseInt(strHeading.substring(strHeading.indexOf("[")+1,strHeading.indexOf("]")))-1;
			finish();
			Intent intSongPage= new Intent(ExpandViewActivity.this,ECSActivity.class);
			startActivity(intSongPage);
    }
    
    private void readFileData(InputStream in) throws IOException{
        heading = new String[objECSApp.headingSize];
    	sortorder = new int[objECSApp.headingSize];
    	String strLine;
    	int index1;
    	int count =0;
    	DataInputStream text = new DataInputStream(in);
    
    while ((strLine = text.readLine())!= null){
    	
    	// Lines without the separator are skipped and do not advance count, so only matching lines
    	// fill the arrays.
    	index1 = strLine.indexOf("!@#$");
		if (index1 >= 0){
			heading[count] = strLine.substring(0,index1);
		    sortorder[count++] = Integer.parseInt(strLine.substring(index1+4));
		}
    }
    text.close();
	in.close();
    	
    }
    private ArrayList<String> readSortFileData(InputStream in){
        ArrayList<String> sortHeading = new ArrayList<String>();
    	
    	String strLine;
    	int index1;
    	DataInputStream text = new DataInputStream(in);
    	try {
    		while ((strLine = text.readLine())!= null){  
    		
    			index1 = strLine.indexOf("!@#$");
    		
    			if (index1 >= 0){	    				
    				// Example: the line "Foo!@#$4" becomes the label "Foo[5]", so the number shown
    				// is one more than the stored one.
    				sortHeading.add(strLine.substring(0,index1)+"["+(Integer.parseInt(strLine.substring(index1+4))+1)+"]");
    			}
    		}
    		text.close();
			in.close();
        
    	} catch (IOException e) {
    		e.printStackTrace();
		}
    	 
    	return  sortHeading;
    }
     
    /**
     * Looks up a title, ignoring surrounding whitespace, in the arrays filled by readFileData and
     * returns its number. A null name or no match returns 0, which cannot be told apart from an
     * entry whose number is 0.
     */
    private int getHeadingRow(String strHeadingName){
		if(strHeadingName != null){
		  for(int i =0;i<objECSApp.headingSize;i++){			   
			   if(heading[i].trim().equals(strHeadingName.trim())){
				   return sortorder[i];
			   }
		  }
		}
	   return 0;
	}
 
    /*
     * Preparing the list data
     */

     private void prepareListData() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        
        int id = 0;
        ArrayList<String> sort = new  ArrayList<String>();
        
        String[] sortlist = { "sort1", "sort2", "sort3", "sort4", "sort5","sort6", "sort7","sort8", "sort9", "sort10",
        		"sort11", "sort12","sort13", "sort14","sort15","sort16","sort17", "sort18",
        		"sort19", "sort20","sort21", "sort22","sort23","sort24","sort25","sort26"};
         
        String[] headerlist = {"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
        
        // Letters and sort files are paired by position, so both arrays must stay in step.
        for (int i = 0; i < headerlist.length; i++) {
        	
        	
        	listDataHeader.add(headerlist[i]);
                 
            
            // Each resource is looked up by name at run time, so each sort file must exist as a
            // raw resource in this package or the open call fails.
            id = getResources().getIdentifier(packageName+":raw/"+sortlist[i], null, null);
            sort = readSortFileData(getResources().openRawResource(id));
            
            // Adding child data
            listDataChild.put(listDataHeader.get(i), sort); 
        }
     }
     
     
    
     /**
      * Clears the container, sizes the banner from the container's width and requests a
      * collapsible banner anchored at the bottom.
      */
     private void loadBanner(){
	         AdView adView = new AdView(this);   
	         adView.setAdUnitId(objECSApp.AD_UNIT_ID);
	         adContainerView.removeAllViews();
	         adContainerView.addView(adView);
	      
	         AdSize adSize = getAdSize();
	         adView.setAdSize(adSize);
	        
	         Bundle extras = new Bundle();
	         extras.putString("collapsible", "bottom");
	         AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
	         adView.loadAd(adRequest);
	}
     
     
      private AdSize getAdSize() {
	        
	        Display display = getWindowManager().getDefaultDisplay();
	        DisplayMetrics outMetrics = new DisplayMetrics();
	        display.getMetrics(outMetrics);
	        
	        float density = outMetrics.density;
	        
	        float adWidthPixels = adContainerView.getWidth();
	       
	        // If the ad hasn't been laid out, default to the full screen width
	        if (adWidthPixels == 0) {
	            adWidthPixels = outMetrics.widthPixels;
	        }
	      
	        // Example: a 720 px container at density 2.0 gives a banner width of 360 dp.
	        int adWidth = (int) (adWidthPixels / density);
	       
	        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	    }

}
