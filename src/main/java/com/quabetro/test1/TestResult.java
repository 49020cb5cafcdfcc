/*
 * Shows the wedding-date test's result: it reads the stored score from the game preferences, picks
 * one of four messages by score band and sets it in the custom-font TextView. Before that,
 * onCreate puts a banner AdView into the rel2 layout and loads a request into it. A score that
 * fits no band, such as a negative one, leaves the text empty.
 */
package com.quabetro.test1;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Result screen for the wedding-date test. It reuses the result2 layout and reads the score that
 * QuizGameActivity counts under "true".
 */
public class TestResult extends QuizActivity{

	SharedPreferences mGameSettings;
	Typeface typeface;

    private AdView adView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result2);
		// Uses the private preference file named by QuizActivity's GAME_PREFERENCES; the score
		// read below comes from it.
		mGameSettings = getSharedPreferences(GAME_PREFERENCES, Activity.MODE_PRIVATE);
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	   
        // The result2 layout must contain rel2, or addView is called on null.
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rel2);
        layout.addView(adView);
  
        AdRequest adRequest = new AdRequest.Builder()
        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
        .build();
        
        adView.loadAd(adRequest);
		// Bands are 0–3, 4–7, 8–11, then 12 and up.
		long s = mGameSettings.getLong(GAME_PREFERENCES_TRUE, 0);
		// Worked case: a stored 9 becomes 9 here, fails the first two ranges and matches 8–11, so
		// the "next year" message is shown.
		int totalAns = (int)s;
	
		// The font file is loaded from assets each time the screen is created and applied only to
		// textView1.
		typeface = Typeface.createFromAsset(getAssets(), "fonts/44.ttf");
		TextView textTots = (TextView) findViewById(R.id.textView1);
		textTots.setTypeface(typeface);
		// Stays empty when no branch below matches, so a negative score shows a blank message.
		String totalAnswer = "";

		if(totalAns >= 0 && totalAns <= 3){
			totalAnswer = "Свадьба будет не скоро, но обязательно будет.";
		}
		else 
			if(totalAns >= 4 && totalAns <= 7){
				totalAnswer = "Свадьба будет через два-три года.";
			}
		else
			if(totalAns >= 8 && totalAns <= 11){
				totalAnswer = "Свадьба будет в следующем году.";
			}
		else
			if(totalAns >= 12){
				totalAnswer = "Готовься: свадьба будет уже в этом году!";
			}
		
		textTots.setText(totalAnswer);
	}
}
