/*
 * Shows a second quiz outcome on the same result layout as the other result screen and adds a
 * banner ad to rel2. It then maps a count read from GamePrefs under "true2" to one of four
 * verdicts, set in a custom asset font on textView1.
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

public class TestResult3 extends QuizActivity{

	SharedPreferences mGameSettings;
	Typeface typeface;

    private AdView adView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result2);
		mGameSettings = getSharedPreferences("GamePrefs", Activity.MODE_PRIVATE);
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	   
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rel2);
        layout.addView(adView);
  
        AdRequest adRequest = new AdRequest.Builder()
        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
        .build();
        
        adView.loadAd(adRequest);
		// Reads the same key as the other result screen; a missing key gives 0, which lands in the
		// first band.
		long s = mGameSettings.getLong("true2", 0);
		int totalAns = (int)s;
	
		typeface = Typeface.createFromAsset(getAssets(), "fonts/44.ttf");
		TextView textTots = (TextView) findViewById(R.id.textView1);
		textTots.setTypeface(typeface);
		String totalAnswer = "";

		// Bands are checked in order: 0–3, 4–5, 6–8, then any value from 9 up, so only a negative
		// count leaves the text empty. Example: 7 fails the first two checks and picks the third
		// message.
		if(totalAns >= 0 && totalAns <= 3){
			totalAnswer = "Это идеал! Благодари Бога, что у тебя такая подруга.";
		}
		else 
			if(totalAns >= 4 && totalAns <= 5){
				totalAnswer = "Она нужна тебе, а ты ей. Приглядись к ней ,возможно вы будите лучшими друзьями";
			}
		else
			if(totalAns >= 6 && totalAns <= 8){
				totalAnswer = "Толи да ,толи нет. Это не близкий тебе человек. Так, знакомая и не более.";
			}
		else
			if(totalAns >= 9){
				totalAnswer = "Это змея, которую ты пригрела у себя. Никакая она не подруга.";
			}
		
		textTots.setText(totalAnswer);
	}
}
