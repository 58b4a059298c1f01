/*
 * Settings screen for the song text font size and the page look. initLoad reads the "From" extra,
 * fills the font field from the application's globalfontSize and checks the radio button that
 * matches pageLook. It also posts the banner load so that it runs after layout. Saving checks the
 * font size, maps the checked radio button's tag to "bw" or "wb", commits both values to the
 * "ECSSetting" preferences under "size" and "look", and copies them into the shared
 * ECSApplication. It then goes to the cover page when From is 0 or the song page when From is 1.
 */
package com.ralberex.ecs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;

public class ECSSetting extends Activity {
	
	ImageButton buttonSetting;
	ImageButton ibHome;
	/**
	 * Stays -1 when no extras were passed; saveSettings navigates only for 0 or 1, so any other
	 * value leaves the user on this screen.
	 */
	int intCameFrom= -1;
	
	private FrameLayout adContainerView;
	private ECSApplication objECSApp;
	private EditText txtFontSize;
	RadioGroup rgrpLook;
	RadioButton rbLook;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keep the screen on while this page is shown
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.setting);
		objECSApp = (ECSApplication) getApplication();
		rgrpLook = findViewById(R.id.rgLook);
		 
		initLoad();
		
	}
	
	private void initLoad() {
		// get extra values
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			intCameFrom  = extras.getInt("From");
		}
	
		// button click listener
		buttonSetting = findViewById(R.id.btnSavesetting);
		
				
		buttonSetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v){

				saveSettings();
			}

		});
		
		ibHome = findViewById(R.id.btnHome);
		
		ibHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intMainActivity = new Intent(ECSSetting.this, CoverPageActivity.class);
				startActivity(intMainActivity);
				
			}
		});
		
		txtFontSize = findViewById(R.id.fontsizecomp);
		
		txtFontSize.setText(Integer.toString(objECSApp.globalfontSize));
		
		
		// Child indices 1 and 3 are positions inside the rgLook layout, so reordering its children
		// means changing these indices. A pageLook that matches neither string leaves the group as
		// the layout set it.
		if(objECSApp.pageLook.trim().equals(getString(R.string.bw))){
			 ((RadioButton)rgrpLook.getChildAt(1)).setChecked(true);
		}else if(objECSApp.pageLook.trim().equals(getString(R.string.wb))){
			 ((RadioButton)rgrpLook.getChildAt(3)).setChecked(true); 
		}
		
		//Intialize Admob and Banner AD
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {}
		});
		
		// These ids are set before any banner request, and the first request comes later from the
		// posted loadBanner.
		RequestConfiguration configuration =
				new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("71B9BF8B9965C8C5B3E219D27E6C361E","1168F6CBFFEBBD53A7DFEE20DF1069C9","TEST_EMULATOR")).build();
		MobileAds.setRequestConfiguration(configuration);
		
		adContainerView = findViewById(R.id.ad_view_container);
  	    // Posting defers loadBanner until the container has been laid out, so that getAdSize can
  	    // read its real width.
  	    adContainerView.post(new Runnable() {
            @Override
            public void run() {   
            	loadBanner();
            }
        });
	}
	
	
	 private void loadBanner() {
	        AdView adView = new AdView(this);
	        adView.setAdUnitId(objECSApp.AD_UNIT_ID);
	        // The container is emptied first so that repeated loads never stack banners.
	        adContainerView.removeAllViews();
	        adContainerView.addView(adView);

	        AdSize adSize = getAdSize();
	        adView.setAdSize(adSize);
	        Bundle extras = new Bundle();
	        // This network extra asks for a collapsible banner anchored at the bottom.
	        extras.putString("collapsible", "bottom");

	        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
	        adView.loadAd(adRequest);
	    }
	 
	 
	 /**
	  * Converts the container width from pixels to density-independent units for an anchored
	  * adaptive banner. Example: 1080 px at density 2.625 gives 411 dp after truncation. A width
	  * of zero, as before layout, falls back to the screen width.
	  */
	 private AdSize getAdSize() 
	 {
	        Display display = getWindowManager().getDefaultDisplay();
	        DisplayMetrics outMetrics = new DisplayMetrics();
	        display.getMetrics(outMetrics);

	        float density = outMetrics.density;

	        float adWidthPixels = adContainerView.getWidth();

	        if (adWidthPixels == 0) {
	            adWidthPixels = outMetrics.widthPixels;
	        }

	        int adWidth = (int) (adWidthPixels / density);
	        
	        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	    }
	 
	 
	 //SaveSettings
	 private void saveSettings(){
		 
		  int fontSize;
		  String strFontSize = txtFontSize.getText().toString();
		  
		 
		  // Blank or whitespace-only input is rejected with a toast, and nothing is saved.
		  if (strFontSize.trim().equals("")){
	      	Toast.makeText(getBaseContext(),"Enter the font size",Toast.LENGTH_SHORT).show();
			return;
	      }
		  
		 try{	    		
			// The text is parsed trimmed. A failed parse shows the dialog below and returns
			// without saving.
			fontSize = Integer.parseInt(strFontSize.trim());
		}catch (NumberFormatException e){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
   			builder.setMessage("Look at this dialog!")
			       .setCancelable(false)
			       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			           }
			       });
   			AlertDialog alert = builder.create();
   			alert.show();
			return;
	    }
		 
	      int checkedRadioId =rgrpLook.getCheckedRadioButtonId();
	      rbLook = findViewById(checkedRadioId);
	          
	      // The tag of the checked button, not its text, decides the look; a tag that matches
	      // neither string keeps the previous pageLook.
	      String strRadioButtonTag =  (String)rbLook.getTag();

	      if(strRadioButtonTag.trim().equals(getString(R.string.bw))){ 
	    	  objECSApp.pageLook ="bw";
	      }
	      else if(strRadioButtonTag.trim().equals(getString(R.string.wb))){ 
	    	  objECSApp.pageLook ="wb";
	      }
	      	       
			 
		 // commit writes synchronously before the fields and navigation below.
		 SharedPreferences settings = getSharedPreferences("ECSSetting", MODE_PRIVATE);
    	 SharedPreferences.Editor myEditor = settings.edit();
	  	 
	  	 // write all the keys and values you want to save
	  	 myEditor.putInt("size", fontSize);
	  	 myEditor.putString("look",objECSApp.pageLook);
	  	 	  	 
	  	 // apply the save
	  	myEditor.commit();
	  	// The in-memory value changes only after the preferences write, so the field and the
	  	// stored value agree.
	  	objECSApp.globalfontSize = fontSize;
      	Toast.makeText(getBaseContext(),"Settings Saved",Toast.LENGTH_SHORT).show();
	    if(intCameFrom ==0){
	    	callCoverPage();
	    }else if(intCameFrom ==1)
	    	callSongPage();
	   
	 }
	 
	//callCoverPage
     private void callCoverPage() {
              // This screen is finished before the cover page starts, so Back does not return to
              // it.
              finish();
              Intent intCoverPage = new Intent(this,  CoverPageActivity.class);
              startActivity(intCoverPage );
	 }
     
     
     //callSongPage
     private void callSongPage() {
              finish();
              Intent intSongPage = new Intent(this,  ECSActivity.class);
              startActivity(intSongPage );
	 }
	
	
	
}
