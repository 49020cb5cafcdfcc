/*
 * Shows a quiz outcome screen: it inflates the result layout, adds a banner ad to its relative
 * layout, then reads a stored count under "true2" from the private GamePrefs preferences. It shows
 * one of five verdict texts, in a font loaded from assets. A chain of range checks picks the band
 * for the count, and only the text view's content depends on it.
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

public class TestResult2 extends QuizActivity{

	SharedPreferences mGameSettings;
	Typeface typeface;
    private AdView adView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, because rel2 and textView1
		// are looked up in it.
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
		// A missing key yields 0, which falls outside every band below, so the text stays empty;
		// counts above 16 do the same. Example: 5 hits the second band.
		long s = mGameSettings.getLong("true2", 0);
		int totalAns = (int)s;
	
		typeface = Typeface.createFromAsset(getAssets(), "fonts/44.ttf");
		TextView textTots = (TextView) findViewById(R.id.textView1);
		textTots.setTypeface(typeface);
		String totalAnswer = "";

		if(totalAns >= 1 && totalAns <= 3){
			totalAnswer = "Он любит тебя и относится к своему чувству очень серьезно.";
		}
		else
			if(totalAns >= 4 && totalAns <= 6){
				totalAnswer = "Этот парень определенно любит  тебя.";
			}
		else
			if(totalAns >= 7 && totalAns <= 9){
				totalAnswer = "Не упусти свой шанс, найди с ним общие темы и точки общения, возможно у вас все получится.";
			}
		else
			if(totalAns >= 10 && totalAns <= 12){
				totalAnswer = "Возможно он считает, что вы не самая большая любовь в его жизни.";
			}	
		else
			if(totalAns >= 13 && totalAns <= 16){
				totalAnswer = "Все не так однозначно. Не стоит думать, что вам удастся перевоспитать партнера, здесь вас ждет неудача. ";
			}
		textTots.setText(totalAnswer);
	}
}
