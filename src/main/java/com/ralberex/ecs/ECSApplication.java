/*
 * Application-wide state and helpers shared by the activities: the current song index, the font
 * size and page look chosen on the settings page, and the position of the rotating local ad.
 * onCreate starts the Mobile Ads SDK once per process and constructs an AppOpenManager with this
 * application. setSpanBetweenTokens styles one token-delimited run of text and removes the tokens.
 * changeTextFormat calls it repeatedly to style every heading in a song text, then puts the result
 * in a TextView. getAdToDisplay cycles through 21 pairs of image and url string resources, keeping
 * its position in a field so that successive callers get successive ads.
 */
package com.ralberex.ecs;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ECSApplication extends Application {

	/**
	 * Index of the song to show; ExpandViewActivity stores the selected entry's bracketed number
	 * minus one here before it opens ECSActivity.
	 */
	int current = 0;

	/**
	 * Number of entries ExpandViewActivity allocates when it loads the sortlist resource, so that
	 * resource must not hold more matching lines than this.
	 */
	int headingSize = 12;
	int descriptionOption= 1;
	/**
	 * Default font size until ECSSetting saves a new one; ECSSetting also shows this value in its
	 * font size field.
	 */
	int globalfontSize = 20;
	/**
	 * Holds "bw" or "wb"; ECSSetting compares it with the bw and wb string resources to check a
	 * radio button, and saves it to preferences under "look".
	 */
	String pageLook="bw";
	
	
	int currentFav=0;
	int[] favList;
	ArrayList<Integer>  arrLstFav; 
    int isFav;
    private String someVariable;
    
    /**
     * Starts at -1 because getAdToDisplay increments before it reads the value, so the first call
     * gets slot 0.
     */
    int currentAdPosition = -1;
    final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    @Override
	public void onCreate() {
		super.onCreate();
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
		
        new AppOpenManager(this);
	}
	
   
	 /**
	  * Styles the text between the first occurrence of token and the next occurrence after it with
	  * each given style, then removes both tokens. Example with token "##" and text "a##bold##c":
	  * the first match is at 1, so the run starts at 3; the closing token is at 7; the styles
	  * cover 3..7, and the result is "aboldc" with "bold" styled. If no closing token is found,
	  * the input is returned unchanged.
	  */
	 public static CharSequence setSpanBetweenTokens(CharSequence text, String token, CharacterStyle... cs) {

		int startIndexOfLink = -1;
		int endIndexOfLink =-1;
		int len = token.length();

		startIndexOfLink = text.toString().indexOf(token) + len;
		endIndexOfLink = text.toString().indexOf(token, startIndexOfLink);
		
		if (startIndexOfLink > -1 && endIndexOfLink > -1){
		    // apply the styles to the text between the two tokens
		    SpannableStringBuilder ssb = new SpannableStringBuilder(text);
		    for (CharacterStyle c : cs){
		    ssb.setSpan(c, startIndexOfLink, endIndexOfLink, 0);
		    }
		    // remove the two tokens
		    ssb.delete(endIndexOfLink, endIndexOfLink + len);
		    ssb.delete(startIndexOfLink - len, startIndexOfLink);
		    text = ssb; 
		}

		return text;
	}
	 
	/* 
	* This API is used for Global Varibale set and get..  
	*/

  	public String getSomeVariable() {
  	    return someVariable;
  	}

  	public void setSomeVariable(String someVariable) {
  	    this.someVariable = someVariable;
  	}
  	
  	/**
  	 * Returns true only when there is an active network that is connected or in the middle of
  	 * connecting; with no active network it returns false.
  	 */
  	public boolean isOnline() {
        ConnectivityManager cm =(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) 
        {
            return true;
        }
        return false;
    }
  	
  	/**
  	 * Reads the song titles from the raw "heading" resource; line k is the title of song k.
  	 */
  	public ArrayList<String> readHeadings() {
  		ArrayList<String> headings = new ArrayList<String>();
  		String strLine;
  		DataInputStream source = new DataInputStream(getResources().openRawResource(R.raw.heading));
  		try {
  			// readLine splits on line endings, so a blank line still adds an empty title and keeps
  			// later titles at their line numbers. On an IOException the titles read so far are
  			// returned.
  			while ((strLine = source.readLine()) != null)
  				headings.add(strLine);
  			source.close();
  		} catch (IOException e) {
  			e.printStackTrace();
  		}
  		return headings;
  	}

  	 /**
  	  * Returns a two-element list, with the image name first and the url second, for the next of
  	  * the 21 local ad slots.
  	  */
  	 public ArrayList<String> getAdToDisplay() { 
   		String url = "";
   	    String imgName ="";
   	    
   	    // Example: after slot 20 has been returned, the increment gives 21, which resets the
   	    // position to 0, so the slots repeat 0 through 20.
   	    if(++currentAdPosition > 20)
   	    	currentAdPosition =0;
   	    
   		ArrayList<String> adList = new ArrayList<String>();
   	  
   	    switch(currentAdPosition )
   	    {
   	    case 0:
   	    	imgName = getString(R.string.localad1Img);
   	    	url = getString(R.string.localad1url);
   	    	adList.add(imgName);
 	    	adList.add(url);
   	    	break;
   	    
	   	case 1:
	   		imgName = getString(R.string.localad2Img);
   	    	url = getString(R.string.localad2url);
   	    	adList.add(imgName);
	    	adList.add(url);
	    	break;
   	    
   	    case 2:
   	    	imgName = getString(R.string.localad3Img);
   	    	url = getString(R.string.localad3url);
   	    	adList.add(imgName);
 	    	adList.add(url);
   	    	break;
   	    case 3:
   	    	imgName = getString(R.string.localad4Img);
   	    	url = getString(R.string.localad4url);
   	    	adList.add(imgName);
 	    	adList.add(url);
   	    	break;
   	    case 4:
   	    	imgName = getString(R.string.localad5Img);
   	    	url = getString(R.string.localad5url);
   	    	adList.add(imgName);
 	    	adList.add(url);
   	    	break;
   	    case 5:
   	    	imgName = getString(R.string.localad6Img);
   	    	url = getString(R.string.localad6url);
   	    	adList.add(imgName);
 	    	adList.add(url);
   	    	break;
   	    case 6:
   	    	imgName = getString(R.string.localad7Img);
   	    	url = getString(R.string.localad7url);
   	    	adList.add(imgName);
 	    	adList.add(url);
   	    	break;
   	    case 7:
   	    	imgName = getString(R.string.localad8Img);
   	    	url = getString(R.string.localad8url);
   	    	adList.add(imgName);
 	    	adList.add(url);
   	    	break;
   	    case 8:
   	    	imgName = getString(R.string.localad9Img);
   	    	url = getString(R.string.localad9url);
   	    	adList.add(imgName);
 	    	adList.add(url);
   	    	break;
   	    case 9:
   	    	imgName = getString(R.string.localad10Img);
   	    	url = getString(R.string.localad10url);
   	    	adList.add(imgName);
 	    	adList.add(url);
   	    	break;
   	    case 10:
   	    	imgName = getString(R.string.localad11Img);
   	    	url = getString(R.string.localad11url);
   	    	adList.add(imgName);
 	    	adList.add(url);
   	    	break;
   	    case 11:
   	    	imgName = getString(R.string.localad12Img);
   	    	url = getString(R.string.localad12url);
   	    	adList.add(imgName);
 	    	adList.add(url);
   	    	break;
   	    case 12:
   	    	imgName = getString(R.string.localad13Img);
   	    	url = getString(R.string.localad13url);
   	    	adList.add(imgName);
 	    	adList.add(url);
   	    	break;
   	    case 13:
   	    	imgName = getString(R.string.localad14Img);
   	    	url = getString(R.string.localad14url);
   	    	adList.add(imgName);
 	    	adList.add(url);
   	    	break;
   	    case 14:
   	    	imgName = getString(R.string.localad15Img);
   	    	url = getString(R.string.localad15url);
   	    	adList.add(imgName);
 	    	adList.add(url);
   	    	break;
   	    case 15:
   	    	imgName = getString(R.string.localad16Img);
   	    	url = getString(R.string.localad16url);
   	    	adList.add(imgName);
 	    	adList.add(url);
   	    	break;
   	    case 16:
   	    	imgName = getString(R.string.localad17Img);
   	    	url = getString(R.string.localad17url);
   	    	adList.add(imgName);
 	    	adList.add(url);
   	    	break;
   	    case 17:
   	    	imgName = getString(R.string.localad18Img);
   	    	url = getString(R.string.localad18url);
   	    	adList.add(imgName);
 	    	adList.add(url);
   	    	break;
   	    case 18:
   	    	imgName = getString(R.string.localad19Img);
   	    	url = getString(R.string.localad19url);
   	    	adList.add(imgName);
 	    	adList.add(url);
   	    	break;
   	    case 19:
   	    	imgName = getString(R.string.localad20Img);
   	    	url = getString(R.string.localad20url);
   	    	adList.add(imgName);
 	    	adList.add(url);
   	    	break;
 	    case 20:
 	    	imgName = getString(R.string.localad21Img);
 	    	url = getString(R.string.localad21url);
 	    	adList.add(imgName);
	    	adList.add(url);
 	    	break;
 	    
   	    }
   	    return adList;
   		  	    									    		  	    
   	 } 

 
    /**
     * Styles headingCount heading runs in displayText, each wrapped in a pair of headingName
     * tokens. desc picks the style: 1 is bold, 2 is bold italic, 3 is red text and 4 is underline.
     * Any other value shows the text with the tokens still in it.
     */
    public void changeTextFormat(TextView txtChangeDisplay, String displayText,String headingName, int headingCount, int desc) {
    	
    	CharSequence cs = displayText;
    	 switch (desc) {
    	 	case 1:
    	 		// Each pass removes the pair of tokens it styled, so the next pass finds the
    	 		// following pair; a new span object is created for each pass.
    	 		for(int i = 0; i <headingCount;i++)
    	 			cs = ECSApplication.setSpanBetweenTokens(cs, headingName,  new StyleSpan(Typeface.BOLD));
    	 		break;
    	 	case 2:
    	 		for(int i = 0; i <headingCount;i++)
    	 			cs = ECSApplication.setSpanBetweenTokens(cs, headingName,  new StyleSpan(Typeface.BOLD_ITALIC));
	    	 	break;
    	 	case 3:
    	 		for(int i = 0; i <headingCount;i++)
    	 			cs = ECSApplication.setSpanBetweenTokens(cs, headingName, new ForegroundColorSpan(Color.RED));
	    	 	break;
    	 	case 4:
    	 		for(int i = 0; i <headingCount;i++)
    	 			cs = ECSApplication.setSpanBetweenTokens(cs, headingName, new UnderlineSpan());
    	 		break;
    	 	default:
    	 		break;
    	 	}
    	 
		txtChangeDisplay.setText(cs);
   		  	    									    		  	    
  	 }
  
}
