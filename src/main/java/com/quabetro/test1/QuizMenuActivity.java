/*
 * Main menu: it shows a banner ad, preloads an interstitial, applies a font from assets to the
 * title text and attaches touch listeners to three image buttons. Click handlers start
 * QuizGameActivity, QuizGameActivity2 or QuizGameActivity3, open store listings, or confirm and
 * reset quiz progress. The reset writes the "GamePrefs" file that QuizGameActivity3 reads, so a
 * confirmed reset sends that quiz back to question 1 with its score key at 1.
 */
package com.quabetro.test1;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class QuizMenuActivity extends QuizActivity {
	 Typeface typeface;
	 public ImageButton imageButton5;
    SharedPreferences mGameSettings;
    /**
     * ad and context are set each time goReset runs; the dialog callbacks read context later for
     * their toasts.
     */
    AlertDialog.Builder ad;
    Context context;
    
    private InterstitialAd interstitial;
	private AdView adView;
	 
	  @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.menu);
	        // Create an ad.
	        adView = new AdView(this);
	        adView.setAdSize(AdSize.BANNER);
	        adView.setAdUnitId("YOUR_MENU_BANNER_AD_UNIT_ID");

	        // Add the AdView to the view hierarchy. The view will have no size
	        // until the ad is loaded.
	        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rel2);
	        layout.addView(adView);

	        // Create an ad request. Check logcat output for the hashed device ID to
	        // get test ads on a physical device.
	        AdRequest adRequest = new AdRequest.Builder()
	            .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	            .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
	            .build();

	        // Start loading the ad.
	        adView.loadAd(adRequest);
	        
	        // Create the interstitial.
	        interstitial = new InterstitialAd(this);
	        interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

	        // Create ad request.
	        AdRequest adRequest2 = new AdRequest.Builder().build();

	        // Begin loading your interstitial.
	      interstitial.loadAd(adRequest2);
	        
		  // The typeface is kept in a field, but in this class it is applied only to textView1.
		  typeface = Typeface.createFromAsset(getAssets(), "fonts/44.ttf");
	        TextView textView1 = (TextView) findViewById(R.id.textView1);
	        textView1.setTypeface(typeface);
	        ImageButton shoeButton = (ImageButton)findViewById(R.id.imageButton2221S);
	 		shoeButton.setOnTouchListener(new ShoeButtonOnTouchListener(shoeButton));
	 		 ImageButton ringButton = (ImageButton)findViewById(R.id.ImageButton012222222221);
	 		ringButton.setOnTouchListener(new RingButtonOnTouchListener(ringButton));
	 		 ImageButton girlButton = (ImageButton)findViewById(R.id.imageButton1);
		 		girlButton.setOnTouchListener(new GirlButtonOnTouchListener(girlButton));
    }
	 
	 /**
	  * goGame, goGame2 and goGame3 have the public void (View) shape that android:onClick handlers
	  * need; each shows a toast and then starts its quiz activity.
	  */
	 public void goGame(View v)
	 {
		 Toast.makeText(this, "Узнай Дату Свадьбы!", Toast.LENGTH_SHORT).show();
		 Intent intent = new Intent(this, QuizGameActivity.class);
		 startActivity(intent);
	 }
	 
	 public void goGame2(View v)
	 {
		 Toast.makeText(this, "Узнай правду о подруге!", Toast.LENGTH_SHORT).show();
		 // isLoaded guards show(), so the interstitial appears only if the load started in
		 // onCreate has finished; the quiz starts either way.
		 if (interstitial.isLoaded()) {
			   interstitial.show();
			  }
		 Intent intent = new Intent(this, QuizGameActivity3.class);
		 startActivity(intent);
	 }
   
	 
	 public void goGame3(View v)
	 {
		 Toast.makeText(this, "Любит ли тебя парень!", Toast.LENGTH_SHORT).show();
		 Intent intent = new Intent(this, QuizGameActivity2.class);
		 startActivity(intent);
	 }
	 
	 /**
	  * Opens a store listing through an ACTION_VIEW intent on a market URI; startActivity throws
	  * ActivityNotFoundException if no installed app handles that scheme.
	  */
	 public void go50(View v)
	 {
		 Intent i = new Intent(Intent.ACTION_VIEW);
	      i.setData(Uri.parse("market://details?id=com.stationpolice.test50"));
	      startActivity(i);
	 }
    
	 /**
	  * Same as go50, but for the listing whose id matches this code's package.
	  */
	 public void googleClick(View v)
	  {
		  Intent i = new Intent(Intent.ACTION_VIEW);
	       i.setData(Uri.parse("market://details?id=com.quabetro.test1"));
	       startActivity(i);
	  }
	 
	 /**
	  * Builds and shows a confirmation dialog; only the button passed to setNegativeButton resets
	  * progress, while the other button and a cancel just show a toast.
	  */
	 public void goReset(View v)
	{
		 context = this;
	        
	          String title = "";
	        String message = "Вы уверены?";
	        
	        String button1String = "Нет";
	          String button2String = "Да";
	          
	          ad = new AlertDialog.Builder(context);
	          ad.setTitle(title);  
	          ad.setMessage(message); 
	          
	          ad.setPositiveButton(button1String, new DialogInterface.OnClickListener() 
	          {
	              public void onClick(DialogInterface dialog, int arg1) 
	              {
	                  Toast.makeText(context, "Возможно вы правы",Toast.LENGTH_SHORT).show();
	              }
	        });
	          
	          ad.setNegativeButton(button2String, new DialogInterface.OnClickListener() 
	          {
	              public void onClick(DialogInterface dialog, int arg1) 
	              {
	            	// Get access to the game settings
	        		  mGameSettings = getSharedPreferences("GamePrefs", MODE_PRIVATE);

	        		  SharedPreferences.Editor editor = mGameSettings.edit();

	        		  // Reset the progress of the tests
	        		  editor.putInt("CurQuestion", 1);
	        		  editor.putLong("true", 1);
	        		  // Setting CurQuestion2 to 1 makes QuizGameActivity3 start at question 1
	        		  // without taking its first-play branch, which runs only on 0.
	        		  editor.putInt("CurQuestion2", 1);
	        		  editor.putLong("true2", 1);
	        		  editor.putInt("CurQuestion2", 1);
	        		  editor.putLong("true2", 1);
	                  // commit writes synchronously, so the reset is stored before the
	                  // confirmation toast appears.
	                  editor.commit();

	              
	                  Toast.makeText(context, "Тесты сброшены!",Toast.LENGTH_SHORT).show();
	              }
	        });
	          
	          // Being cancelable lets Back dismiss the dialog without choosing, which fires the
	          // cancel listener below.
	          ad.setCancelable(true);   
	          ad.setOnCancelListener(new DialogInterface.OnCancelListener()
	          {
	              public void onCancel(DialogInterface dialog) 
	              {
	                  Toast.makeText(context, "Вы не выбрали",Toast.LENGTH_SHORT).show();
	                  
	              }
	          });
	              
	          ad.show();
	 }
}
