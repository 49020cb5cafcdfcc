/*
 * Runs a yes/no picture quiz whose position survives restarts: the current question number is kept
 * under CurQuestion2 in the GamePrefs preferences and the count of matching answers under true2.
 * onCreate loads the question batch holding the stored number from an XML resource and shows its
 * image, or opens the results screen when that question is not found. onYesButton and onNoButton
 * may show an interstitial ad, then call handleAnswer, which advances and stores the number,
 * scores the answer against the question's text and starts a fade on transImage. When that fade
 * ends, showNextQuestion reloads the batch if needed and shows the next image or the results.
 */
package com.quabetro.test1;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParserException;

/**
 * QUESTION_BATCH_SIZE used below comes from the QuizActivity superclass.
 */
public class QuizGameActivity2 extends QuizActivity {
    public ImageButton Button_Yes;
    public ImageButton Button_No;
    private ImageSwitcher mQuestionImage; // Image replacement widget
    /**
     * Keys are question numbers parsed from the XML number attribute; it holds only the questions
     * of the resource file last loaded, because every load clears it first.
     */
    Hashtable< Integer, Question> mQuestions; //Hash table of questions in the current batch
    /**
     * Opened in onCreate and read and written on every answer, so it must be set before any button
     * handler runs.
     */
    SharedPreferences mGameSettings;
    Typeface typeface;
    private AdView adView;
    /**
     * Shared by both answer handlers; each show is followed by a fresh load.
     */
    private InterstitialAd interstitial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game2);

        // MODE_PRIVATE keeps the file to this app; the question number stored here lets the quiz
        // resume where it stopped after the activity is recreated.
        mGameSettings = getSharedPreferences("GamePrefs", MODE_PRIVATE);

        // Create the adView
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        RelativeLayout layout = (RelativeLayout)findViewById(R.id.rel2);
        layout.addView(adView);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
                .build();
        adView.loadAd(adRequest);
        // Begin loading your interstitial.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequest2 = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest2);

        Button_Yes = (ImageButton) findViewById(R.id.Button_Yes);
        Button_Yes.setOnTouchListener(new SheButtonOnTouchListener(Button_Yes));

        Button_No = (ImageButton) findViewById(R.id.Button_No);
        Button_No.setOnTouchListener(new HeButtonOnTouchListener(Button_No));



        mQuestionImage = (ImageSwitcher) findViewById(R.id.ImageSwitcher_QuestionImage);
        // Must come before any setImageDrawable call on the switcher, which needs the child views
        // this factory builds.
        mQuestionImage.setFactory(new MyImageSwitcherFactory());

        // If necessary, load the first batch of questions
        mQuestions = new Hashtable<Integer, Question>(QUESTION_BATCH_SIZE);

        // Load the current question number from user preferences
        int curQuestionNumber = mGameSettings.getInt("CurQuestion2", 0);
        // Zero is the default passed above and means no number was stored yet; numbering starts at
        // 1, so 1 is both saved and used.
        if (0 == curQuestionNumber) {
            SharedPreferences.Editor ed = mGameSettings.edit();
            ed.putInt("CurQuestion2", 1);
            ed.commit();
            curQuestionNumber = 1;
        }

        // Any load error is dropped here; the table is then empty or holds what was parsed before
        // the error, and the containsKey check below chooses between the image and the results
        // screen.
        try {
            loadQuestionBatch(curQuestionNumber);
        } catch (Exception e) {
        }

        // Try to load the current question image if we have it
        if (mQuestions.containsKey(new Integer(curQuestionNumber))) {
            Drawable image = null;
            try {
                // The image is looked up by question number alone, not by the question's imageUrl
                // attribute.
                image = getQuestionImageDrawable(curQuestionNumber);
                mQuestionImage.setImageDrawable(image);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            try {
                handleNoQuestions();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Scores the current question as answered no, after the optional ad and the level fade.
     */
    public void onNoButton(final View v) throws InterruptedException {
        // Show an interstitial on roughly one in fourteen answers
        int  randomNumber = (int) (Math.random() * 14.0);
        if(randomNumber == 5)
        {
            interstitial.show();
            // A new request right after each show keeps an ad loading for a later tap.
            AdRequest adRequest2 = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest2);
        }

        // Compares the number before handleAnswer advances it, so the fade
        // runs while question 36 is being answered.
        if(mGameSettings.getInt("CurQuestion2", 1) == 36) {
            Animation fadeInAnimation222 = AnimationUtils.loadAnimation(this, R.anim.fadeinto);
            fadeInAnimation222.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ImageView levelImage = (ImageView) findViewById(R.id.levelImage);
                    // Resource id 0 clears the level image once its fade finishes.
                    levelImage.setImageResource(0);
                }
            });
            ImageView levelImage = (ImageView) findViewById(R.id.levelImage);
            levelImage.startAnimation(fadeInAnimation222);
        }

        handleAnswer(false);

    }

    /**
     * Same flow as onNoButton with a yes answer; only the level fade uses fadeintonext instead of
     * fadeinto.
     */
    public void onYesButton(final View v) throws InterruptedException {
        // Show an interstitial on roughly one in fourteen answers
        int  randomNumber = (int) (Math.random() * 14.0);
        if(randomNumber == 5)
        {
            interstitial.show();
            AdRequest adRequest2 = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest2);
        }

        if(mGameSettings.getInt("CurQuestion2", 1) == 36) {
            Animation fadeInAnimation222 = AnimationUtils.loadAnimation(this, R.anim.fadeintonext);
            fadeInAnimation222.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ImageView levelImage = (ImageView) findViewById(R.id.levelImage);
                    levelImage.setImageResource(0);
                }
            });
            ImageView levelImage = (ImageView) findViewById(R.id.levelImage);
            levelImage.startAnimation(fadeInAnimation222);
        }

        handleAnswer(true);
    }

    /**
     * Shows the question whose number is stored now, which handleAnswer has already advanced past
     * the answered one.
     */
    private void showNextQuestion(boolean bAnswer) throws InterruptedException {
        int curQuestionNumber;
        SharedPreferences.Editor ed = mGameSettings.edit();

        curQuestionNumber = mGameSettings.getInt("CurQuestion2", 1);

        // Writes back the value just read; when the key is missing this stores the default 1.
        ed.putInt("CurQuestion2", curQuestionNumber);
        ed.commit();

        // Load the batch holding the question if it is not loaded yet
        if (!mQuestions.containsKey(new Integer(curQuestionNumber))) {
            // A failed load is ignored; the check below then finds no question and ends the quiz.
            try {
                loadQuestionBatch(curQuestionNumber);
            } catch (Exception e) {
            }
        }

        if (mQuestions.containsKey(new Integer(curQuestionNumber))) {
            // This is the same switcher that mQuestionImage holds.
            ImageSwitcher isw = (ImageSwitcher) findViewById(R.id.ImageSwitcher_QuestionImage);
            Drawable image = getQuestionImageDrawable(curQuestionNumber);
            isw.setImageDrawable(image);
        } else {
            handleNoQuestions();
        }
    }

    /**
     * Advances CurQuestion2 before checking the answer. The check reads question
     * curQuestionNumber-1, which is the one just answered. The commit at the end runs before any
     * fade ends, so the listener's call to showNextQuestion reads the new number.
     */
    private void handleAnswer(boolean bAnswer) throws InterruptedException {
        // A tap while the last answer's fade still runs is not taken as a new answer.
        Animation fade = findViewById(R.id.transImage).getAnimation();
        if (fade != null && !fade.hasEnded()) return;
        int curQuestionNumber;
        // All writes below go through this one editor and are saved together by the single commit
        // at the end.
        SharedPreferences.Editor ed = mGameSettings.edit();

        curQuestionNumber = mGameSettings.getInt("CurQuestion2", 1);

        // Example: a stored 7 becomes 8, and question 7 is the one scored below.
        curQuestionNumber++;

        ed.putInt("CurQuestion2", curQuestionNumber);

        if(bAnswer == true) {
            // mText holds the expected answer, "1" for yes or "0" for no; only these two values
            // start a fade, so any other text starts no fade and no showNextQuestion call.
            String expectedAnswer = getQuestionText(curQuestionNumber-1);
            if (expectedAnswer.equals("1")) {
                Animation fadeInAnimation112 = AnimationUtils.loadAnimation(this, R.anim.fadeinto);
                fadeInAnimation112.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ImageView transImage = (ImageView) findViewById(R.id.transImage);
                        transImage.setImageResource(0);
                        try {
                            // The boolean passed here is not read by
                            // showNextQuestion. Only the stored question number
                            // decides what is shown next.
                            showNextQuestion(bAnswer);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
                ImageView transImage = (ImageView) findViewById(R.id.transImage);
                transImage.startAnimation(fadeInAnimation112);
                // A yes to a "1" question matches, so true2 grows by one.
                long trueCount = mGameSettings.getLong("true2", 0);
                ed.putLong("true2", ++trueCount);
            }
            else if (expectedAnswer.equals("0")) {
                Animation fadeInAnimation112 = AnimationUtils.loadAnimation(this, R.anim.fadeinto);
                fadeInAnimation112.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ImageView transImage = (ImageView) findViewById(R.id.transImage);
                        transImage.setImageResource(0);
                        try {
                            showNextQuestion(false);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
                ImageView transImage = (ImageView) findViewById(R.id.transImage);
                transImage.startAnimation(fadeInAnimation112);
            }
        }

        if(bAnswer == false) {
            String expectedAnswer = getQuestionText(curQuestionNumber-1);
            // A no to a "1" question fades and moves on without counting.
            if (expectedAnswer.equals("1")) {
                Animation fadeInAnimation113 = AnimationUtils.loadAnimation(this, R.anim.fadeinto);
                fadeInAnimation113.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ImageView transImage = (ImageView) findViewById(R.id.transImage);
                        transImage.setImageResource(0);
                        try {
                            showNextQuestion(false);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
                ImageView transImage = (ImageView) findViewById(R.id.transImage);
                transImage.startAnimation(fadeInAnimation113);

            }
            else if (expectedAnswer.equals("0")) {
                Animation fadeInAnimation114 = AnimationUtils.loadAnimation(this, R.anim.fadeinto);
                fadeInAnimation114.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ImageView transImage = (ImageView) findViewById(R.id.transImage);
                        transImage.setImageResource(0);
                        try {
                            showNextQuestion(true);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
                ImageView transImage = (ImageView) findViewById(R.id.transImage);
                transImage.startAnimation(fadeInAnimation114);
                // A no to a "0" question matches, so true2 ends up counting every answer equal to
                // the expected text.
                long trueCount = mGameSettings.getLong("true2", 0);
                ed.putLong("true2", ++trueCount);
            }
        }

        // Saves the advanced number and any true2 change in one write.
        ed.commit();
    }

    /**
     * Ends the quiz: shows the noquestion image, disables both buttons so no further tap can
     * advance the number, and starts TestResult2 without finishing this activity.
     */
    private void handleNoQuestions() throws InterruptedException {
        ImageSwitcher isw = (ImageSwitcher) findViewById(R.id.ImageSwitcher_QuestionImage);
        isw.setImageResource(R.drawable.noquestion);
        ImageButton yesButton = (ImageButton) findViewById(R.id.Button_Yes);
        yesButton.setEnabled(false);
        ImageButton noButton = (ImageButton) findViewById(R.id.Button_No);
        noButton.setEnabled(false);

        Intent intent = new Intent(this, TestResult2.class);
        startActivity(intent);
    }

    /**
     * Returns null when the number is not in the loaded batch; handleAnswer calls equals on the
     * result, so it relies on the answered question being loaded.
     */
    private String getQuestionText(Integer questionNumber) {
        String ret = null;

        Question q = mQuestions.get(questionNumber);
        if (q != null) {
            ret = q.mText;
        }

        return ret;
    }

    /**
     * Returns the imageUrl attribute of a loaded question, or null when the number is absent from
     * the batch.
     */
    private String getQuestionImageUrl(Integer questionNumber) {
        String ret = null;

        Question q = mQuestions.get(questionNumber);
        if (q != null) {
            ret = q.mImageUrl;
        }

        return ret;
    }

    private Drawable getQuestionImageDrawable(int questionNumber) throws InterruptedException {
        // Question images are consecutive drawable ids after this base id
        Drawable image = getResources().getDrawable(2130837547 + questionNumber);
        return image;
    }

    /**
     * Supplies the views the ImageSwitcher swaps between; setFactory asks it for two.
     */
    public class MyImageSwitcherFactory implements ViewSwitcher.ViewFactory {
        @Override
        public View makeView() {
            // Inflating with the switcher as parent but attachToRoot false applies its layout
            // params and leaves adding the view to the switcher.
            ImageView iView = (ImageView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.image_switcher_view, mQuestionImage, false);
            return iView;
        }
    }

    /**
     * One parsed question element; mText serves as the expected answer in handleAnswer, while
     * mNumber is stored but not read in this class.
     */
    public class Question {
        int mNumber;
        String mText;
        String mImageUrl;

        public Question(int number, String text, String imageUrl) {
            mNumber = number;
            mText = text;
            mImageUrl = imageUrl;
        }
    }


    /**
     * Load a batch of questions from the XML resource into mQuestions
     *
     * @param startQuestionNumber The starting question number in the batch
     */
    private void loadQuestionBatch(int startQuestionNumber) throws XmlPullParserException, IOException {
        // Clearing first means only one file's questions are held at a time.
        mQuestions.clear();
        XmlResourceParser xrp;
        // Questions 1 to 10 come from samplequestions and 11 onward from samplequestions2. Moving
        // from 10 to 11 therefore triggers a reload in showNextQuestion.
        if(startQuestionNumber < 11) {
            xrp = this.getResources().getXml(R.xml.samplequestions);
        }
        else {
            xrp = this.getResources().getXml(R.xml.samplequestions2);
        }

        // Starting at -1, which matches no parser event, makes the first pass only call next and
        // move onto the first event.
        int eventType = -1;

        try {
            while (eventType != XmlResourceParser.END_DOCUMENT) {
                if (eventType == XmlResourceParser.START_TAG) {
                    String tagName = xrp.getName();
                    if (tagName.equals("question")) {
                        String questionNumberString = xrp.getAttributeValue(null, "number");
                        // A missing or non-numeric number attribute throws here and ends the load;
                        // the callers swallow it, keeping the questions put so far.
                        Integer questionNumber = new Integer(questionNumberString);
                        String questionText = xrp.getAttributeValue(null, "text");
                        String questionImageUrl = xrp.getAttributeValue(null, "imageUrl");

                        // A repeated number replaces the earlier entry with the same key.
                        mQuestions.put(questionNumber, new Question(questionNumber, questionText, questionImageUrl));
                    }
                }

                eventType = xrp.next();
            }
        } finally {
            // The finally releases the parser even when parsing throws.
            xrp.close();
        }
    }
}
