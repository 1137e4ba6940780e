/*
 * Runs every screen of a children's learning game inside one activity. initialize builds the home
 * menu, learn pager, card quiz, counting game, memory board, drawing canvas and picture picker
 * into one root layout, and the open and show methods switch between them by visibility and
 * screenMode. Shared state sits in static GameState fields that this class both writes and reads:
 * the current card list and sound pool, quiz indices, tap gates and drawing tool settings. Timed
 * game steps run as Runnables on one main-thread Handler, and showHome removes any that are
 * pending. onCreate must store screen metrics and fonts before initialize, because every builder
 * reads them.
 */
package com.valvomex.kidslearninggame;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Random;

/**
 * Implements the touch listener itself, so that the top bar, quiz cards, counting buttons, drawing
 * tools and parent-check answers, all registered with setOnTouchListener(this), share onTouch.
 * onTouch tells them apart by the ids the build methods assign with setId.
 */
public class MainActivity extends FragmentActivity implements View.OnTouchListener {
    /**
     * Decode options with inSampleSize 2, set in loadSounds. BitmapFactory then returns half the
     * source width and height, which is a quarter of the pixels.
     */
    public BitmapFactory.Options smallDecodeOptions;
    /**
     * Same idea with inSampleSize 4, giving a quarter of the width and height and one sixteenth of
     * the pixels.
     */
    public BitmapFactory.Options largeDecodeOptions;
    /**
     * Decoded once in loadSounds from R.drawable.tick and kept for the life of the activity.
     */
    public Bitmap tickBitmap;
    /**
     * Home-screen banner. buildHomeLayout creates it only while adsRemoved is false, so otherwise
     * it stays null and is not added to homeLayout.
     */
    AdView homeAdView;
    /**
     * Loaded in loadSounds from R.anim.shake_button. hintAnimationRunnable replays this single
     * instance on kidPageButton.
     */
    Animation shakeAnimation;
    /**
     * Loaded in loadSounds and used by buildDrawingView as the drawing screen's background, so
     * loadSounds has to run first, as it does in initialize.
     */
    Drawable backgroundDrawable;
    /**
     * Screen ids used throughout: 1 home grid, 2 learn pager, 3 card quiz (openQuizMode), 4
     * memory board (openMemoryMode), 5 counting buttons (openCountingMode), 6 drawing, 7 picture
     * picker. Music, back handling and lifecycle callbacks branch on these values.
     */
    int screenMode = 1;
    /**
     * Group last passed to selectGroup; the home menu only passes 1 to 6. openLearnMode uses
     * selectedGroup − 1 as an index into GameState.labels for the title.
     */
    int selectedGroup = 1;
    /**
     * Milliseconds between shakes. initialize also uses it as the delay before the first shake.
     */
    long hintInterval = 4000L;
    /**
     * returnHomeRunnable goes home after an interstitial only while this is 0. Every assignment in
     * this class stores 0, and both home paths make it right before calling showInterstitialAd.
     */
    int backRequested = 0;
    /**
     * Speaks item 0 of the current group. openLearnMode posts it after initialDelay ms, and
     * showHome removes it if the child leaves before it runs.
     */
    final Runnable firstSoundRunnable = new Runnable() {
        @Override
        public void run() {
            MainActivity.this.playSound(0);
        }
    };
    /**
     * Re-posts itself every hintInterval ms (4000), so the shake repeats until hintPaused is true
     * or showHome or onDestroy removes the callback.
     */
    final Runnable hintAnimationRunnable = new Runnable() {
        @Override
        public void run() {
            // Returning here also skips the re-post at the end of run, so the loop stops for good.
            // In this class the loop is started only from initialize, and button 709 is what sets
            // hintPaused.
            if (MainActivity.this.hintPaused) {
                return;
            }
            // Clearing first cancels a shake that is still running, so each run restarts the shake
            // from its beginning.
            MainActivity.this.kidPageButton.clearAnimation();
            MainActivity.this.kidPageButton.setAnimation(MainActivity.this.shakeAnimation);
            MainActivity.this.kidPageButton.startAnimation(MainActivity.this.shakeAnimation);
            MainActivity.this.handler.postDelayed(MainActivity.this.hintAnimationRunnable, MainActivity.this.hintInterval);
        }
    };
    /**
     * Speaks the target item of the current quiz round. GameState.quizAnswer holds the index of the
     * right card, and that index is valid in both quizImageIds and groupCards.
     */
    final Runnable speakRunnable = new Runnable() {
        @Override
        public void run() {
            // The sample id comes from the card and is played on groupSounds, the pool that
            // startNewRound paired with the same theme. A SoundPool sample id only means something
            // in the pool that loaded it.
            int soundId = GameState.groupCards.get(GameState.quizAnswer).soundId;
            GameState.groupSounds.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
            String word = GameState.groupCards.get(GameState.quizAnswer).word;
            MainActivity.this.levelText.setText(word);
            // A one-character word leaves the label empty, so the top bar shows only words of two
            // or more characters.
            if (word.length() == 1) {
                MainActivity.this.levelText.setText("");
            }
            // Card taps stay blocked until the spoken word has had shortDelayMs to play, then
            // enableQuizTapsRunnable opens the gate.
            MainActivity.this.handler.postDelayed(MainActivity.this.enableQuizTapsRunnable, GameState.shortDelayMs);
        }
    };
    /**
     * Posted by playRightFeedback with a delay of animDelayMs, so the praise sound plays before
     * the cards change. showHome removes it.
     */
    final Runnable newRoundRunnable = new Runnable() {
        @Override
        public void run() {
            MainActivity.this.startNewRound();
        }
    };
    /**
     * GameState.quizTapsEnabled is the gate for quiz-card taps here. Cases 405 to 408 in onTouch
     * ignore taps while it is false.
     */
    final Runnable enableQuizTapsRunnable = new Runnable() {
        @Override
        public void run() {
            GameState.quizTapsEnabled = true;
        }
    };
    /**
     * GameState.countingTapsEnabled is the gate for the counting buttons (ids 518 to 521). Taps
     * there are ignored while it is false.
     */
    final Runnable enableCountingTapsRunnable = new Runnable() {
        @Override
        public void run() {
            GameState.countingTapsEnabled = true;
        }
    };
    /**
     * Posted by playCountingRight after countingDelayMs. Each run creates a new BoardLayoutHelper
     * for this activity and starts a counting round with it, the same call that openCountingMode
     * makes.
     */
    final Runnable nextCountingRoundRunnable = new Runnable() {
        @Override
        public void run() {
            new BoardLayoutHelper(MainActivity.this).startRound();
        }
    };
    /**
     * Posted by the interstitial callbacks once the ad is dismissed or fails to show, so the move
     * home happens only after the ad is gone.
     */
    final Runnable returnHomeRunnable = new Runnable() {
        @Override
        public void run() {
            if (MainActivity.this.backRequested == 0) {
                MainActivity.this.showHome();
            }
        }
    };
    /**
     * One generator shared by the quiz card and answer draws, the choice of feedback sound and the
     * parent-check sums.
     */
    Random random = new Random();
    /**
     * Built with the no-argument constructor while the activity is being constructed on the main
     * thread. It therefore uses the main looper, and every runnable posted to it may touch views.
     */
    Handler handler = new Handler();
    /**
     * Number of stars picked in the rating dialog through setStars. 0 means none has been picked
     * yet, and the Yes button ignores touches while it is 0.
     */
    int starCountValue = 0;
    /**
     * Milliseconds before item 0 is spoken when the learn screen opens.
     */
    int initialDelay = 500;
    int defaultLineWidth = 100;
    /**
     * Rating dialog size in px, set by buildRateDialog. onBackPressed applies it to the window
     * after each show.
     */
    int rateDialogWidth;
    int rateDialogHeight;
    Dialog rateDialog;
    Dialog endPromoDialog;
    Dialog parentControlDialog;
    /**
     * Side of the square verdict dialog, half of screenWidth. showResultDialog applies it again
     * after each show.
     */
    int memoryDialogSize;
    Dialog memoryDialog;
    /**
     * Home-screen music, created in initialize. MediaPlayer.create returns null when it cannot
     * create a player, and the play and pause helpers check for null before use.
     */
    MediaPlayer backgroundMusic;
    /**
     * Looping music for screens 3 to 6, created in initialize. This class only ever pauses it and
     * never stops it, so start resumes it where it left off.
     */
    MediaPlayer ambientMusic;
    /**
     * Root view from activity_main. Each build method adds its screen to it, and children added
     * later draw over earlier ones where they overlap.
     */
    RelativeLayout rootLayout;
    /**
     * Set the first time onBackPressed reaches the rating branch. After that a back press on home
     * leaves the app, so the prompt appears at most once per activity instance.
     */
    boolean rateShown = false;
    /**
     * Created near the end of initialize. It is used for purchases from the parent check (id 1006)
     * and for activity results, and it is released in onDestroy.
     */
    BillingHelper billing;
    GridView menuGrid;
    GridView selectionGrid;
    RelativeLayout cell1;
    RelativeLayout cell2;
    RelativeLayout cell3;
    RelativeLayout cell4;
    /**
     * Counting-mode area, full width and two thirds of screenHeight tall, above countButtonRow.
     */
    RelativeLayout gameRow;
    /**
     * Row holding the four counting answer cells. It is 4/5 of screenWidth wide and centred below
     * gameRow.
     */
    RelativeLayout countButtonRow;
    ViewGroup homeLayout;
    ViewGroup learnLayout;
    TextView titleText;
    TextView levelText;
    ViewGroup quizLayout;
    ImageView memoryImage;
    ImageView buyButton;
    ImageView playButton;
    ImageView volumeButton;
    ImageView homeButton;
    ImageView leftArrow;
    ImageView rightArrow;
    ImageAdapter2 menuAdapter;
    ImageAdapter selectionAdapter;
    ImageView newPageButton;
    /**
     * Picture-picker button (id 709). It is also the view that the shake hint animates.
     */
    ImageView kidPageButton;
    /**
     * Drawing canvas. selectImage replaces its overlay with a scaled template, and onDestroy
     * recycles its bitmap and overlay.
     */
    DrawView drawingView;
    GridLayout gridLayout;
    RelativeLayout toolbarLayout;
    ViewGroup drawingLayout;
    ViewGroup memoryBoardLayout;
    AdView drawingAdView;
    /**
     * Banner from activity_main (R.id.adView). initialize loads it only while ads are shown, and
     * the open methods only change its visibility.
     */
    AdView adView;
    ViewPager pager;
    PagerAdapter pagerAdapter;
    View divider;
    ImageView tileAnchor;
    ImageView parentBannerImage;
    TextView problemText;
    TextView removeAdsText;
    /**
     * Drawing tool icons: fill, brush, pen and eraser, with ids 702 to 705 and toolMode 0 to 3.
     * The selected icon is raised by toolOffset.
     */
    ImageView fillTool;
    ImageView brushTool;
    ImageView penTool;
    ImageView eraserTool;
    ImageView savePageButton;
    /**
     * Parent-check answer buttons, ids 1005 to 1008. showParentCheck writes the sum into
     * option2Text and the wrong values into the other three.
     */
    TextView option1Text;
    TextView option2Text;
    TextView option3Text;
    TextView option4Text;
    RelativeLayout bannerLayout;
    /**
     * Counting answer buttons, ids 518 to 521 from left to right. countingAnswer 0 to 3 says which
     * one is right.
     */
    ImageView buttonA1;
    ImageView buttonA2;
    ImageView buttonA3;
    ImageView buttonA4;
    /**
     * Verdict marks over the counting buttons, ids 522 to 525.
     */
    ImageView countMark1;
    ImageView countMark2;
    ImageView countMark3;
    ImageView countMark4;
    /**
     * Rating stars, ids 603 to 607, coloured by setStars.
     */
    ImageView star1;
    ImageView star2;
    ImageView star3;
    ImageView star4;
    ImageView star5;
    ViewGroup countingLayout;
    ImageView gameImage1;
    ImageView gameImage2;
    ImageView gameImage3;
    ImageView gameImage4;
    ImageView gameImage5;
    ImageView gameImage6;
    ImageView gameImage7;
    ImageView gameImage8;
    ImageView gameImage9;
    ImageView gameImage10;
    ImageView gameImage11;
    ImageView gameImage12;
    /**
     * Quiz card images, ids 405 to 408, in the cells above-left, above-right, below-left and
     * below-right. Card n shows quizImageIds[cardNIndex].
     */
    ImageView card1;
    ImageView card2;
    ImageView card3;
    ImageView card4;
    /**
     * Verdict overlays, ids 409 to 412, one per card. They are INVISIBLE between rounds.
     */
    ImageView answer1;
    ImageView answer2;
    ImageView answer3;
    ImageView answer4;
    /**
     * Quiz area that holds the four card cells. startNewRound sets its background colour for each
     * theme.
     */
    RelativeLayout colorRow;
    RelativeLayout cardCell1;
    RelativeLayout cardCell2;
    RelativeLayout cardCell3;
    RelativeLayout cardCell4;
    RelativeLayout answerCell4;
    RelativeLayout dialogInner;
    RelativeLayout topBar;
    /**
     * Parent-check window size, set in buildParentControlDialog and applied after each show in
     * showParentCheck.
     */
    int parentDialogHeight;
    /**
     * Distance a drawing tool icon rises when it is selected. It is also the y value of a tool at
     * rest, set in buildDrawingView.
     */
    int toolOffset;
    int parentDialogWidth;
    /**
     * Side of the square end dialog, set in buildEndPromoDialog. onBackPressed applies it after
     * show.
     */
    int endDialogWidth;
    RecyclerView colorRecycler;
    final String adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    /**
     * Minimum PLAY_COUNT before the rating prompt can appear. initialize adds 1 on each launch, so
     * with a threshold of 2 the first launch never shows the prompt (count 1) and the second one
     * can (count 2).
     */
    int backPressThreshold = 2;
    /**
     * A Boolean object, read with booleanValue throughout. initialize sets it to TRUE when BUY is
     * stored above 0, before any screen is built.
     */
    public Boolean adsRemoved = Boolean.FALSE;
    /**
     * Read only by buildTopBar: the buy button shows when both this and adsRemoved are false. No
     * code in this class sets it.
     */
    public Boolean purchased = Boolean.FALSE;
    public String privacyUrl = "http://policy.example/privacy.html";
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    final int storageRequestCode = 1;
    /**
     * True once storage permission is known to be held. saveDrawing writes only while it is true,
     * and a denial resets it to false.
     */
    public boolean storagePermitted = false;
    /**
     * Every getter and setter below fetches the "GAME" file again before use, so the earlier value
     * of this field never matters.
     */
    SharedPreferences prefs;
    /**
     * Copy of the page, taken when saveDrawing has to wait for permission. The next permitted save
     * writes it and then clears it, and a denial also clears it.
     */
    public Bitmap savedBitmap;
    /**
     * A loaded ad waiting to be shown. The dismiss and show-failure callbacks set it back to null,
     * and a null here makes showInterstitialAd start a new load.
     */
    private InterstitialAd interstitialAd;
    /**
     * Set by the picture-picker button (id 709) and never cleared in this class. Once it is true,
     * the shake hint stops.
     */
    boolean hintPaused;

    /**
     * A read-modify-write of PLAY_COUNT. getPlayCount returns 0 for a missing key, so the first
     * launch stores 1. commit writes synchronously before it returns, as in the other setters
     * here.
     */
    public void incrementPlayCount() {
        this.prefs = getSharedPreferences("GAME", 0);
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("PLAY_COUNT", getPlayCount() + 1);
        editor.commit();
    }

    /**
     * Acts only on ACTION_UP and chooses the action by view id: 102 home, 103 buy, 105 mute, 405
     * to 408 quiz cards, 518 to 521 counting buttons, 702 to 705 drawing tools, 707 to 709 page
     * buttons and 1005 to 1008 parent-check answers. Returning false on a closed gate leaves that
     * UP unconsumed and changes nothing.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // DOWN and MOVE are consumed with true so that the gesture stays with this view and its UP
        // is delivered here.
        if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        switch (view.getId()) {
            case 102:
                backRequested = 0;
                // When an interstitial is shown, home follows once it closes (returnHomeRunnable).
                // Home is shown here at once only when no ad was ready.
                if (!showInterstitialAd()) {
                    showHome();
                }
                return true;
            case 103:
                // The buy button only opens the parent check. billing.purchase runs from case
                // 1006, when the right sum is picked.
                showParentCheck();
                return true;
            case 105:
                toggleMute();
                return true;
            case 405:
                // Taps before the round's word has been spoken are dropped. playRightFeedback
                // closes the gate again on a right answer, so a second tap cannot score twice.
                if (!GameState.quizTapsEnabled) {
                    return false;
                }
                // Each card compares its own shown index with the target index quizAnswer. card1
                // shows card1Index, card2 card2Index, card3 card3Index and card4 card4Index, as set
                // in startNewRound.
                if (GameState.quizAnswer == GameState.card1Index) {
                    Glide.with(this).load(R.drawable.yes).into(this.answer1);
                    playRightFeedback();
                } else {
                    Glide.with(this).load(R.drawable.no).into(this.answer1);
                    playWrongFeedback();
                }
                // The yes/no overlay stays up until startNewRound hides it. A wrong answer leaves
                // the gate open, so other cards can still be tried.
                this.answer1.setVisibility(View.VISIBLE);
                return true;
            case 406:
                if (!GameState.quizTapsEnabled) {
                    return false;
                }
                if (GameState.quizAnswer == GameState.card2Index) {
                    Glide.with(this).load(R.drawable.yes).into(this.answer2);
                    playRightFeedback();
                } else {
                    Glide.with(this).load(R.drawable.no).into(this.answer2);
                    playWrongFeedback();
                }
                this.answer2.setVisibility(View.VISIBLE);
                return true;
            case 407:
                if (!GameState.quizTapsEnabled) {
                    return false;
                }
                if (GameState.quizAnswer == GameState.card3Index) {
                    Glide.with(this).load(R.drawable.yes).into(this.answer3);
                    playRightFeedback();
                } else {
                    Glide.with(this).load(R.drawable.no).into(this.answer3);
                    playWrongFeedback();
                }
                this.answer3.setVisibility(View.VISIBLE);
                return true;
            case 408:
                if (!GameState.quizTapsEnabled) {
                    return false;
                }
                if (GameState.quizAnswer == GameState.card4Index) {
                    Glide.with(this).load(R.drawable.yes).into(this.answer4);
                    playRightFeedback();
                } else {
                    Glide.with(this).load(R.drawable.no).into(this.answer4);
                    playWrongFeedback();
                }
                this.answer4.setVisibility(View.VISIBLE);
                return true;
            case 518:
                if (!GameState.countingTapsEnabled) {
                    return false;
                }
                // countingAnswer holds the zero-based position of the right counting button, so 0
                // maps to buttonA1 and 3 maps to buttonA4.
                if (GameState.countingAnswer == 0) {
                    Glide.with(this).load(R.drawable.yes_counting).into(this.countMark1);
                    playCountingRight();
                } else {
                    Glide.with(this).load(R.drawable.no_counting).into(this.countMark1);
                    playCountingWrong();
                }
                this.countMark1.setVisibility(View.VISIBLE);
                return true;
            case 519:
                if (!GameState.countingTapsEnabled) {
                    return false;
                }
                if (GameState.countingAnswer == 1) {
                    Glide.with(this).load(R.drawable.yes_counting).into(this.countMark2);
                    playCountingRight();
                } else {
                    Glide.with(this).load(R.drawable.no_counting).into(this.countMark2);
                    playCountingWrong();
                }
                this.countMark2.setVisibility(View.VISIBLE);
                return true;
            case 520:
                if (!GameState.countingTapsEnabled) {
                    return false;
                }
                if (GameState.countingAnswer == 2) {
                    Glide.with(this).load(R.drawable.yes_counting).into(this.countMark3);
                    playCountingRight();
                } else {
                    Glide.with(this).load(R.drawable.no_counting).into(this.countMark3);
                    playCountingWrong();
                }
                this.countMark3.setVisibility(View.VISIBLE);
                return true;
            case 521:
                if (!GameState.countingTapsEnabled) {
                    return false;
                }
                if (GameState.countingAnswer == 3) {
                    Glide.with(this).load(R.drawable.yes_counting).into(this.countMark4);
                    playCountingRight();
                } else {
                    Glide.with(this).load(R.drawable.no_counting).into(this.countMark4);
                    playCountingWrong();
                }
                this.countMark4.setVisibility(View.VISIBLE);
                return true;
            case 702:
                // The order matters. hideToolSelector lowers the icon of the tool in the old
                // toolMode, then the new mode is stored, and showToolSelector raises the icon for
                // it. Storing toolMode first would lower and raise the same icon and leave the old
                // one raised.
                hideToolSelector();
                GameState.toolMode = 0;
                showToolSelector();
                // Stroke widths come from loadSounds: fill 0, brushWidth (screenHeight / 20),
                // penWidth (screenHeight / 100), eraserWidth (screenHeight / 12). With screenHeight
                // 1080 that gives 0, 54, 10 and 90 px. Only the eraser sets hasCursor.
                GameState.strokeWidth = 0;
                GameState.hasCursor = false;
                return true;
            case 703:
                hideToolSelector();
                GameState.toolMode = 1;
                showToolSelector();
                GameState.strokeWidth = GameState.brushWidth;
                GameState.hasCursor = false;
                return true;
            case 704:
                hideToolSelector();
                GameState.toolMode = 2;
                showToolSelector();
                GameState.strokeWidth = GameState.penWidth;
                GameState.hasCursor = false;
                return true;
            case 705:
                hideToolSelector();
                GameState.toolMode = 3;
                showToolSelector();
                GameState.strokeWidth = GameState.eraserWidth;
                GameState.hasCursor = true;
                return true;
            case 707:
                // −1 means no template. The dialog's No and Yes buttons then call
                // drawingView.clearOverlay instead of loading a picture.
                showNewPageDialog(-1);
                return true;
            case 708:
                showSaveDialog();
                return true;
            case 709:
                openPicturePicker();
                // hintPaused makes the next run of hintAnimationRunnable return without posting
                // itself again, which ends the shake hint.
                this.hintPaused = true;
                return true;
            case 1005:
            case 1007:
            case 1008:
                // A wrong answer only closes the dialog. showParentCheck draws a new sum the next
                // time it runs.
                this.parentControlDialog.dismiss();
                return true;
            case 1006:
                // Passing the check always starts a purchase, even when the dialog was opened from
                // a locked menu item. The locked screen itself is not opened here.
                this.billing.purchase();
                this.parentControlDialog.dismiss();
                return true;
            default:
                // The verdict overlays 409 to 412 and 522 to 525 share this listener and also end
                // up here. An INVISIBLE overlay receives no touches, but a visible one lies on top
                // of its card or button, so taps on its area are consumed without scoring.
                return true;
        }
    }

    /**
     * nextInt(2) yields 0 or 1, which picks one of the two "no" clips. The play arguments are left
     * and right volume 1.0, priority 0, no loop (0) and normal rate 1.0, the same as for every
     * effect sound here.
     */
    public void playWrongFeedback() {
        int soundId;
        int choice = this.random.nextInt(2);
        if (choice == 0) {
            soundId = GameState.noShortSoundId;
        } else if (choice == 1) {
            soundId = GameState.noSoundId;
        } else {
            soundId = 0;
        }
        GameState.effectSounds.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
    }

    /**
     * Right-answer feedback: one of three praise sounds, then the next round after animDelayMs.
     * quizTapsEnabled is cleared here so the remaining cards can't be scored until the new round's
     * word has been spoken.
     */
    public void playRightFeedback() {
        int soundId;
        int choice = this.random.nextInt(3);
        if (choice == 0) {
            soundId = GameState.wellDoneSoundId;
        } else if (choice == 1) {
            soundId = GameState.greatSoundId;
        } else {
            soundId = GameState.greatJobSoundId;
        }
        GameState.effectSounds.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
        // animDelayMs also separates the prompt from the target word in startNewRound. A right
        // answer therefore runs: praise, wait animDelayMs, new cards with the "which one is" clip,
        // wait animDelayMs, target word, wait shortDelayMs, taps open.
        this.handler.postDelayed(this.newRoundRunnable, GameState.animDelayMs);
        GameState.quizTapsEnabled = false;
    }

    /**
     * Sets up one quiz round. It hides the last round's overlays, switches the theme, draws four
     * distinct card indices, picks one of them as the target, plays the prompt and schedules
     * speakRunnable. It does not touch quizTapsEnabled: openQuizMode and playRightFeedback close
     * the gate beforehand, and enableQuizTapsRunnable opens it.
     */
    public void startNewRound() {
        // INVISIBLE keeps each overlay's space in the card cell.
        this.answer1.setVisibility(View.INVISIBLE);
        this.answer2.setVisibility(View.INVISIBLE);
        this.answer3.setVisibility(View.INVISIBLE);
        this.answer4.setVisibility(View.INVISIBLE);
        // quizTheme cycles through themes 0, 1, 2, 3, 0, and so on across rounds. For example, a
        // stored 3 plays theme 3 and leaves 0 for the next round.
        int theme = GameState.quizTheme;
        GameState.quizTheme = (theme + 1) % 4;
        // Each theme swaps three things together: the card images, the card list the target is
        // read from and the pool its word plays on. These writes also replace the groupCards and
        // groupSounds that learn mode uses. The home menu calls selectGroup before every
        // openLearnMode, which sets them again.
        if (theme == 0) {
            GameState.quizImageIds = GameState.letterImageIds;
            GameState.groupSounds = GameState.letterSounds;
            GameState.groupCards = GameState.letterCards;
            this.colorRow.setBackgroundColor(getResources().getColor(R.color.yellow));
        } else if (theme == 1) {
            GameState.quizImageIds = GameState.numberImageIds;
            GameState.groupSounds = GameState.numberSounds;
            GameState.groupCards = GameState.numberCards;
            this.colorRow.setBackgroundColor(getResources().getColor(R.color.pink));
        } else if (theme == 2) {
            GameState.quizImageIds = GameState.shapeImageIds;
            GameState.groupSounds = GameState.shapeSounds;
            GameState.groupCards = GameState.shapeCards;
            this.colorRow.setBackgroundColor(getResources().getColor(R.color.blue));
        } else if (theme == 3) {
            GameState.quizImageIds = GameState.colorImageIds;
            GameState.groupSounds = GameState.colorNameSounds;
            GameState.groupCards = GameState.colorNameCards;
            this.colorRow.setBackgroundColor(getResources().getColor(R.color.white));
        }
        // Draws until all four indices differ. quizImageIds must have at least four entries, or
        // this loop never ends.
        do {
            // The same index is later used for both quizImageIds and groupCards (see
            // speakRunnable). Each image array must therefore list its pictures in the same order
            // as the items of the list paired with it, and that list needs at least
            // quizImageIds.length items.
            GameState.card1Index = this.random.nextInt(GameState.quizImageIds.length);
            GameState.card2Index = this.random.nextInt(GameState.quizImageIds.length);
            GameState.card3Index = this.random.nextInt(GameState.quizImageIds.length);
            GameState.card4Index = this.random.nextInt(GameState.quizImageIds.length);
        } while (GameState.card1Index == GameState.card2Index || GameState.card1Index == GameState.card3Index || GameState.card1Index == GameState.card4Index || GameState.card2Index == GameState.card3Index || GameState.card2Index == GameState.card4Index || GameState.card3Index == GameState.card4Index);
        // Glide loads each image asynchronously into its card, so the pictures can appear a moment
        // after this method returns.
        Glide.with(this).load(GameState.quizImageIds[GameState.card1Index]).into(this.card1);
        Glide.with(this).load(GameState.quizImageIds[GameState.card2Index]).into(this.card2);
        Glide.with(this).load(GameState.quizImageIds[GameState.card3Index]).into(this.card3);
        Glide.with(this).load(GameState.quizImageIds[GameState.card4Index]).into(this.card4);
        // random.nextInt(4) + 1 yields 1 to 4, so quizAnswer always equals one of the four shown
        // indices.
        switch (this.random.nextInt(4) + 1) {
            case 1:
                GameState.quizAnswer = GameState.card1Index;
                break;
            case 2:
                GameState.quizAnswer = GameState.card2Index;
                break;
            case 3:
                GameState.quizAnswer = GameState.card3Index;
                break;
            case 4:
                GameState.quizAnswer = GameState.card4Index;
                break;
        }
        // whichOneIsSoundId holds the sample id loaded from the "which one is" clip in loadSounds.
        // It is played on effectSounds before the target word.
        GameState.effectSounds.play(GameState.whichOneIsSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        this.handler.postDelayed(this.speakRunnable, GameState.animDelayMs);
    }

    /**
     * Maps a menu group to its item list and matching sound pool. Only 1 to 6 switch anything. Any
     * other value still overwrites selectedGroup but leaves groupCards and groupSounds as they
     * were.
     */
    public void selectGroup(int group) {
        this.selectedGroup = group;
        SoundPool pool;
        if (group == 1) {
            GameState.groupCards = GameState.numberCards;
            pool = GameState.numberSounds;
        } else if (group == 2) {
            GameState.groupCards = GameState.letterCards;
            pool = GameState.letterSounds;
        } else if (group == 3) {
            GameState.groupCards = GameState.monthCards;
            pool = GameState.monthSounds;
        } else if (group == 4) {
            GameState.groupCards = GameState.dayCards;
            pool = GameState.daySounds;
        } else if (group == 5) {
            GameState.groupCards = GameState.colorNameCards;
            pool = GameState.colorNameSounds;
        } else if (group == 6) {
            GameState.groupCards = GameState.shapeCards;
            pool = GameState.shapeSounds;
        } else {
            return;
        }
        GameState.groupSounds = pool;
    }

    /**
     * Loads template number position from GameState.bitmapIds, scales it to exactly canvasWidth ×
     * canvasHeight, calls drawingView.clear and shows the drawing screen. sx and sy are computed
     * separately, so the aspect ratio is not kept. For example, a 600×800 picture on a 1080×1500
     * canvas gets sx 1.8 and sy 1.875 and comes out at 1080×1500.
     */
    private void selectImage(int position) {
        int imageId = GameState.bitmapIds[position];
        // The full-size decode is replaced by the scaled copy a few lines below. The last argument
        // of createScaledBitmap turns on filtering.
        this.drawingView.overlay = BitmapFactory.decodeResource(getResources(), imageId);
        double height = this.drawingView.overlay.getHeight();
        double sy = GameState.canvasHeight / height;
        double width = this.drawingView.overlay.getWidth();
        double sx = GameState.canvasWidth / width;
        this.drawingView.overlay = Bitmap.createScaledBitmap(this.drawingView.overlay, (int) (sx * width), (int) (sy * height), true);
        this.drawingView.clear();
        openDrawingMode();
    }

    /**
     * Pauses rather than stops, so playBackgroundMusic resumes from the same point. The null check
     * covers a player that initialize could not create.
     */
    public void stopBackgroundMusic() {
        if (this.backgroundMusic != null && this.backgroundMusic.isPlaying()) {
            this.backgroundMusic.pause();
        }
    }

    /**
     * Starts only when not already playing and sound is on.
     */
    public void playBackgroundMusic() {
        if (this.backgroundMusic != null && !this.backgroundMusic.isPlaying() && !GameState.muted) {
            this.backgroundMusic.start();
        }
    }

    /**
     * Counterpart of playBackgroundMusic for the looping screen music, with the same null, playing
     * and mute checks.
     */
    public void playVoiceMusic() {
        if (this.ambientMusic != null && !this.ambientMusic.isPlaying() && !GameState.muted) {
            this.ambientMusic.start();
        }
    }

    public void pauseVoiceMusic() {
        MediaPlayer mediaPlayer = this.ambientMusic;

        if (mediaPlayer == null) return;

        // Only pause if it's currently playing
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Speaks item soundIndex of the current group on its own pool. The returned stream id is kept
     * in learnStreamId, and nothing plays while muted. soundIndex must be a valid index into
     * groupCards.
     */
    public void playSound(int soundIndex) {
        if (GameState.muted) {
            return;
        }
        LearningCard item = GameState.groupCards.get(soundIndex);
        GameState.learnStreamId = GameState.groupSounds.play(item.soundId, 1.0f, 1.0f, 0, 0, 1.0f);
    }

    /**
     * Counting-mode counterpart of playRightFeedback: praise, then a fresh counting round after
     * countingDelayMs ms. countingTapsEnabled is cleared so no further button counts meanwhile.
     */
    public void playCountingRight() {
        int soundId;
        int choice = this.random.nextInt(3);
        if (choice == 0) {
            soundId = GameState.wellDoneSoundId;
        } else if (choice == 1) {
            soundId = GameState.greatSoundId;
        } else {
            soundId = GameState.greatJobSoundId;
        }
        GameState.effectSounds.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
        this.handler.postDelayed(this.nextCountingRoundRunnable, GameState.countingDelayMs);
        GameState.countingTapsEnabled = false;
    }

    /**
     * Wrong counting answer: a "no" sound only. countingTapsEnabled stays true, so the child can
     * try another button.
     */
    public void playCountingWrong() {
        int soundId;
        int choice = this.random.nextInt(2);
        if (choice == 0) {
            soundId = GameState.noShortSoundId;
        } else if (choice == 1) {
            soundId = GameState.noSoundId;
        } else {
            soundId = 0;
        }
        GameState.effectSounds.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
    }

    /**
     * The request code must match the check in onRequestPermissionsResult. When permission is
     * already held, the flag is set synchronously so saveDrawing can go on.
     */
    public void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // requestPermissions returns at once, and storagePermitted keeps its old value until
            // the answer arrives in onRequestPermissionsResult. On a grant, that callback calls
            // saveDrawing again.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.storageRequestCode);
        } else {
            this.storagePermitted = true;
        }
    }

    /**
     * Resets both CHOICE_TYPE and NO_COUNT to 0 in a single commit.
     */
    public void resetChoiceCounts() {
        this.prefs = getSharedPreferences("GAME", 0);
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("CHOICE_TYPE", 0);
        editor.putInt("NO_COUNT", 0);
        editor.commit();
    }

    /**
     * No has an empty listener, so it only closes the dialog. Yes runs saveDrawing, which may
     * first ask for storage permission and finish the save later.
     */
    public void showSaveDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.save_page_question).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MainActivity.this.saveDrawing();
            }
        });
        builder.create().show();
    }

    /**
     * The two promo images that open promoUrl store 1 here.
     */
    public void saveChoiceType(int flag) {
        this.prefs = getSharedPreferences("GAME", 0);
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("CHOICE_TYPE", flag);
        editor.commit();
    }

    /**
     * Stores BUY = 1. initialize reads it through getPurchaseFlag at the next start and then sets
     * adsRemoved. This call does not rebuild the views already built for the current run.
     */
    public void savePurchase() {
        this.prefs = getSharedPreferences("GAME", 0);
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("BUY", 1);
        editor.commit();
    }

    /**
     * The label is the level string, a space and memoryLevel; for memoryLevel 3 it ends in " 3".
     */
    public void updateLevelText() {
        this.levelText.setText(getResources().getString(R.string.level) + " " + GameState.memoryLevel);
    }

    /**
     * Call order fixes each item's index within its category. That index is what the learn pager
     * pages through and what startNewRound and playSound pass to groupCards.get. The colour
     * entries all share one "down" drawable.
     */
    public void populateItems() {
        // The fifth argument numbers the categories the same way selectGroup does: 1 numbers, 2
        // letters, 3 months, 4 days, 5 colours, 6 shapes. This method adds 12 numbers, 26 letters,
        // 12 months, 7 days, 13 colours and 8 shapes.
        LearningCard.addToCategory(getResources().getString(R.string.one), R.drawable.numbers_one_up, R.drawable.numbers_one_down, R.color.red, 1, this);
        LearningCard.addToCategory(getResources().getString(R.string.two), R.drawable.numbers_two_up, R.drawable.numbers_two_down, R.color.yellow, 1, this);
        LearningCard.addToCategory(getResources().getString(R.string.three), R.drawable.numbers_three_up, R.drawable.numbers_three_down, R.color.blue, 1, this);
        LearningCard.addToCategory(getResources().getString(R.string.four), R.drawable.numbers_four_up, R.drawable.numbers_four_down, R.color.purple, 1, this);
        LearningCard.addToCategory(getResources().getString(R.string.five), R.drawable.numbers_five_up, R.drawable.numbers_five_down, R.color.pink, 1, this);
        LearningCard.addToCategory(getResources().getString(R.string.six), R.drawable.numbers_six_up, R.drawable.numbers_six_down, R.color.orange, 1, this);
        LearningCard.addToCategory(getResources().getString(R.string.seven), R.drawable.numbers_seven_up, R.drawable.numbers_seven_down, R.color.green, 1, this);
        LearningCard.addToCategory(getResources().getString(R.string.eight), R.drawable.numbers_eight_up, R.drawable.numbers_eight_down, R.color.yellow, 1, this);
        LearningCard.addToCategory(getResources().getString(R.string.nine), R.drawable.numbers_nine_up, R.drawable.numbers_nine_down, R.color.brown, 1, this);
        LearningCard.addToCategory(getResources().getString(R.string.ten), R.drawable.numbers_ten_up, R.drawable.numbers_ten_down, R.color.orange, 1, this);
        LearningCard.addToCategory(getResources().getString(R.string.eleven), R.drawable.numbers_eleven_up, R.drawable.numbers_eleven_down, R.color.green, 1, this);
        LearningCard.addToCategory(getResources().getString(R.string.twelve), R.drawable.numbers_twelve_up, R.drawable.numbers_twelve_down, R.color.red, 1, this);
        LearningCard.addToCategory(getResources().getString(R.string.a), R.drawable.letters_a_up, R.drawable.letters_a_down, R.color.green, 2, this);
        LearningCard.addToCategory(getResources().getString(R.string.b), R.drawable.letters_b_up, R.drawable.letters_b_down, R.color.yellow, 2, this);
        LearningCard.addToCategory(getResources().getString(R.string.c), R.drawable.letters_c_up, R.drawable.letters_c_down, R.color.red, 2, this);
        LearningCard.addToCategory(getResources().getString(R.string.d), R.drawable.letters_d_up, R.drawable.letters_d_down, R.color.pink, 2, this);
        LearningCard.addToCategory(getResources().getString(R.string.e), R.drawable.letters_e_up, R.drawable.letters_e_down, R.color.orange, 2, this);
        LearningCard.addToCategory(getResources().getString(R.string.f), R.drawable.letters_f_up, R.drawable.letters_f_down, R.color.purple, 2, this);
        LearningCard.addToCategory(getResources().getString(R.string.g), R.drawable.letters_g_up, R.drawable.letters_g_down, R.color.blue, 2, this);
        LearningCard.addToCategory(getResources().getString(R.string.h), R.drawable.letters_h_up, R.drawable.letters_h_down, R.color.yellow, 2, this);
        LearningCard.addToCategory(getResources().getString(R.string.i), R.drawable.letters_i_up, R.drawable.letters_i_down, R.color.red, 2, this);
        LearningCard.addToCategory(getResources().getString(R.string.j), R.drawable.letters_j_up, R.drawable.letters_j_down, R.color.purple, 2, this);
        LearningCard.addToCategory(getResources().getString(R.string.k), R.drawable.letters_k_up, R.drawable.letters_k_down, R.color.yellow, 2, this);
        LearningCard.addToCategory(getResources().getString(R.string.l), R.drawable.letters_l_up, R.drawable.letters_l_down, R.color.orange, 2, this);
        LearningCard.addToCategory(getResources().getString(R.string.m), R.drawable.letters_m_up, R.drawable.letters_m_down, R.color.green, 2, this);
        LearningCard.addToCategory(getResources().getString(R.string.n), R.drawable.letters_n_up, R.drawable.letters_n_down, R.color.brown, 2, this);
        LearningCard.addToCategory(getResources().getString(R.string.o), R.drawable.letters_o_up, R.drawable.letters_o_down, R.color.purple, 2, this);
        LearningCard.addToCategory(getResources().getString(R.string.p), R.drawable.letters_p_up, R.drawable.letters_p_down, R.color.blue, 2, this);
        LearningCard.addToCategory(getResources().getString(R.string.q), R.drawable.letters_q_up, R.drawable.letters_q_down, R.color.green, 2, this);
        LearningCard.addToCategory(getResources().getString(R.string.r), R.drawable.letters_r_up, R.drawable.letters_r_down, R.color.pink, 2, this);
        LearningCard.addToCategory(getResources().getString(R.string.s), R.drawable.letters_s_up, R.drawable.letters_s_down, R.color.yellow, 2, this);
        LearningCard.addToCategory(getResources().getString(R.string.t), R.drawable.letters_t_up, R.drawable.letters_t_down, R.color.orange, 2, this);
        LearningCard.addToCategory(getResources().getString(R.string.u), R.drawable.letters_u_up, R.drawable.letters_u_down, R.color.green, 2, this);
        LearningCard.addToCategory(getResources().getString(R.string.v), R.drawable.letters_v_up, R.drawable.letters_v_down, R.color.blue, 2, this);
        LearningCard.addToCategory(getResources().getString(R.string.w), R.drawable.letters_w_up, R.drawable.letters_w_down, R.color.red, 2, this);
        LearningCard.addToCategory(getResources().getString(R.string.x), R.drawable.letters_x_up, R.drawable.letters_x_down, R.color.brown, 2, this);
        LearningCard.addToCategory(getResources().getString(R.string.y), R.drawable.letters_y_up, R.drawable.letters_y_down, R.color.orange, 2, this);
        LearningCard.addToCategory(getResources().getString(R.string.z), R.drawable.letters_z_up, R.drawable.letters_z_down, R.color.yellow, 2, this);
        LearningCard.addToCategory(getResources().getString(R.string.january), R.drawable.months_january_up, R.drawable.months_january_down, R.color.blue, 3, this);
        LearningCard.addToCategory(getResources().getString(R.string.february), R.drawable.months_february_up, R.drawable.months_february_down, R.color.purple, 3, this);
        LearningCard.addToCategory(getResources().getString(R.string.march), R.drawable.months_march_up, R.drawable.months_march_down, R.color.yellow, 3, this);
        LearningCard.addToCategory(getResources().getString(R.string.april), R.drawable.months_april_up, R.drawable.months_april_down, R.color.orange, 3, this);
        LearningCard.addToCategory(getResources().getString(R.string.may), R.drawable.months_may_up, R.drawable.months_may_down, R.color.purple, 3, this);
        LearningCard.addToCategory(getResources().getString(R.string.june), R.drawable.months_june_up, R.drawable.months_june_down, R.color.pink, 3, this);
        LearningCard.addToCategory(getResources().getString(R.string.july), R.drawable.months_july_up, R.drawable.months_july_down, R.color.yellow, 3, this);
        LearningCard.addToCategory(getResources().getString(R.string.august), R.drawable.months_august_up, R.drawable.months_august_down, R.color.blue, 3, this);
        LearningCard.addToCategory(getResources().getString(R.string.september), R.drawable.months_september_up, R.drawable.months_september_down, R.color.green, 3, this);
        LearningCard.addToCategory(getResources().getString(R.string.october), R.drawable.months_october_up, R.drawable.months_october_down, R.color.orange, 3, this);
        LearningCard.addToCategory(getResources().getString(R.string.november), R.drawable.months_november_up, R.drawable.months_november_down, R.color.brown, 3, this);
        LearningCard.addToCategory(getResources().getString(R.string.december), R.drawable.months_december_up, R.drawable.months_december_down, R.color.red, 3, this);
        LearningCard.addToCategory(getResources().getString(R.string.sunday), R.drawable.days_sunday_up, R.drawable.days_sunday_down, R.color.yellow, 4, this);
        LearningCard.addToCategory(getResources().getString(R.string.monday), R.drawable.days_monday_up, R.drawable.days_monday_down, R.color.green, 4, this);
        LearningCard.addToCategory(getResources().getString(R.string.tuesday), R.drawable.days_tuesday_up, R.drawable.days_tuesday_down, R.color.blue, 4, this);
        LearningCard.addToCategory(getResources().getString(R.string.wednesday), R.drawable.days_wednesday_up, R.drawable.days_wednesday_down, R.color.orange, 4, this);
        LearningCard.addToCategory(getResources().getString(R.string.thursday), R.drawable.days_thursday_up, R.drawable.days_thursday_down, R.color.brown, 4, this);
        LearningCard.addToCategory(getResources().getString(R.string.friday), R.drawable.days_friday_up, R.drawable.days_friday_down, R.color.pink, 4, this);
        LearningCard.addToCategory(getResources().getString(R.string.saturday), R.drawable.days_saturday_up, R.drawable.days_saturday_down, R.color.red, 4, this);
        LearningCard.addToCategory(getResources().getString(R.string.blue), R.drawable.colors_blue_up, R.drawable.colors_general_down, R.color.blue, 5, this);
        LearningCard.addToCategory(getResources().getString(R.string.red), R.drawable.colors_red_up, R.drawable.colors_general_down, R.color.color_red, 5, this);
        LearningCard.addToCategory(getResources().getString(R.string.green), R.drawable.colors_green_up, R.drawable.colors_general_down, R.color.green, 5, this);
        LearningCard.addToCategory(getResources().getString(R.string.yellow), R.drawable.colors_yellow_up, R.drawable.colors_general_down, R.color.color_yellow, 5, this);
        LearningCard.addToCategory(getResources().getString(R.string.orange), R.drawable.colors_orange_up, R.drawable.colors_general_down, R.color.orange, 5, this);
        LearningCard.addToCategory(getResources().getString(R.string.pink), R.drawable.colors_pink_up, R.drawable.colors_general_down, R.color.color_pink, 5, this);
        LearningCard.addToCategory(getResources().getString(R.string.brown), R.drawable.colors_brown_up, R.drawable.colors_general_down, R.color.color_brown, 5, this);
        LearningCard.addToCategory(getResources().getString(R.string.purple), R.drawable.colors_purple_up, R.drawable.colors_general_down, R.color.purple, 5, this);
        LearningCard.addToCategory(getResources().getString(R.string.violet), R.drawable.colors_violet_up, R.drawable.colors_general_down, R.color.color_violet, 5, this);
        LearningCard.addToCategory(getResources().getString(R.string.beige), R.drawable.colors_beige_up, R.drawable.colors_general_down, R.color.color_beige, 5, this);
        LearningCard.addToCategory(getResources().getString(R.string.gray), R.drawable.colors_gray_up, R.drawable.colors_general_down, R.color.color_gray, 5, this);
        LearningCard.addToCategory(getResources().getString(R.string.black), R.drawable.colors_black_up, R.drawable.colors_general_down, R.color.black, 5, this);
        LearningCard.addToCategory(getResources().getString(R.string.white), R.drawable.colors_white_up, R.drawable.colors_general_down, R.color.white, 5, this);
        LearningCard.addToCategory(getResources().getString(R.string.circle), R.drawable.shapes_circle_up, R.drawable.shapes_circle_down, R.color.blue, 6, this);
        LearningCard.addToCategory(getResources().getString(R.string.square), R.drawable.shapes_square_up, R.drawable.shapes_square_down, R.color.purple, 6, this);
        LearningCard.addToCategory(getResources().getString(R.string.triangle), R.drawable.shapes_triangle_up, R.drawable.shapes_triangle_down, R.color.pink, 6, this);
        LearningCard.addToCategory(getResources().getString(R.string.rectangle), R.drawable.shapes_rectangle_up, R.drawable.shapes_rectangle_down, R.color.green, 6, this);
        LearningCard.addToCategory(getResources().getString(R.string.heart), R.drawable.shapes_heart_up, R.drawable.shapes_heart_down, R.color.red, 6, this);
        LearningCard.addToCategory(getResources().getString(R.string.oval), R.drawable.shapes_oval_up, R.drawable.shapes_oval_down, R.color.green, 6, this);
        LearningCard.addToCategory(getResources().getString(R.string.star), R.drawable.shapes_star_up, R.drawable.shapes_star_down, R.color.orange, 6, this);
        LearningCard.addToCategory(getResources().getString(R.string.diamond), R.drawable.shapes_diamond_up, R.drawable.shapes_diamond_down, R.color.yellow, 6, this);
    }

    /**
     * A square memory board (columns == rows) uses 90% of screenWidth. Other shapes use the full
     * value and widen proportionally. For example, with screenWidth 2000, a 2×2 board is
     * 1800×1800 and a 3×4 board is 1500×2000. memoryRows must not be 0.
     */
    public void updateBoardSize() {
        GameState.boardSize = GameState.memoryColumns == GameState.memoryRows ? (GameState.screenWidth * 9) / 10 : GameState.screenWidth;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.gridLayout.getLayoutParams();
        params.height = GameState.boardSize;
        params.width = (GameState.memoryColumns * GameState.boardSize) / GameState.memoryRows;
        this.gridLayout.setLayoutParams(params);
    }

    /**
     * Raises the music stream to two thirds of its maximum when it is below
     * half. For a maximum of 15, volumes 0 to 6 are raised to 10 and 7 or more stay as they are.
     * Flag 0 means no system volume UI is shown.
     */
    public void raiseVolume() {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (currentVolume < maxVolume / 2) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (maxVolume * 2) / 3, 0);
        }
    }

    /**
     * 1 means muted and 0 means sound on. initialize restores the value through getMuteFlag.
     */
    public void saveMute(int flag) {
        this.prefs = getSharedPreferences("GAME", 0);
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("MUTE", flag);
        editor.commit();
    }

    /**
     * Counts taps on the first image of the end dialog, a tap that also finishes the activity.
     */
    public void incrementNoCount() {
        this.prefs = getSharedPreferences("GAME", 0);
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("NO_COUNT", getNoCount() + 1);
        editor.commit();
    }

    /**
     * Flips mute, persists it and updates the icon. On unmute, music resumes only for the screens
     * that have music: 1 (home) for background music, 3 to 6 for voice music.
     */
    public void toggleMute() {
        GameState.muted = !GameState.muted;
        if (GameState.muted) {
            this.volumeButton.setImageResource(R.drawable.mute);
            saveMute(1);
            stopBackgroundMusic();
            pauseVoiceMusic();
        } else {
            this.volumeButton.setImageResource(R.drawable.volume_on);
            saveMute(0);
            if (this.screenMode == 1) {
                playBackgroundMusic();
            } else if (this.screenMode == 3 || this.screenMode == 4 || this.screenMode == 5 || this.screenMode == 6) {
                playVoiceMusic();
            }
        }
    }

    /**
     * Stores an int under CODE. getCode returns it, or 0 when nothing has been written.
     */
    public void saveCode(int code) {
        this.prefs = getSharedPreferences("GAME", 0);
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("CODE", code);
        editor.commit();
    }

    public void dismissMemoryDialog() {
        this.memoryDialog.dismiss();
    }

    /**
     * Rating outcome: 0 for Later, 1 for No, 2 for Yes after picking stars. onBackPressed offers
     * the prompt again only while the value is 0, so Later keeps it available for a later session.
     */
    public void saveRateType(int flag) {
        this.prefs = getSharedPreferences("GAME", 0);
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("RATE_TYPE", flag);
        editor.commit();
    }

    // Shows a simple sum question; the right answer is always on the second button.
    public void showParentCheck() {
        // first and second are each 1 to 9, so the sum is 2 to 18. The wrong answers are drawn
        // from 1 to 18, the same range the sum can take.
        int first = this.random.nextInt(9) + 1;
        int second = this.random.nextInt(9) + 1;
        int sum = first + second;
        int wrong1 = 0;
        int wrong2 = 0;
        int wrong3 = 0;
        // All three are drawn again until each is nonzero and differs from the sum and from the
        // other two. Starting them at 0 forces at least one pass. For 4+5 the sum is 9, so a draw
        // of 9, 3, 12 is rejected because wrong1 equals the sum.
        while (wrong1 == 0 || wrong2 == 0 || wrong3 == 0 || wrong1 == sum || wrong1 == wrong2 || wrong1 == wrong3 || sum == wrong2 || sum == wrong3 || wrong2 == wrong3) {
            wrong1 = this.random.nextInt(18) + 1;
            wrong2 = this.random.nextInt(18) + 1;
            wrong3 = this.random.nextInt(18) + 1;
        }
        this.option1Text.setText("" + wrong1);
        this.option2Text.setText("" + sum);
        this.option3Text.setText("" + wrong2);
        this.option4Text.setText("" + wrong3);
        this.problemText.setText(first + "+" + second);
        this.parentControlDialog.show();
        // The window size is set after show, using the width and height fixed in
        // buildParentControlDialog. The other dialogs here follow the same order.
        this.parentControlDialog.getWindow().setLayout(this.parentDialogWidth, this.parentDialogHeight);
    }

    /**
     * Custom toast inflated from custom_toast. It is shown when Yes is pressed with 1 to 3 stars.
     */
    public void showSuccessToast() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast, findViewById(R.id.custom_toast_container));
        TextView text = layout.findViewById(R.id.text);
        text.setText(getResources().getText(R.string.successful));
        Toast toast = new Toast(getApplicationContext());
        // The toast sits screenHeight / 3 px above the bottom edge.
        toast.setGravity(Gravity.BOTTOM, 0, GameState.screenHeight / 3);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * paintColor is an R.color id, not a colour value. The method recolours the fill, brush and
     * pen icons, and the eraser keeps its icon. The 20 ids handled are the same 20 that loadSounds
     * puts in the swatch list, and any other id leaves the icons unchanged.
     */
    public void setPaintColor(int paintColor) {
        if (paintColor == R.color._red) {
            this.fillTool.setImageResource(R.drawable.fill_red);
            this.brushTool.setImageResource(R.drawable.brush_red);
            this.penTool.setImageResource(R.drawable.pen_red);
        } else if (paintColor == R.color._green) {
            this.fillTool.setImageResource(R.drawable.fill_green);
            this.brushTool.setImageResource(R.drawable.brush_green);
            this.penTool.setImageResource(R.drawable.pen_green);
        } else if (paintColor == R.color._blue) {
            this.fillTool.setImageResource(R.drawable.fill_blue);
            this.brushTool.setImageResource(R.drawable.brush_blue);
            this.penTool.setImageResource(R.drawable.pen_blue);
        } else if (paintColor == R.color._brown) {
            this.fillTool.setImageResource(R.drawable.fill_brown);
            this.brushTool.setImageResource(R.drawable.brush_brown);
            this.penTool.setImageResource(R.drawable.pen_brown);
        } else if (paintColor == R.color._yellow) {
            this.fillTool.setImageResource(R.drawable.fill_yellow);
            this.brushTool.setImageResource(R.drawable.brush_yellow);
            this.penTool.setImageResource(R.drawable.pen_yellow);
        } else if (paintColor == R.color._orange) {
            this.fillTool.setImageResource(R.drawable.fill_orange);
            this.brushTool.setImageResource(R.drawable.brush_orange);
            this.penTool.setImageResource(R.drawable.pen_orange);
        } else if (paintColor == R.color._purple) {
            this.fillTool.setImageResource(R.drawable.fill_purple);
            this.brushTool.setImageResource(R.drawable.brush_purple);
            this.penTool.setImageResource(R.drawable.pen_purple);
        } else if (paintColor == R.color._pink) {
            this.fillTool.setImageResource(R.drawable.fill_pink);
            this.brushTool.setImageResource(R.drawable.brush_pink);
            this.penTool.setImageResource(R.drawable.pen_pink);
        } else if (paintColor == R.color._gray) {
            this.fillTool.setImageResource(R.drawable.fill_gray);
            this.brushTool.setImageResource(R.drawable.brush_gray);
            this.penTool.setImageResource(R.drawable.pen_gray);
        } else if (paintColor == R.color._white) {
            this.fillTool.setImageResource(R.drawable.fill_white);
            this.brushTool.setImageResource(R.drawable.brush_white);
            this.penTool.setImageResource(R.drawable.pen_white);
        } else if (paintColor == R.color._green2) {
            this.fillTool.setImageResource(R.drawable.fill_green2);
            this.brushTool.setImageResource(R.drawable.brush_green2);
            this.penTool.setImageResource(R.drawable.pen_green2);
        } else if (paintColor == R.color._green3) {
            this.fillTool.setImageResource(R.drawable.fill_green3);
            this.brushTool.setImageResource(R.drawable.brush_green3);
            this.penTool.setImageResource(R.drawable.pen_green3);
        } else if (paintColor == R.color._green4) {
            this.fillTool.setImageResource(R.drawable.fill_green4);
            this.brushTool.setImageResource(R.drawable.brush_green4);
            this.penTool.setImageResource(R.drawable.pen_green4);
        } else if (paintColor == R.color._blue2) {
            this.fillTool.setImageResource(R.drawable.fill_blue2);
            this.brushTool.setImageResource(R.drawable.brush_blue2);
            this.penTool.setImageResource(R.drawable.pen_blue2);
        } else if (paintColor == R.color._blue3) {
            this.fillTool.setImageResource(R.drawable.fill_blue3);
            this.brushTool.setImageResource(R.drawable.brush_blue3);
            this.penTool.setImageResource(R.drawable.pen_blue3);
        } else if (paintColor == R.color._blue4) {
            this.fillTool.setImageResource(R.drawable.fill_blue4);
            this.brushTool.setImageResource(R.drawable.brush_blue4);
            this.penTool.setImageResource(R.drawable.pen_blue4);
        } else if (paintColor == R.color._pink2) {
            this.fillTool.setImageResource(R.drawable.fill_pink2);
            this.brushTool.setImageResource(R.drawable.brush_pink2);
            this.penTool.setImageResource(R.drawable.pen_pink2);
        } else if (paintColor == R.color._pink3) {
            this.fillTool.setImageResource(R.drawable.fill_pink3);
            this.brushTool.setImageResource(R.drawable.brush_pink3);
            this.penTool.setImageResource(R.drawable.pen_pink3);
        } else if (paintColor == R.color._orange2) {
            this.fillTool.setImageResource(R.drawable.fill_orange2);
            this.brushTool.setImageResource(R.drawable.brush_orange2);
            this.penTool.setImageResource(R.drawable.pen_orange2);
        } else if (paintColor == R.color._yellow2) {
            this.fillTool.setImageResource(R.drawable.fill_yellow2);
            this.brushTool.setImageResource(R.drawable.brush_yellow2);
            this.penTool.setImageResource(R.drawable.pen_yellow2);
        }
    }

    /**
     * Square, title-less verdict dialog, half of screenWidth per side. It is not cancelable, so
     * only dismissMemoryDialog closes it.
     */
    public void buildMemoryDialog() {
        this.memoryDialogSize = GameState.screenWidth / 2;
        this.memoryDialog = new Dialog(this);
        this.memoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup layout = new RelativeLayout(this);
        this.memoryImage = new ImageView(this);
        this.memoryImage.setId(701);
        this.memoryImage.setImageResource(R.drawable.memory_excellent);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.memoryDialogSize, this.memoryDialogSize);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(this.memoryDialogSize, this.memoryDialogSize);
        imageParams.setMargins(0, 0, 0, 0);
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.setLayoutParams(layoutParams);
        this.memoryImage.setLayoutParams(imageParams);
        layout.addView(this.memoryImage);
        this.memoryDialog.setContentView(layout);
        this.memoryDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.memoryDialog.setCancelable(false);
    }

    /**
     * An odd memoryLevel shows the excellent image and an even one the incredible image, so levels
     * 1, 2 and 3 give excellent, incredible, excellent. After show, the window is sized to the
     * square from buildMemoryDialog.
     */
    public void showResultDialog() {
        if (GameState.memoryLevel % 2 == 1) {
            Glide.with(this).load(R.drawable.memory_excellent).into(this.memoryImage);
        } else {
            Glide.with(this).load(R.drawable.memory_incredible).into(this.memoryImage);
        }
        this.memoryDialog.show();
        this.memoryDialog.getWindow().setLayout(this.memoryDialogSize, this.memoryDialogSize);
    }

    /**
     * Sizes are multiples of gap = 5/36 of screenWidth. The top image is 6 gaps wide and 5 tall,
     * and the two bottom images are 3 gaps wide and 1 tall, so the content is 6×6 gaps. For
     * example, screenWidth 1800 gives gap 250, a 1500×1250 top, 750×250 bottoms and a 1500×1500
     * dialog.
     */
    public void buildEndPromoDialog() {
        int gap = (GameState.screenWidth * 5) / 36;
        int w = gap * 5;
        int h = gap * 6;
        int half = h / 2;
        this.endDialogWidth = h;
        this.endPromoDialog = new Dialog(this);
        this.endPromoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup layout = (ViewGroup) getLayoutInflater().inflate(R.layout.endpromo_dialog, null);
        ImageView bannerImage1 = new ImageView(this);
        bannerImage1.setId(100);
        bannerImage1.setPadding(0, 0, 0, 0);
        bannerImage1.setImageBitmap(PromoAssets.promoImageOne);
        // Image 1 adds a tap to NO_COUNT and closes the activity. Images 2 and 3 store CHOICE_TYPE
        // 1, close the activity and open promoUrl with ACTION_VIEW. finish only marks the activity
        // to end, so the startActivity call after it still runs.
        bannerImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.incrementNoCount();
                MainActivity.this.finish();
            }
        });
        ImageView bannerImage2 = new ImageView(this);
        bannerImage2.setId(101);
        bannerImage2.setPadding(0, 0, 0, 0);
        bannerImage2.setImageBitmap(PromoAssets.promoImageTwo);
        bannerImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.saveChoiceType(1);
                MainActivity.this.finish();
                Intent browserIntent = new Intent();
                browserIntent.setAction(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(PromoAssets.promoUrl));
                MainActivity.this.startActivity(browserIntent);
            }
        });
        ImageView bannerImage3 = new ImageView(this);
        bannerImage3.setId(102);
        bannerImage3.setImageBitmap(PromoAssets.promoImageThree);
        bannerImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.saveChoiceType(1);
                MainActivity.this.finish();
                Intent browserIntent = new Intent();
                browserIntent.setAction(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(PromoAssets.promoUrl));
                MainActivity.this.startActivity(browserIntent);
            }
        });
        RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(h, w);
        param1.setMargins(0, 0, 0, 0);
        param1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        param1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(half, gap);
        param2.setMargins(0, 0, 0, 0);
        param2.addRule(RelativeLayout.BELOW, bannerImage3.getId());
        param2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(half, gap);
        param3.setMargins(0, 0, 0, 0);
        param3.addRule(RelativeLayout.BELOW, bannerImage3.getId());
        // bannerImage3 spans the top. bannerImage1 sits below it at the left, and bannerImage2
        // sits below it to the right of bannerImage1. Each bottom image is half the width of the
        // top image.
        param3.addRule(RelativeLayout.RIGHT_OF, bannerImage1.getId());
        bannerImage3.setLayoutParams(param1);
        bannerImage1.setLayoutParams(param2);
        bannerImage2.setLayoutParams(param3);
        layout.addView(bannerImage3);
        layout.addView(bannerImage1);
        layout.addView(bannerImage2);
        this.endPromoDialog.setContentView(layout);
        this.endPromoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Builds the rating prompt. Width is 5/6 of screenWidth and height 2/5 of screenHeight, and
     * every inner size derives from the height through iconSize. For example, screenHeight 1080
     * gives height 432, icon 108 and stars 61 px.
     */
    public void buildRateDialog() {
        int SCREEN_WIDTH = GameState.screenWidth;
        int SCREEN_HEIGHT = GameState.screenHeight;
        int w = (SCREEN_WIDTH * 5) / 6;
        this.rateDialogWidth = w;
        this.rateDialogHeight = (SCREEN_HEIGHT * 2) / 5;
        int iconSize = this.rateDialogHeight / 4;
        int margin0 = iconSize / 5;
        int margin1 = SCREEN_WIDTH / 24;
        int headerTextSize = iconSize / 4;
        int sSize = (iconSize * 4) / 7;
        int sPadding = sSize / 10;
        // Buttons are a quarter of the dialog width and 2/5 of that tall, and the centre gap and
        // bottom margin follow from them. With screenWidth 1920: w 1600, buttons 400×160, side
        // margin 133, and text size and bottom margin 80 px.
        int buttonWidth = w / 4;
        int buttonHeight = (buttonWidth * 2) / 5;
        int buttonMargin = buttonWidth / 3;
        int buttonTextSize = buttonHeight / 2;
        this.rateDialog = new Dialog(this);
        this.rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup layout = new RelativeLayout(this);
        layout.setBackgroundColor(getResources().getColor(R.color.white));
        ImageView bannerIcon = new ImageView(this);
        bannerIcon.setId(601);
        bannerIcon.setImageResource(R.drawable.icon);
        TextView rateHeader = new TextView(this);
        rateHeader.setId(602);
        rateHeader.setText(R.string.app_quit_title);
        rateHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerTextSize);
        rateHeader.setTextColor(getResources().getColor(R.color.ui_dark_gray));
        rateHeader.setGravity(Gravity.CENTER);
        this.star1 = new ImageView(this);
        this.star1.setId(603);
        this.star1.setImageResource(R.drawable.star_gray);
        // The star listeners react to every touch action, not just ACTION_UP. setStars gives the
        // same result for the same count, so repeated DOWN, MOVE and UP events change nothing
        // further.
        this.star1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                MainActivity.this.setStars(1);
                return true;
            }
        });
        this.star2 = new ImageView(this);
        this.star2.setId(604);
        this.star2.setImageResource(R.drawable.star_gray);
        this.star2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                MainActivity.this.setStars(2);
                return true;
            }
        });
        this.star3 = new ImageView(this);
        this.star3.setId(605);
        this.star3.setImageResource(R.drawable.star_gray);
        this.star3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                MainActivity.this.setStars(3);
                return true;
            }
        });
        this.star4 = new ImageView(this);
        this.star4.setId(606);
        this.star4.setImageResource(R.drawable.star_gray);
        this.star4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                MainActivity.this.setStars(4);
                return true;
            }
        });
        this.star5 = new ImageView(this);
        this.star5.setId(607);
        this.star5.setImageResource(R.drawable.star_gray);
        this.star5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                MainActivity.this.setStars(5);
                return true;
            }
        });
        TextView yesButton = new TextView(this);
        yesButton.setId(608);
        yesButton.setText(R.string.yes);
        yesButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        yesButton.setTextColor(getResources().getColor(R.color.white));
        yesButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rate_blue_button));
        yesButton.setGravity(Gravity.CENTER);
        yesButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Before any star is picked, the touch is not consumed and the dialog stays open.
                // This listener and the next two act on the first touch event they receive, not on
                // ACTION_UP.
                if (MainActivity.this.starCountValue == 0) {
                    return false;
                }
                MainActivity.this.saveRateType(2);
                // 4 or 5 stars open the address built from rateUrlPrefix and rateUrlSuffix, and 1
                // to 3 stars show the success toast instead. Both paths store RATE_TYPE 2, so the
                // prompt is not offered again.
                if (MainActivity.this.starCountValue > 3) {
                    Intent browserIntent = new Intent();
                    browserIntent.setAction(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(PromoAssets.rateUrlPrefix + PromoAssets.rateUrlSuffix));
                    MainActivity.this.startActivity(browserIntent);
                } else {
                    MainActivity.this.showSuccessToast();
                }
                MainActivity.this.rateDialog.dismiss();
                return true;
            }
        });

        TextView laterButton = new TextView(this);
        laterButton.setId(609);
        laterButton.setText(R.string.later);
        laterButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        laterButton.setTextColor(getResources().getColor(R.color.white));
        laterButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rate_gray_button));
        laterButton.setGravity(Gravity.CENTER);
        laterButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                MainActivity.this.saveRateType(0);
                MainActivity.this.rateDialog.dismiss();
                return true;
            }
        });
        TextView noButton = new TextView(this);
        noButton.setId(610);
        noButton.setText(R.string.no);
        noButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        noButton.setTextColor(getResources().getColor(R.color.white));
        noButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rate_gray_button));
        noButton.setGravity(Gravity.CENTER);
        noButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                MainActivity.this.saveRateType(1);
                MainActivity.this.rateDialog.dismiss();
                return true;
            }
        });
        RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(this.rateDialogWidth, this.rateDialogHeight);
        RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(iconSize, iconSize);
        param1.setMargins(0, margin0, 0, 0);
        param1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        param1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param2.setMargins(margin1, margin0, margin1, margin0);
        param2.addRule(RelativeLayout.BELOW, bannerIcon.getId());
        param2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(sSize, sSize);
        param3.setMargins(sPadding, 0, sPadding, 0);
        param3.addRule(RelativeLayout.BELOW, rateHeader.getId());
        param3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams param4 = new RelativeLayout.LayoutParams(sSize, sSize);
        param4.setMargins(0, 0, sPadding, 0);
        param4.addRule(RelativeLayout.BELOW, rateHeader.getId());
        // star3 is centred under the header. star4 and star5 chain to its right and star2 and
        // star1 to its left, with sPadding gaps on both sides of star3.
        param4.addRule(RelativeLayout.RIGHT_OF, this.star3.getId());
        RelativeLayout.LayoutParams param5 = new RelativeLayout.LayoutParams(sSize, sSize);
        param5.setMargins(0, 0, 0, 0);
        param5.addRule(RelativeLayout.BELOW, rateHeader.getId());
        param5.addRule(RelativeLayout.RIGHT_OF, this.star4.getId());
        RelativeLayout.LayoutParams param6 = new RelativeLayout.LayoutParams(sSize, sSize);
        param6.setMargins(sPadding, 0, 0, 0);
        param6.addRule(RelativeLayout.BELOW, rateHeader.getId());
        param6.addRule(RelativeLayout.LEFT_OF, this.star3.getId());
        RelativeLayout.LayoutParams param7 = new RelativeLayout.LayoutParams(sSize, sSize);
        param7.setMargins(0, 0, 0, 0);
        param7.addRule(RelativeLayout.BELOW, rateHeader.getId());
        param7.addRule(RelativeLayout.LEFT_OF, this.star2.getId());
        RelativeLayout.LayoutParams param8 = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        param8.setMargins(0, 0, 0, buttonTextSize);
        param8.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The bottom row reads No, Later, Yes. Later is centred with buttonMargin on both sides,
        // and No and Yes attach to its left and right.
        param8.addRule(RelativeLayout.LEFT_OF, laterButton.getId());
        RelativeLayout.LayoutParams param9 = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        param9.setMargins(buttonMargin, 0, buttonMargin, buttonTextSize);
        param9.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        param9.addRule(RelativeLayout.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams param10 = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        param10.setMargins(0, 0, 0, buttonTextSize);
        param10.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        param10.addRule(RelativeLayout.RIGHT_OF, laterButton.getId());
        layout.setLayoutParams(dialogParams);
        bannerIcon.setLayoutParams(param1);
        rateHeader.setLayoutParams(param2);
        this.star1.setLayoutParams(param7);
        this.star2.setLayoutParams(param6);
        this.star3.setLayoutParams(param3);
        this.star4.setLayoutParams(param4);
        this.star5.setLayoutParams(param5);
        yesButton.setLayoutParams(param10);
        laterButton.setLayoutParams(param9);
        noButton.setLayoutParams(param8);
        layout.addView(bannerIcon);
        layout.addView(rateHeader);
        layout.addView(this.star1);
        layout.addView(this.star2);
        layout.addView(this.star3);
        layout.addView(this.star4);
        layout.addView(this.star5);
        layout.addView(noButton);
        layout.addView(laterButton);
        layout.addView(yesButton);
        this.rateDialog.setContentView(layout);
        this.rateDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
    }

    /**
     * Template picker grid. Its height is screenHeight minus the ad banner so the grid stops above
     * the banner.
     */
    public void buildSelectionGrid() {
        int SCREEN_WIDTH = GameState.screenWidth;
        int SCREEN_HEIGHT = GameState.screenHeight;
        int h = SCREEN_WIDTH / 20;
        int bannerHeight;
        if (!this.adsRemoved.booleanValue()) {
            float screenPx = GameState.screenHeight;
            float density = GameState.displayMetrics.density;
            // Banner height in px: 90 dp when the screen is taller than 720 dp, otherwise 50 dp,
            // rounded up. For example, 1920 px at density 3 is 640 dp and gives 150 px, while 2400
            // px at density 2 is 1200 dp and gives 180 px.
            bannerHeight = (int) Math.ceil(density * (screenPx / density > 720.0f ? 90.0f : 50.0f));
        } else {
            bannerHeight = 0;
        }

        this.selectionGrid = new GridView(this);
        // AUTO_FIT makes the column count follow the item width.
        this.selectionGrid.setNumColumns(GridView.AUTO_FIT);
        this.selectionGrid.setGravity(Gravity.CENTER);
        this.selectionGrid.setHorizontalSpacing(h);
        this.selectionGrid.setVerticalSpacing(h);
        this.selectionGrid.setFastScrollEnabled(true);
        this.selectionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is used directly as an index into bitmapIds, so the grid's
                // items must follow the order of bitmapIds. This path replaces the page without
                // the save question that showNewPageDialog asks.
                MainActivity.this.selectImage(position);
            }
        });
        this.selectionAdapter = new ImageAdapter(this);
        this.selectionGrid.setAdapter(this.selectionAdapter);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SCREEN_HEIGHT - bannerHeight);
        this.selectionGrid.setLayoutParams(params);
        this.rootLayout.addView(this.selectionGrid);
    }

    /**
     * Builds the learn screen: a ViewPager of item pages, a row below it with the left arrow, play
     * button and right arrow, then a thin gray divider. Sizes come from screenHeight (top margin
     * 1/12, gaps 1/60, row buttons 1/15), and the side margins are screenWidth / 40. pagerWidth
     * and pagerHeight are stored in GameState for SoundPagerAdapter.
     */
    public void buildLearnView() {
        this.learnLayout = new RelativeLayout(this);
        int screenHeight = GameState.screenHeight;
        int screenWidth = GameState.screenWidth;
        float density = GameState.displayMetrics.density;
        int bannerHeight = (int) Math.ceil(density * (screenHeight / density > 720.0f ? 90.0f : 50.0f));
        int margin0 = screenHeight / 12;
        int margin1 = screenHeight / 60;
        int margin2 = screenWidth / 40;
        int size = screenHeight / 15;
        // pagerHeight is what remains of screenHeight after the top margin, the arrow row with its
        // margins, the divider and the banner. For example, 1080 px at density 2 gives 1080 − (36
        // + 90 + 72 + 100 + 18) = 764.
        GameState.pagerHeight = screenHeight - ((margin1 * 2) + margin0 + size + bannerHeight + margin1);
        GameState.pagerWidth = screenWidth;
        this.leftArrow = new ImageView(this);
        this.leftArrow.setId(301);
        this.leftArrow.setImageResource(R.drawable.left_arrow);
        this.rightArrow = new ImageView(this);
        this.rightArrow.setId(302);
        this.rightArrow.setImageResource(R.drawable.right_arrow);
        this.playButton = new ImageView(this);
        this.playButton.setId(303);
        this.playButton.setImageResource(R.drawable.play);
        this.divider = new View(this);
        this.divider.setId(304);
        this.divider.setBackgroundColor(getResources().getColor(R.color.gray));
        this.pager = new ViewPager(this);
        this.pager.setId(305);
        this.pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every page change, by swipe or by arrow, speaks the new item and updates the
                // arrows: no left arrow on page 0 and no right arrow on the last page. With the 7
                // days, page 6 hides the right arrow.
                MainActivity.this.playSound(position);
                if (position == GameState.groupCards.size() - 1) {
                    MainActivity.this.rightArrow.setVisibility(View.GONE);
                } else {
                    MainActivity.this.rightArrow.setVisibility(View.VISIBLE);
                }
                if (position == 0) {
                    MainActivity.this.leftArrow.setVisibility(View.GONE);
                } else {
                    MainActivity.this.leftArrow.setVisibility(View.VISIBLE);
                }
            }
        });
        this.leftArrow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // ViewPager clamps the target to the adapter's range, so a tap past either end
                    // leaves the page as it is.
                    MainActivity.this.pager.setCurrentItem(MainActivity.this.pager.getCurrentItem() - 1, true);
                }
                return true;
            }
        });
        this.rightArrow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    MainActivity.this.pager.setCurrentItem(MainActivity.this.pager.getCurrentItem() + 1, true);
                }
                return true;
            }
        });
        this.playButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int currentItem = MainActivity.this.pager.getCurrentItem();
                    // Replays the current item's word through playSound, which does nothing while
                    // muted.
                    MainActivity.this.playSound(currentItem);
                }
                return true;
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(GameState.pagerWidth, GameState.pagerHeight);
        pagerParams.setMargins(0, margin0, 0, margin1);
        pagerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(size, size);
        leftParams.setMargins(margin2, 0, 0, 0);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftParams.addRule(RelativeLayout.BELOW, this.pager.getId());
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(size, size);
        rightParams.setMargins(0, 0, margin2, 0);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightParams.addRule(RelativeLayout.BELOW, this.pager.getId());
        RelativeLayout.LayoutParams playParams = new RelativeLayout.LayoutParams(size, size);
        playParams.setMargins(0, 0, 0, 0);
        playParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        playParams.addRule(RelativeLayout.BELOW, this.pager.getId());
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, margin1);
        dividerParams.setMargins(0, margin1, 0, 0);
        dividerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The divider is margin1 tall and sits margin1 below the button row. Together with the
        // margins above and below the pager, this adds up to exactly the height subtracted in
        // pagerHeight.
        dividerParams.addRule(RelativeLayout.BELOW, this.playButton.getId());
        this.learnLayout.setLayoutParams(params);
        this.pager.setLayoutParams(pagerParams);
        this.leftArrow.setLayoutParams(leftParams);
        this.rightArrow.setLayoutParams(rightParams);
        this.playButton.setLayoutParams(playParams);
        this.divider.setLayoutParams(dividerParams);
        this.learnLayout.addView(this.pager);
        this.learnLayout.addView(this.leftArrow);
        this.learnLayout.addView(this.rightArrow);
        this.learnLayout.addView(this.playButton);
        this.learnLayout.addView(this.divider);
        this.rootLayout.addView(this.learnLayout);
    }

    public void buildHomeLayout() {
        this.homeLayout = new RelativeLayout(this);
        int SCREEN_WIDTH = GameState.screenWidth;
        int SCREEN_HEIGHT = GameState.screenHeight;
        // Home-screen sizes. titleSize is two thirds of a twelfth-ish band: (screenHeight / 10) × 2
        // / 3. h is the banner height (see buildSelectionGrid). The grid is menuGridWidth
        // (screenWidth) wide and menuGridHeight tall, which is whatever screenHeight leaves after
        // the margins and banner.
        int titleSize = SCREEN_HEIGHT / 10 * 2 / 3;
        int m2 = SCREEN_WIDTH / 6 + SCREEN_WIDTH / 24;
        int m = SCREEN_HEIGHT / 48;
        float density = GameState.displayMetrics.density;
        int h = (int) Math.ceil(density * (SCREEN_HEIGHT / density > 720.0f ? 90.0f : 50.0f));
        GameState.menuSpacing = SCREEN_WIDTH / 60;
        GameState.menuGridWidth = SCREEN_WIDTH;
        // For 1080×1920 at density 3: m2 = 180 + 45 = 225, m = 40 and h = 150, so the grid is 1080
        // × (1920 − 415) = 1080 × 1505 px, and titleSize is 192 × 2 / 3 = 128 px.
        GameState.menuGridHeight = SCREEN_HEIGHT - (m + h + m2);
        this.titleText = new TextView(this);
        this.titleText.setId(201);
        this.titleText.setTypeface(GameState.regularFont);
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        // The title text is set only when ads are removed. Otherwise the row stays empty, and
        // homeAdView, which is also aligned to the top and added later, shows over it.
        if (this.adsRemoved.booleanValue()) {
            this.titleText.setText(getResources().getString(R.string.title));
        }
        this.titleText.setTextColor(getResources().getColor(R.color.black));
        this.titleText.setGravity(Gravity.CENTER);
        this.menuGrid = new GridView(this);
        this.menuGrid.setBackgroundColor(getResources().getColor(R.color.gray));
        this.menuGrid.setNumColumns(GridView.AUTO_FIT);
        this.menuGrid.setGravity(Gravity.CENTER);
        this.menuGrid.setHorizontalSpacing(GameState.menuSpacing);
        this.menuGrid.setVerticalSpacing(GameState.menuSpacing);
        this.menuGrid.setPadding(GameState.menuSpacing, GameState.menuSpacing, GameState.menuSpacing, GameState.menuSpacing);
        this.menuGrid.setFastScrollEnabled(true);
        // Positions 0, 1 and 5 open learn mode for numbers, letters and shapes, and 2, 3 and 4
        // open counting, memory and drawing. Positions 6, 7 and 8 (months, days, colours) and 9
        // (quiz) need adsRemoved and otherwise show the parent check. Any other position does
        // nothing.
        this.menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    MainActivity.this.selectGroup(1);
                } else if (position == 1) {
                    MainActivity.this.selectGroup(2);
                } else if (position == 2) {
                    MainActivity.this.openCountingMode();
                    return;
                } else if (position == 3) {
                    MainActivity.this.openMemoryMode();
                    return;
                } else if (position == 4) {
                    MainActivity.this.openDrawingMode();
                    return;
                } else if (position == 5) {
                    MainActivity.this.selectGroup(6);
                } else if (position == 6) {
                    if (!MainActivity.this.adsRemoved.booleanValue()) {
                        MainActivity.this.showParentCheck();
                        return;
                    }
                    MainActivity.this.selectGroup(3);
                } else if (position == 7) {
                    if (!MainActivity.this.adsRemoved.booleanValue()) {
                        MainActivity.this.showParentCheck();
                        return;
                    }
                    MainActivity.this.selectGroup(4);
                } else if (position == 8) {
                    if (!MainActivity.this.adsRemoved.booleanValue()) {
                        MainActivity.this.showParentCheck();
                        return;
                    }
                    MainActivity.this.selectGroup(5);
                } else if (position == 9) {
                    if (MainActivity.this.adsRemoved.booleanValue()) {
                        MainActivity.this.openQuizMode();
                        return;
                    }
                    MainActivity.this.showParentCheck();
                    return;
                } else {
                    return;
                }
                // Reached only by the branches that called selectGroup and did not return, so
                // groupCards and groupSounds are set before the pager is built.
                MainActivity.this.openLearnMode();
            }
        });
        this.menuAdapter = new ImageAdapter2(this);
        this.menuGrid.setAdapter(this.menuAdapter);
        // The home banner is created and loaded only while ads are shown, and it takes the top row
        // of homeLayout.
        if (!this.adsRemoved.booleanValue()) {
            this.homeAdView = new AdView(this);
            this.homeAdView.setAdUnitId("YOUR_MENU_BANNER_AD_UNIT_ID");
            this.homeAdView.setAdSize(AdSize.SMART_BANNER);
            RelativeLayout.LayoutParams options = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            options.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            options.addRule(RelativeLayout.CENTER_HORIZONTAL);
            this.homeAdView.setLayoutParams(options);
            AdRequest request = new AdRequest.Builder().build();
            this.homeAdView.loadAd(request);
        }
        RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams layout2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        layout2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        RelativeLayout.LayoutParams param4 = new RelativeLayout.LayoutParams(GameState.menuGridWidth, GameState.menuGridHeight);
        param4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        param4.addRule(RelativeLayout.BELOW, this.titleText.getId());
        this.homeLayout.setLayoutParams(param1);
        this.titleText.setLayoutParams(layout2);
        this.menuGrid.setLayoutParams(param4);
        this.homeLayout.addView(this.titleText);
        this.homeLayout.addView(this.menuGrid);
        if (this.homeAdView != null) {
            this.homeLayout.addView(this.homeAdView);
        }
        this.rootLayout.addView(this.homeLayout);
    }

    /**
     * Creates the shared content: empty card lists, one SoundPool per category plus effectSounds,
     * every effect clip, the cards through populateItems, the drawing defaults and the colour
     * swatches. Each pool allows one stream, so a new sound on a pool stops the one already
     * playing there; for example, a fast page swipe cuts off the previous word.
     */
    public void loadSounds() {
        GameState.numberCards = new ArrayList<>();
        GameState.letterCards = new ArrayList<>();
        GameState.monthCards = new ArrayList<>();
        GameState.dayCards = new ArrayList<>();
        GameState.colorNameCards = new ArrayList<>();
        GameState.shapeCards = new ArrayList<>();
        GameState.numberSounds = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        GameState.letterSounds = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        GameState.monthSounds = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        GameState.daySounds = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        GameState.colorNameSounds = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        GameState.shapeSounds = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        GameState.effectSounds = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // SoundPool.load is asynchronous and returns the sample id at once. A play call for a
        // sample that has not finished loading makes no sound.
        GameState.whichOneIsSoundId = GameState.effectSounds.load(this, R.raw._whichoneis, 1);
        GameState.greatSoundId = GameState.effectSounds.load(this, R.raw._great, 1);
        GameState.wellDoneSoundId = GameState.effectSounds.load(this, R.raw._welldone, 1);
        GameState.greatJobSoundId = GameState.effectSounds.load(this, R.raw._greatjob, 1);
        GameState.noShortSoundId = GameState.effectSounds.load(this, R.raw._no_short, 1);
        GameState.noSoundId = GameState.effectSounds.load(this, R.raw._no_2, 1);
        GameState.memoryFlipSoundId = GameState.effectSounds.load(this, R.raw._memory_flip, 1);
        GameState.memoryCorrectSoundId = GameState.effectSounds.load(this, R.raw._memory_correct, 1);
        GameState.memorySuccessSoundId = GameState.effectSounds.load(this, R.raw._memory_success, 1);
        GameState.countApplesSoundId = GameState.effectSounds.load(this, R.raw._count_apples, 1);
        GameState.countBallsSoundId = GameState.effectSounds.load(this, R.raw._count_balls, 1);
        GameState.countBellPeppersSoundId = GameState.effectSounds.load(this, R.raw._count_bellpeppers, 1);
        GameState.countBugsSoundId = GameState.effectSounds.load(this, R.raw._count_bugs, 1);
        GameState.countButterfliesSoundId = GameState.effectSounds.load(this, R.raw._count_butterflies, 1);
        GameState.countCakesSoundId = GameState.effectSounds.load(this, R.raw._count_cakes, 1);
        GameState.countCandiesSoundId = GameState.effectSounds.load(this, R.raw._count_candies, 1);
        GameState.countDinosaursSoundId = GameState.effectSounds.load(this, R.raw._count_dinosaurs, 1);
        GameState.countDogsSoundId = GameState.effectSounds.load(this, R.raw._count_dogs, 1);
        GameState.countDucksSoundId = GameState.effectSounds.load(this, R.raw._count_ducks, 1);
        GameState.countIceCreamsSoundId = GameState.effectSounds.load(this, R.raw._count_icecreams, 1);
        GameState.countLeavesSoundId = GameState.effectSounds.load(this, R.raw._count_leaves, 1);
        GameState.countPineconesSoundId = GameState.effectSounds.load(this, R.raw._count_pinecones, 1);
        GameState.countScootersSoundId = GameState.effectSounds.load(this, R.raw._count_scooters, 1);
        GameState.countWatermelonsSoundId = GameState.effectSounds.load(this, R.raw._count_watermelons, 1);
        GameState.countBagelsSoundId = GameState.effectSounds.load(this, R.raw._count_bagels, 1);
        GameState.countFishesSoundId = GameState.effectSounds.load(this, R.raw._count_fishes, 1);
        GameState.countPizzasSoundId = GameState.effectSounds.load(this, R.raw._count_pizzas, 1);
        GameState.countStrawberriesSoundId = GameState.effectSounds.load(this, R.raw._count_strawberries, 1);

        // labels must have at least 7 entries: openLearnMode reads selectedGroup − 1 (0 to 5) and
        // openCountingMode reads index 6.
        GameState.labels = getResources().getStringArray(R.array.group_array);
        populateItems();
        // Numbers are the default group until selectGroup or startNewRound replaces it.
        GameState.groupCards = GameState.numberCards;
        GameState.pairImageIds = new ArrayList<>();
        GameState.pairSoundIds = new ArrayList<>();
        // The board stays 0 × 0 until openMemoryMode sets 2 × 2, which it does before the first
        // round starts.
        GameState.memoryColumns = 0;
        GameState.memoryRows = 0;
        GameState.quizTheme = 0;
        this.shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_button);
        this.smallDecodeOptions = new BitmapFactory.Options();
        this.smallDecodeOptions.inSampleSize = 2;
        this.largeDecodeOptions = new BitmapFactory.Options();
        this.largeDecodeOptions.inSampleSize = 4;
        GameState.brushWidth = GameState.screenHeight / 20;
        GameState.penWidth = GameState.screenHeight / 100;
        GameState.eraserWidth = GameState.screenHeight / 12;
        GameState.strokeWidth = GameState.brushWidth;
        // brushRadius is half the eraser width: 45 px when screenHeight is 1080.
        GameState.brushRadius = GameState.eraserWidth / 2;
        GameState.hasCursor = false;
        // −1 means no tool has been chosen yet. hideToolSelector and showToolSelector ignore it,
        // and openDrawingMode turns it into 1 (brush) on the first visit.
        GameState.toolMode = -1;
        // The loops below write indices 0 to 19, so swatchCount must be at least 20. Any swatch
        // past 19 gets no button layers.
        int[] colorIds = new int[GameState.swatchCount];
        colorIds[0] = R.color._green;
        colorIds[1] = R.color._green4;
        colorIds[2] = R.color._green2;
        colorIds[3] = R.color._green3;
        colorIds[4] = R.color._blue4;
        colorIds[5] = R.color._blue2;
        colorIds[6] = R.color._blue;
        colorIds[7] = R.color._blue3;
        colorIds[8] = R.color._red;
        colorIds[9] = R.color._pink3;
        colorIds[10] = R.color._pink2;
        colorIds[11] = R.color._pink;
        colorIds[12] = R.color._orange2;
        colorIds[13] = R.color._orange;
        colorIds[14] = R.color._yellow;
        colorIds[15] = R.color._yellow2;
        colorIds[16] = R.color._brown;
        colorIds[17] = R.color._purple;
        colorIds[18] = R.color._gray;
        colorIds[19] = R.color._white;
        // The default paint colour is the first swatch, _green, which matches the green tool icons
        // that buildDrawingView sets.
        GameState.selectedColor = getResources().getColor(R.color._green);
        GameState.colorItems = new ArrayList<>();
        this.tickBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tick);
        this.backgroundDrawable = getResources().getDrawable(R.drawable.bg);
        // The first loop creates the swatches in colorIds order. The next loop attaches
        // colorbutton drawable i + 1 to swatch i, so swatch 8 (_red) gets colorbutton9.
        for (int i = 0; i < GameState.swatchCount; i++) {
            GameState.colorItems.add(new CardBackground(colorIds[i]));
        }
        for (int i2 = 0; i2 < GameState.swatchCount; i2++) {
            if (i2 == 0) {
                GameState.colorItems.get(i2).buildLayers(getResources().getDrawable(R.drawable.colorbutton1), this);
            } else if (i2 == 1) {
                GameState.colorItems.get(i2).buildLayers(getResources().getDrawable(R.drawable.colorbutton2), this);
            } else if (i2 == 2) {
                GameState.colorItems.get(i2).buildLayers(getResources().getDrawable(R.drawable.colorbutton3), this);
            } else if (i2 == 3) {
                GameState.colorItems.get(i2).buildLayers(getResources().getDrawable(R.drawable.colorbutton4), this);
            } else if (i2 == 4) {
                GameState.colorItems.get(i2).buildLayers(getResources().getDrawable(R.drawable.colorbutton5), this);
            } else if (i2 == 5) {
                GameState.colorItems.get(i2).buildLayers(getResources().getDrawable(R.drawable.colorbutton6), this);
            } else if (i2 == 6) {
                GameState.colorItems.get(i2).buildLayers(getResources().getDrawable(R.drawable.colorbutton7), this);
            } else if (i2 == 7) {
                GameState.colorItems.get(i2).buildLayers(getResources().getDrawable(R.drawable.colorbutton8), this);
            } else if (i2 == 8) {
                GameState.colorItems.get(i2).buildLayers(getResources().getDrawable(R.drawable.colorbutton9), this);
            } else if (i2 == 9) {
                GameState.colorItems.get(i2).buildLayers(getResources().getDrawable(R.drawable.colorbutton10), this);
            } else if (i2 == 10) {
                GameState.colorItems.get(i2).buildLayers(getResources().getDrawable(R.drawable.colorbutton11), this);
            } else if (i2 == 11) {
                GameState.colorItems.get(i2).buildLayers(getResources().getDrawable(R.drawable.colorbutton12), this);
            } else if (i2 == 12) {
                GameState.colorItems.get(i2).buildLayers(getResources().getDrawable(R.drawable.colorbutton13), this);
            } else if (i2 == 13) {
                GameState.colorItems.get(i2).buildLayers(getResources().getDrawable(R.drawable.colorbutton14), this);
            } else if (i2 == 14) {
                GameState.colorItems.get(i2).buildLayers(getResources().getDrawable(R.drawable.colorbutton15), this);
            } else if (i2 == 15) {
                GameState.colorItems.get(i2).buildLayers(getResources().getDrawable(R.drawable.colorbutton16), this);
            } else if (i2 == 16) {
                GameState.colorItems.get(i2).buildLayers(getResources().getDrawable(R.drawable.colorbutton17), this);
            } else if (i2 == 17) {
                GameState.colorItems.get(i2).buildLayers(getResources().getDrawable(R.drawable.colorbutton18), this);
            } else if (i2 == 18) {
                GameState.colorItems.get(i2).buildLayers(getResources().getDrawable(R.drawable.colorbutton19), this);
            } else if (i2 == 19) {
                GameState.colorItems.get(i2).buildLayers(getResources().getDrawable(R.drawable.colorbutton20), this);
            }
        }
    }

    /**
     * Screen metrics and fonts are stored in GameState before initialize, because every build
     * method reads screenWidth, screenHeight, displayMetrics or the fonts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        GameState.displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(GameState.displayMetrics);
        GameState.screenWidth = GameState.displayMetrics.widthPixels;
        GameState.screenHeight = GameState.displayMetrics.heightPixels;
        // Height over width. The cast makes this a floating-point division, for example 1920 /
        // 1080 ≈ 1.78.
        GameState.scaleFactor = (double) GameState.screenHeight / GameState.screenWidth;
        GameState.regularFont = Typeface.createFromAsset(getAssets(), "DK_Prince_Frog.otf");
        GameState.boldFont = Typeface.createFromAsset(getAssets(), "KGPrimaryPenmanship.ttf");

        this.initialize();
    }

    /**
     * On home, back handles the end dialog or the rating prompt, or leaves the app. From the
     * picture picker (7) it returns to drawing, and from any other screen it goes home, after an
     * interstitial when one is ready.
     */
    @Override
    public void onBackPressed() {
        if (this.screenMode == 1) {
            Dialog dialog = this.endPromoDialog;
            // When an end dialog has been built, back on home shows it, and the images in it are
            // what close the activity. The rating prompt and the default back are reached only
            // while endPromoDialog is null.
            if (dialog != null) {
                if (dialog.isShowing()) {
                    this.endPromoDialog.dismiss();
                } else {
                    this.endPromoDialog.show();
                    this.endPromoDialog.getWindow().setLayout(this.endDialogWidth, this.endDialogWidth);
                }
            } else if (this.rateShown || getRateType() != 0 || getPlayCount() < this.backPressThreshold) {
                super.onBackPressed();
            } else {
                // Set even when rateDialog is null, so the next back press leaves.
                this.rateShown = true;
                if (this.rateDialog != null) {
                    this.rateDialog.show();
                    this.rateDialog.getWindow().setLayout(this.rateDialogWidth, this.rateDialogHeight);
                }
            }
        } else if (this.screenMode == 7) {
            // Back from the picker returns to the drawing screen without changing the page.
            openDrawingMode();
        } else {
            // Reset before the ad is shown, so returnHomeRunnable goes home when the ad ends.
            this.backRequested = 0;
            if (!showInterstitialAd()) {
                showHome();
            }
        }
    }

    /**
     * Stops the hint loop, then frees the bitmaps, players and billing. An exception anywhere in
     * the try block ends it early without any report, and super.onDestroy runs in every case.
     */
    @Override
    public void onDestroy() {
        this.handler.removeCallbacks(this.hintAnimationRunnable);
        try {
            if (this.drawingView.bitmap != null) {
                this.drawingView.bitmap.recycle();
            }
            if (this.drawingView.overlay != null) {
                this.drawingView.overlay.recycle();
            }
            if (this.savedBitmap != null) {
                this.savedBitmap.recycle();
            }
            if (this.backgroundMusic != null) {
                this.backgroundMusic.release();
            }
            if (this.ambientMusic != null) {
                this.ambientMusic.release();
            }
            if (this.billing != null) {
                this.billing.release();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Both players are paused. onStart and onResume start again whichever one the current
        // screen uses.
        stopBackgroundMusic();
        pauseVoiceMusic();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == this.storageRequestCode) {
            // A grant retries the save that triggered the request.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.storagePermitted = true;
                saveDrawing();
                return;
            }
            // On denial, the copy kept by saveDrawing is dropped. The save_alert toast appears
            // when shouldShowRequestPermissionRationale returns false, which includes the case
            // where the user asked not to be asked again.
            this.storagePermitted = false;
            this.savedBitmap = null;
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_alert), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Mirrors onStart: music resumes according to the current screen, 1 (home) for background
     * music and 3 to 6 for voice music. Other screens stay silent.
     */
    @Override
    public void onResume() {
        if (this.screenMode == 1) {
            playBackgroundMusic();
        } else if (this.screenMode == 3 || this.screenMode == 4 || this.screenMode == 5 || this.screenMode == 6) {
            playVoiceMusic();
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        // Makes the same choice as onResume. Both run when the activity returns to the front, and
        // the isPlaying checks keep the second call from doing anything more.
        if (this.screenMode == 1) {
            playBackgroundMusic();
        } else if (this.screenMode == 3 || this.screenMode == 4 || this.screenMode == 5 || this.screenMode == 6) {
            playVoiceMusic();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        // Pauses both players, the same way onPause does.
        stopBackgroundMusic();
        pauseVoiceMusic();
        super.onStop();
    }

    /**
     * Returns true only when an ad is shown, and then the caller must not go home itself, because
     * the ad's dismiss or failure callback posts returnHomeRunnable. With no ad ready it starts a
     * load for next time and returns false. With adsRemoved it returns false and loads nothing.
     */
    public boolean showInterstitialAd() {
        if (!this.adsRemoved.booleanValue()) {
            if (this.interstitialAd != null) {
                this.interstitialAd.show(this);
                return true;
            }
            loadInterstitialAd();
            return false;
        }
        return false;
    }

    /**
     * Loads one interstitial. On success the ad is kept with callbacks that clear it and go home
     * when it closes or fails to show, and that start the next load as soon as it appears. On
     * failure the field is cleared, and the next load starts from showInterstitialAd.
     */
    public void loadInterstitialAd() {
        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                MainActivity.this.interstitialAd = ad;
                MainActivity.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        MainActivity.this.interstitialAd = null;
                        MainActivity.this.handler.post(MainActivity.this.returnHomeRunnable);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        MainActivity.this.interstitialAd = null;
                        MainActivity.this.handler.post(MainActivity.this.returnHomeRunnable);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // The next ad starts loading while this one is on screen, so one can be
                        // ready for the next return home.
                        MainActivity.this.loadInterstitialAd();
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Cleared so that showInterstitialAd reports no ad and starts another load the
                // next time it is called.
                MainActivity.this.interstitialAd = null;
            }
        });
    }

    public void initialize() {
        // adsRemoved has to be settled before any build method runs. buildHomeLayout,
        // buildSelectionGrid, buildDrawingView and buildTopBar each read it once to decide on
        // banners, titles and the buy button, and they don't re-check it later.
        if (getPurchaseFlag() > 0) {
            this.adsRemoved = Boolean.TRUE;
        }
        // An exception in this block is swallowed and skips the remaining steps, so either player
        // can stay null; the music helpers check for that.
        try {
            raiseVolume();

            this.backgroundMusic = MediaPlayer.create(this, R.raw._hopscotch);
            // backgroundMusic is not set to loop, so it plays the track once per start, unlike
            // ambientMusic.
            this.backgroundMusic.setAudioStreamType(AudioManager.STREAM_MUSIC);

            this.ambientMusic = MediaPlayer.create(this, R.raw._allfalldown);
            this.ambientMusic.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.ambientMusic.setLooping(true);
        } catch (Exception e) {
        }
        this.rootLayout = findViewById(R.id.main);
        this.rootLayout.setBackgroundColor(getResources().getColor(R.color.white));
        // A stored MUTE of 1 starts the app silent.
        GameState.muted = getMuteFlag() > 0;
        // The completion listener is empty, and the ad requests below do not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Loading starts before the screens are built, so an ad can be ready by the first return
        // home.
        loadInterstitialAd();
        // Build order matters. loadSounds creates the swatches and backgroundDrawable that
        // buildDrawingView reads, buildTopBar creates the volumeButton used below, and every view
        // that showHome touches exists before showHome runs. Each builder adds its layout to
        // rootLayout, so later layouts draw on top of earlier ones.
        loadSounds();
        buildHomeLayout();
        buildLearnView();
        buildQuizView();
        buildCountingView();
        buildMemoryBoard();
        buildTopBar();
        buildDrawingView();
        buildSelectionGrid();
        buildMemoryDialog();
        buildParentControlDialog();
        buildRateDialog();

        // buildTopBar always starts with the volume_on icon, and this line matches the icon to the
        // restored mute flag.
        this.volumeButton.setImageResource(GameState.muted ? R.drawable.mute : R.drawable.volume_on);

        if (!this.adsRemoved.booleanValue()) {
            new PromoAssets(this).show();
        }
        if (!this.adsRemoved.booleanValue()) {
            // The banner from activity_main is loaded once here, and the open methods only change
            // its visibility.
            this.adView = this.rootLayout.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            this.adView.loadAd(adRequest);
        }
        showHome();
        this.billing = new BillingHelper(this);
        this.billing.connect();
        // Counts launches for the rating prompt's backPressThreshold check.
        incrementPlayCount();
        // Posted after showHome, which removes this runnable, so the hint survives startup but
        // ends at the first later return home.
        this.handler.postDelayed(this.hintAnimationRunnable, this.hintInterval);
    }

    /**
     * Parent check dialog: a square of 4/5 screenWidth, with a banner in the top third and the
     * question plus four answer buttons below. For example, screenWidth 2000 gives w 1600, inner
     * height 1067, buttons 266 px and gaps margin6 = (1333 − 1064) / 3 = 89 px.
     */
    public void buildParentControlDialog() {
        int SCREEN_WIDTH = GameState.screenWidth;
        int w = (SCREEN_WIDTH * 4) / 5;
        this.parentDialogWidth = w;
        this.parentDialogHeight = (w * 3) / 3;
        int margin0 = w / 3;
        int innerHeight = this.parentDialogHeight - margin0;
        int margin1 = innerHeight / 12;
        int margin2 = innerHeight / 10;
        int margin3 = (innerHeight * 2) / 7;
        int margin4 = innerHeight / 32;
        int margin5 = (w * 5) / 6;
        int i2 = innerHeight / 4;
        int margin8 = (i2 * 2) / 3;
        int margin6 = (margin5 - (i2 * 4)) / 3;
        this.parentControlDialog = new Dialog(this);
        this.parentControlDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup layout = (ViewGroup) getLayoutInflater().inflate(R.layout.parentcontrol_dialog, null);
        layout.setBackgroundColor(getResources().getColor(R.color.white));
        this.parentBannerImage = new ImageView(this);
        this.parentBannerImage.setId(1000);
        this.parentBannerImage.setPadding(0, 0, 0, 0);
        this.parentBannerImage.setImageResource(R.drawable.parent_dialog_banner);
        this.dialogInner = new RelativeLayout(this);
        this.dialogInner.setId(1001);
        this.removeAdsText = new TextView(this);
        this.removeAdsText.setId(1002);
        this.removeAdsText.setTypeface(GameState.boldFont);
        this.removeAdsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, margin2);
        this.removeAdsText.setText(getResources().getString(R.string.remove_ads));
        this.removeAdsText.setTextColor(getResources().getColor(R.color.black));
        this.removeAdsText.setGravity(Gravity.CENTER);
        this.problemText = new TextView(this);
        this.problemText.setId(1003);
        this.problemText.setTypeface(GameState.boldFont);
        this.problemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, margin3);
        this.problemText.setTextColor(getResources().getColor(R.color.black));
        this.problemText.setGravity(Gravity.CENTER);
        this.answerCell4 = new RelativeLayout(this);
        this.answerCell4.setId(1004);
        this.option1Text = new TextView(this);
        this.option1Text.setId(1005);
        this.option1Text.setTypeface(GameState.boldFont);
        this.option1Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, margin8);
        this.option1Text.setTextColor(getResources().getColor(R.color.white));
        this.option1Text.setGravity(Gravity.CENTER);
        this.option1Text.setBackgroundResource(R.drawable.parent_dialog_button1);
        this.option1Text.setOnTouchListener(this);
        // option2Text (id 1006) is the only answer that onTouch treats as right, which matches
        // showParentCheck writing the sum into it.
        this.option2Text = new TextView(this);
        this.option2Text.setId(1006);
        this.option2Text.setTypeface(GameState.boldFont);
        this.option2Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, margin8);
        this.option2Text.setTextColor(getResources().getColor(R.color.white));
        this.option2Text.setGravity(Gravity.CENTER);
        this.option2Text.setBackgroundResource(R.drawable.parent_dialog_button2);
        this.option2Text.setOnTouchListener(this);
        this.option3Text = new TextView(this);
        this.option3Text.setId(1007);
        this.option3Text.setTypeface(GameState.boldFont);
        this.option3Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, margin8);
        this.option3Text.setTextColor(getResources().getColor(R.color.white));
        this.option3Text.setGravity(Gravity.CENTER);
        this.option3Text.setBackgroundResource(R.drawable.parent_dialog_button3);
        this.option3Text.setOnTouchListener(this);
        this.option4Text = new TextView(this);
        this.option4Text.setId(1008);
        this.option4Text.setTypeface(GameState.boldFont);
        this.option4Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, margin8);
        this.option4Text.setTextColor(getResources().getColor(R.color.white));
        this.option4Text.setGravity(Gravity.CENTER);
        this.option4Text.setBackgroundResource(R.drawable.parent_dialog_button4);
        this.option4Text.setOnTouchListener(this);
        RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(w, margin0);
        param1.setMargins(0, 0, 0, 0);
        param1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        param1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(w, innerHeight);
        param2.setMargins(0, 0, 0, 0);
        param2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        param2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        param3.setMargins(0, margin1, 0, 0);
        param3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        param3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams param4 = new RelativeLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        param4.setMargins(0, margin4, 0, 0);
        param4.addRule(RelativeLayout.BELOW, this.removeAdsText.getId());
        param4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The answer row is 5/6 of the dialog width and one quarter of the inner height tall, with
        // margin4 below it. It holds four square buttons of that height with margin6 between them.
        RelativeLayout.LayoutParams param5 = new RelativeLayout.LayoutParams(margin5, i2);
        param5.setMargins(0, 0, 0, margin4);
        param5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        param5.addRule(RelativeLayout.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams param6 = new RelativeLayout.LayoutParams(i2, i2);
        param6.setMargins(0, 0, 0, 0);
        param6.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        param6.addRule(RelativeLayout.CENTER_VERTICAL);
        RelativeLayout.LayoutParams param7 = new RelativeLayout.LayoutParams(i2, i2);
        // Buttons 2 to 4 each sit margin6 to the right of the one before, and button 1 is flush
        // with the row's left edge.
        param7.setMargins(margin6, 0, 0, 0);
        param7.addRule(RelativeLayout.RIGHT_OF, this.option1Text.getId());
        param7.addRule(RelativeLayout.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams param8 = new RelativeLayout.LayoutParams(i2, i2);
        param8.setMargins(margin6, 0, 0, 0);
        param8.addRule(RelativeLayout.RIGHT_OF, this.option2Text.getId());
        param8.addRule(RelativeLayout.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams param9 = new RelativeLayout.LayoutParams(i2, i2);
        param9.setMargins(margin6, 0, 0, 0);
        param9.addRule(RelativeLayout.RIGHT_OF, this.option3Text.getId());
        param9.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.parentBannerImage.setLayoutParams(param1);
        this.dialogInner.setLayoutParams(param2);
        this.removeAdsText.setLayoutParams(param3);
        this.problemText.setLayoutParams(param4);
        this.answerCell4.setLayoutParams(param5);
        this.option1Text.setLayoutParams(param6);
        this.option2Text.setLayoutParams(param7);
        this.option3Text.setLayoutParams(param8);
        this.option4Text.setLayoutParams(param9);
        this.answerCell4.addView(this.option1Text);
        this.answerCell4.addView(this.option2Text);
        this.answerCell4.addView(this.option3Text);
        this.answerCell4.addView(this.option4Text);
        this.dialogInner.addView(this.removeAdsText);
        this.dialogInner.addView(this.problemText);
        this.dialogInner.addView(this.answerCell4);
        layout.addView(this.parentBannerImage);
        layout.addView(this.dialogInner);
        this.parentControlDialog.setContentView(layout);
        this.parentControlDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Like the other open methods, it records screenMode, shows one screen layout, hides the other
     * six and selectionGrid, and adjusts the banners: bannerLayout is hidden and adView is shown
     * while ads are on.
     */
    public void openMemoryMode() {
        this.screenMode = 4;
        if (this.bannerLayout != null) {
            this.bannerLayout.setVisibility(View.GONE);
        }
        if (this.adView != null && !this.adsRemoved.booleanValue()) {
            this.adView.setVisibility(View.VISIBLE);
        }
        this.topBar.setVisibility(View.VISIBLE);
        this.homeLayout.setVisibility(View.GONE);
        this.learnLayout.setVisibility(View.GONE);
        this.quizLayout.setVisibility(View.GONE);
        this.countingLayout.setVisibility(View.GONE);
        this.memoryBoardLayout.setVisibility(View.VISIBLE);
        this.drawingLayout.setVisibility(View.GONE);
        this.selectionGrid.setVisibility(View.GONE);
        // Every visit restarts at level 0 on a 2×2 board, and MemoryBoard.startRound is called
        // only after these values are set.
        GameState.memoryLevel = 0;
        GameState.memoryColumns = 2;
        GameState.memoryRows = 2;
        new MemoryBoard(this).startRound();
        // Home music pauses and the looping screen music starts, which matches the screens 3 to 6
        // rule in onStart, onResume and toggleMute.
        stopBackgroundMusic();
        playVoiceMusic();
    }

    public void openCountingMode() {
        this.screenMode = 5;
        if (this.bannerLayout != null) {
            this.bannerLayout.setVisibility(View.GONE);
        }
        if (this.adView != null && !this.adsRemoved.booleanValue()) {
            this.adView.setVisibility(View.VISIBLE);
        }
        this.topBar.setVisibility(View.VISIBLE);
        this.homeLayout.setVisibility(View.GONE);
        this.learnLayout.setVisibility(View.GONE);
        this.quizLayout.setVisibility(View.GONE);
        this.countingLayout.setVisibility(View.VISIBLE);
        this.memoryBoardLayout.setVisibility(View.GONE);
        this.drawingLayout.setVisibility(View.GONE);
        this.selectionGrid.setVisibility(View.GONE);
        // Counting taps stay blocked until countingTapsEnabled is set true again.
        GameState.countingTapsEnabled = false;
        // Builds the first round through a new BoardLayoutHelper, as nextCountingRoundRunnable
        // does for later rounds.
        new BoardLayoutHelper(this).startRound();
        this.levelText.setText(GameState.labels[6]);
        stopBackgroundMusic();
        playVoiceMusic();
    }

    /**
     * Leaves the music as it is. In this class the picker is opened only from the drawing screen's
     * button 709, and back from here returns to drawing.
     */
    public void openPicturePicker() {
        this.screenMode = 7;
        if (this.bannerLayout != null) {
            this.bannerLayout.setVisibility(View.GONE);
        }
        if (this.adView != null && !this.adsRemoved.booleanValue()) {
            this.adView.setVisibility(View.VISIBLE);
        }
        this.topBar.setVisibility(View.GONE);
        this.homeLayout.setVisibility(View.GONE);
        this.learnLayout.setVisibility(View.GONE);
        this.quizLayout.setVisibility(View.GONE);
        this.countingLayout.setVisibility(View.GONE);
        this.memoryBoardLayout.setVisibility(View.GONE);
        this.drawingLayout.setVisibility(View.GONE);
        this.selectionGrid.setVisibility(View.VISIBLE);
    }

    /**
     * Drawing hides the top bar and the shared adView. While ads are on, this screen shows its own
     * drawingAdView instead, which buildDrawingView allowed for when it sized the canvas.
     */
    public void openDrawingMode() {
        this.screenMode = 6;
        if (this.bannerLayout != null) {
            this.bannerLayout.setVisibility(View.GONE);
        }
        if (this.adView != null) {
            this.adView.setVisibility(View.GONE);
        }
        this.topBar.setVisibility(View.GONE);
        this.homeLayout.setVisibility(View.GONE);
        this.learnLayout.setVisibility(View.GONE);
        this.quizLayout.setVisibility(View.GONE);
        this.countingLayout.setVisibility(View.GONE);
        this.memoryBoardLayout.setVisibility(View.GONE);
        this.drawingLayout.setVisibility(View.VISIBLE);
        this.selectionGrid.setVisibility(View.GONE);
        // Only the first visit picks the brush and raises its icon; later visits keep the last
        // tool chosen.
        if (GameState.toolMode == -1) {
            GameState.toolMode = 1;
            showToolSelector();
        }
        stopBackgroundMusic();
        playVoiceMusic();
    }

    public void openQuizMode() {
        this.screenMode = 3;
        if (this.bannerLayout != null) {
            this.bannerLayout.setVisibility(View.GONE);
        }
        if (this.adView != null && !this.adsRemoved.booleanValue()) {
            this.adView.setVisibility(View.VISIBLE);
        }
        this.topBar.setVisibility(View.VISIBLE);
        this.homeLayout.setVisibility(View.GONE);
        this.learnLayout.setVisibility(View.GONE);
        this.quizLayout.setVisibility(View.VISIBLE);
        this.countingLayout.setVisibility(View.GONE);
        this.memoryBoardLayout.setVisibility(View.GONE);
        this.drawingLayout.setVisibility(View.GONE);
        this.selectionGrid.setVisibility(View.GONE);
        GameState.quizTapsEnabled = false;
        // startNewRound is called directly, so the first round's prompt plays as soon as the quiz
        // opens, while later rounds wait animDelayMs after the praise sound.
        startNewRound();
        // Clears text left by another screen. speakRunnable fills in the target word later if it
        // is longer than one character.
        this.levelText.setText("");
        stopBackgroundMusic();
        playVoiceMusic();
    }

    /**
     * Shows the home screen. The shared adView is hidden, bannerLayout is shown while ads are on,
     * home music plays and the screen music pauses.
     */
    public void showHome() {
        this.screenMode = 1;
        if (this.bannerLayout != null && !this.adsRemoved.booleanValue()) {
            this.bannerLayout.setVisibility(View.VISIBLE);
        }
        if (this.adView != null) {
            this.adView.setVisibility(View.GONE);
        }
        this.topBar.setVisibility(View.GONE);
        this.homeLayout.setVisibility(View.VISIBLE);
        this.learnLayout.setVisibility(View.GONE);
        this.quizLayout.setVisibility(View.GONE);
        this.countingLayout.setVisibility(View.GONE);
        this.memoryBoardLayout.setVisibility(View.GONE);
        this.drawingLayout.setVisibility(View.GONE);
        this.selectionGrid.setVisibility(View.GONE);
        playBackgroundMusic();
        pauseVoiceMusic();
        // Removes every pending game step, so no round, sound or tap gate fires after the child
        // leaves a game. The hint loop is removed too, and no code in this class posts it again
        // after startup. returnHomeRunnable is not removed, since all it does is call showHome.
        this.handler.removeCallbacks(this.firstSoundRunnable);
        this.handler.removeCallbacks(this.hintAnimationRunnable);
        this.handler.removeCallbacks(this.speakRunnable);
        this.handler.removeCallbacks(this.newRoundRunnable);
        this.handler.removeCallbacks(this.enableQuizTapsRunnable);
        this.handler.removeCallbacks(this.enableCountingTapsRunnable);
        this.handler.removeCallbacks(this.nextCountingRoundRunnable);
    }

    public void openLearnMode() {
        this.screenMode = 2;
        if (this.bannerLayout != null) {
            this.bannerLayout.setVisibility(View.GONE);
        }
        if (this.adView != null && !this.adsRemoved.booleanValue()) {
            this.adView.setVisibility(View.VISIBLE);
        }
        this.handler.postDelayed(this.firstSoundRunnable, this.initialDelay);
        this.pagerAdapter = new SoundPagerAdapter();
        this.pager.setAdapter(this.pagerAdapter);
        // setAdapter resets the pager to page 0, and setting page 0 again does not report a
        // selection. The arrows are therefore set by hand below, and item 0 is spoken by
        // firstSoundRunnable.
        this.pager.setCurrentItem(0, true);
        this.leftArrow.setVisibility(View.GONE);
        this.rightArrow.setVisibility(View.VISIBLE);
        this.topBar.setVisibility(View.VISIBLE);
        this.homeLayout.setVisibility(View.GONE);
        this.learnLayout.setVisibility(View.VISIBLE);
        this.quizLayout.setVisibility(View.GONE);
        this.countingLayout.setVisibility(View.GONE);
        this.memoryBoardLayout.setVisibility(View.GONE);
        this.drawingLayout.setVisibility(View.GONE);
        this.selectionGrid.setVisibility(View.GONE);
        this.levelText.setText(GameState.labels[this.selectedGroup - 1]);
        // Only the home music is paused here. Screen 2 starts no music, neither here nor in
        // onStart, onResume or toggleMute, so the words play without music.
        stopBackgroundMusic();
    }

    /**
     * Counting screen. gameRow sits on top, full width and two thirds of screenHeight,
     * screenHeight / 12 from the top. Below it, countButtonRow (4/5 of screenWidth wide and
     * screenHeight / 12 tall) holds four square cells, each with an answer button and a verdict
     * mark 3/4 its size centred on it.
     */
    public void buildCountingView() {
        this.countingLayout = new RelativeLayout(this);
        int SCREEN_WIDTH = GameState.screenWidth;
        int SCREEN_HEIGHT = GameState.screenHeight;
        int h = (SCREEN_HEIGHT * 2) / 3;
        int m1 = SCREEN_HEIGHT / 12;
        int m2 = SCREEN_HEIGHT / 48;
        int w = (SCREEN_WIDTH * 4) / 5;
        int padding = (m1 * 3) / 4;
        // m3 is the left offset of the second cell and the right offset of the third, which
        // spreads the four m1-wide cells at nearly equal gaps. For 1080×1920: w 864, m1 160, m3 =
        // (864 − 640) / 3 + 160 = 234, so the cells start at 0, 234, 470 and 704.
        int m3 = (w - (m1 * 4)) / 3 + m1;
        this.tileAnchor = new ImageView(this);
        this.tileAnchor.setId(500);
        this.gameImage1 = new ImageView(this);
        this.gameImage1.setId(501);
        this.gameImage2 = new ImageView(this);
        this.gameImage2.setId(502);
        this.gameImage3 = new ImageView(this);
        this.gameImage3.setId(503);
        this.gameImage4 = new ImageView(this);
        this.gameImage4.setId(504);
        this.gameImage5 = new ImageView(this);
        this.gameImage5.setId(505);
        this.gameImage6 = new ImageView(this);
        this.gameImage6.setId(506);
        this.gameImage7 = new ImageView(this);
        this.gameImage7.setId(507);
        this.gameImage8 = new ImageView(this);
        this.gameImage8.setId(508);
        this.gameImage9 = new ImageView(this);
        this.gameImage9.setId(509);
        this.gameImage10 = new ImageView(this);
        this.gameImage10.setId(510);
        this.gameImage11 = new ImageView(this);
        this.gameImage11.setId(511);
        this.gameImage12 = new ImageView(this);
        this.gameImage12.setId(512);
        this.gameRow = new RelativeLayout(this);
        this.gameRow.setId(513);
        this.cell1 = new RelativeLayout(this);
        this.cell1.setId(514);
        this.cell2 = new RelativeLayout(this);
        this.cell2.setId(515);
        this.cell3 = new RelativeLayout(this);
        this.cell3.setId(516);
        this.cell4 = new RelativeLayout(this);
        this.cell4.setId(517);
        this.buttonA1 = new ImageView(this);
        this.buttonA1.setId(518);
        this.buttonA1.setOnTouchListener(this);
        this.buttonA2 = new ImageView(this);
        this.buttonA2.setId(519);
        this.buttonA2.setOnTouchListener(this);
        this.buttonA3 = new ImageView(this);
        this.buttonA3.setId(520);
        this.buttonA3.setOnTouchListener(this);
        this.buttonA4 = new ImageView(this);
        this.buttonA4.setId(521);
        this.buttonA4.setOnTouchListener(this);
        this.countMark1 = new ImageView(this);
        this.countMark1.setId(522);
        // The marks start INVISIBLE, so they take no touches until a verdict is shown.
        this.countMark1.setVisibility(View.INVISIBLE);
        this.countMark1.setOnTouchListener(this);
        this.countMark2 = new ImageView(this);
        this.countMark2.setId(523);
        this.countMark2.setVisibility(View.INVISIBLE);
        this.countMark2.setOnTouchListener(this);
        this.countMark3 = new ImageView(this);
        this.countMark3.setId(524);
        this.countMark3.setVisibility(View.INVISIBLE);
        this.countMark3.setOnTouchListener(this);
        this.countMark4 = new ImageView(this);
        this.countMark4.setId(525);
        this.countMark4.setVisibility(View.INVISIBLE);
        this.countMark4.setOnTouchListener(this);
        this.countButtonRow = new RelativeLayout(this);
        this.countButtonRow.setId(526);
        this.countButtonRow.setBackgroundColor(getResources().getColor(R.color.white));
        RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(SCREEN_WIDTH, h);
        param2.setMargins(0, m1, 0, m2);
        param2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        param2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(w, m1);
        param3.setMargins(0, 0, 0, 0);
        param3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        param3.addRule(RelativeLayout.BELOW, this.gameRow.getId());
        RelativeLayout.LayoutParams param4 = new RelativeLayout.LayoutParams(m1, m1);
        param4.setMargins(0, 0, 0, 0);
        param4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        RelativeLayout.LayoutParams param5 = new RelativeLayout.LayoutParams(m1, m1);
        param5.setMargins(m3, 0, 0, 0);
        param5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        RelativeLayout.LayoutParams param6 = new RelativeLayout.LayoutParams(m1, m1);
        param6.setMargins(0, 0, m3, 0);
        param6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        RelativeLayout.LayoutParams param7 = new RelativeLayout.LayoutParams(m1, m1);
        param7.setMargins(0, 0, 0, 0);
        param7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        RelativeLayout.LayoutParams param8 = new RelativeLayout.LayoutParams(m1, m1);
        param8.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout.LayoutParams param9 = new RelativeLayout.LayoutParams(m1, m1);
        param9.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout.LayoutParams param10 = new RelativeLayout.LayoutParams(m1, m1);
        param10.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout.LayoutParams param11 = new RelativeLayout.LayoutParams(m1, m1);
        param11.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout.LayoutParams param12 = new RelativeLayout.LayoutParams(padding, padding);
        param12.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout.LayoutParams param13 = new RelativeLayout.LayoutParams(padding, padding);
        param13.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout.LayoutParams param14 = new RelativeLayout.LayoutParams(padding, padding);
        param14.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout.LayoutParams param15 = new RelativeLayout.LayoutParams(padding, padding);
        param15.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.countingLayout.setLayoutParams(param1);
        this.gameRow.setLayoutParams(param2);
        this.countButtonRow.setLayoutParams(param3);
        this.cell1.setLayoutParams(param4);
        this.cell2.setLayoutParams(param5);
        this.cell3.setLayoutParams(param6);
        this.cell4.setLayoutParams(param7);
        this.buttonA1.setLayoutParams(param8);
        this.buttonA2.setLayoutParams(param9);
        this.buttonA3.setLayoutParams(param10);
        this.buttonA4.setLayoutParams(param11);
        this.countMark1.setLayoutParams(param12);
        this.countMark2.setLayoutParams(param13);
        this.countMark3.setLayoutParams(param14);
        this.countMark4.setLayoutParams(param15);
        this.cell1.addView(this.buttonA1);
        this.cell2.addView(this.buttonA2);
        this.cell3.addView(this.buttonA3);
        this.cell4.addView(this.buttonA4);
        this.cell1.addView(this.countMark1);
        this.cell2.addView(this.countMark2);
        this.cell3.addView(this.countMark3);
        this.cell4.addView(this.countMark4);
        this.countButtonRow.addView(this.cell1);
        this.countButtonRow.addView(this.cell2);
        this.countButtonRow.addView(this.cell3);
        this.countButtonRow.addView(this.cell4);
        this.countingLayout.addView(this.gameRow);
        this.countingLayout.addView(this.countButtonRow);
        this.rootLayout.addView(this.countingLayout);
    }

    /**
     * Colours the first count stars yellow and the rest gray. Count 5 returns early because no
     * star stays gray, and counts 1 to 4 continue to the line that makes star5 gray. Any other
     * count only stores starCountValue and leaves the images as they were.
     */
    public void setStars(int count) {
        this.starCountValue = count;
        if (count == 1) {
            this.star1.setImageResource(R.drawable.star_yellow);
            this.star2.setImageResource(R.drawable.star_gray);
            this.star3.setImageResource(R.drawable.star_gray);
            this.star4.setImageResource(R.drawable.star_gray);
        } else if (count == 2) {
            this.star1.setImageResource(R.drawable.star_yellow);
            this.star2.setImageResource(R.drawable.star_yellow);
            this.star3.setImageResource(R.drawable.star_gray);
            this.star4.setImageResource(R.drawable.star_gray);
        } else if (count == 3) {
            this.star1.setImageResource(R.drawable.star_yellow);
            this.star2.setImageResource(R.drawable.star_yellow);
            this.star3.setImageResource(R.drawable.star_yellow);
            this.star4.setImageResource(R.drawable.star_gray);
        } else if (count == 4) {
            this.star1.setImageResource(R.drawable.star_yellow);
            this.star2.setImageResource(R.drawable.star_yellow);
            this.star3.setImageResource(R.drawable.star_yellow);
            this.star4.setImageResource(R.drawable.star_yellow);
        } else {
            if (count == 5) {
                this.star1.setImageResource(R.drawable.star_yellow);
                this.star2.setImageResource(R.drawable.star_yellow);
                this.star3.setImageResource(R.drawable.star_yellow);
                this.star4.setImageResource(R.drawable.star_yellow);
                this.star5.setImageResource(R.drawable.star_yellow);
            }
            return;
        }
        this.star5.setImageResource(R.drawable.star_gray);
    }

    /**
     * Top bar, screenHeight / 12 tall: home at the left, buy next to it, the level text centred
     * and volume at the right. Icons are two thirds of the bar height and text is 60% of it, so
     * screenHeight 1920 gives a 160 px bar, 106 px icons and 96 px text.
     */
    private void buildTopBar() {
        int SCREEN_WIDTH = GameState.screenWidth;
        int barHeight = GameState.screenHeight / 12;
        int textSize = barHeight * 6 / 10;
        int margin = SCREEN_WIDTH / 40;
        int buttonSize = barHeight * 2 / 3;
        this.topBar = new RelativeLayout(this);
        this.topBar.setId(101);
        this.topBar.setBackgroundColor(getResources().getColor(R.color.white));
        this.homeButton = new ImageView(this);
        this.homeButton.setId(102);
        this.homeButton.setImageResource(R.drawable.home);
        this.homeButton.setOnTouchListener(this);
        this.buyButton = new ImageView(this);
        this.buyButton.setId(103);
        this.buyButton.setImageResource(R.drawable.buy);
        this.buyButton.setOnTouchListener(this);
        if (!this.adsRemoved.booleanValue() && !this.purchased.booleanValue()) {
            this.buyButton.setVisibility(View.VISIBLE);
        } else {
            this.buyButton.setVisibility(View.GONE);
        }
        this.levelText = new TextView(this);
        this.levelText.setId(104);
        this.levelText.setTypeface(GameState.regularFont);
        this.levelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.levelText.setTextColor(getResources().getColor(R.color.black));
        this.levelText.setGravity(Gravity.CENTER);
        this.volumeButton = new ImageView(this);
        this.volumeButton.setId(105);
        this.volumeButton.setImageResource(R.drawable.volume_on);
        this.volumeButton.setOnTouchListener(this);
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
        barParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        RelativeLayout.LayoutParams homeParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        homeParams.setMargins(margin, 0, 0, 0);
        homeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        homeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        RelativeLayout.LayoutParams buyParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        buyParams.setMargins(margin, 0, 0, 0);
        buyParams.addRule(RelativeLayout.RIGHT_OF, this.homeButton.getId());
        buyParams.addRule(RelativeLayout.CENTER_VERTICAL);
        RelativeLayout.LayoutParams volumeParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        volumeParams.setMargins(0, 0, margin, 0);
        volumeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        volumeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.topBar.setLayoutParams(barParams);
        this.homeButton.setLayoutParams(homeParams);
        this.buyButton.setLayoutParams(buyParams);
        this.volumeButton.setLayoutParams(volumeParams);
        this.levelText.setLayoutParams(textParams);
        this.topBar.addView(this.homeButton);
        this.topBar.addView(this.buyButton);
        this.topBar.addView(this.levelText);
        this.topBar.addView(this.volumeButton);
        this.rootLayout.addView(this.topBar);
    }

    public void buildMemoryBoard() {
        this.memoryBoardLayout = new RelativeLayout(this);
        // Starts as a screenWidth square. updateBoardSize later resizes it to the board's
        // column-to-row ratio.
        GameState.boardSize = GameState.screenWidth;
        this.gridLayout = new GridLayout(this);
        this.gridLayout.setId(601);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(GameState.boardSize, GameState.boardSize);
        gridParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.memoryBoardLayout.setLayoutParams(containerParams);
        this.gridLayout.setLayoutParams(gridParams);
        this.memoryBoardLayout.addView(this.gridLayout);
        this.rootLayout.addView(this.memoryBoardLayout);
    }

    /**
     * From the bottom up: toolbarLayout pinned to the bottom and partly below the screen,
     * drawingView above it at drawHeight, the colour strip (cursorLayout holding the horizontal
     * colorRecycler) above the canvas, and drawingAdView at the top while ads are on.
     */
    public void buildDrawingView() {
        this.drawingLayout = new RelativeLayout(this);
        this.drawingLayout.setBackgroundDrawable(this.backgroundDrawable);
        int SCREEN_HEIGHT = GameState.screenHeight;
        int SCREEN_WIDTH = GameState.screenWidth;
        int colorBarHeight = SCREEN_WIDTH / 7;
        GameState.cellSize = colorBarHeight;
        int panelHeight = SCREEN_WIDTH / 6;
        // hiddenPart is the part of the toolbar kept below the screen by the negative bottom
        // margin, so tool icons peek up from the edge. For example, screenWidth 2000 gives panel
        // 333, hidden 166, toolbar 499 and toolOffset 62.
        int hiddenPart = panelHeight / 2;
        int toolbarHeight = panelHeight + hiddenPart;
        this.toolOffset = toolbarHeight / 8;
        int toolHeight = toolbarHeight - this.toolOffset;
        int toolMargin = toolHeight / 12;
        int visibleHeight = toolbarHeight - hiddenPart;
        int buttonSize = (visibleHeight * 3) / 4;
        int buttonGap = visibleHeight / 8;
        int bannerHeight;
        if (!this.adsRemoved.booleanValue()) {
            float screenPx = GameState.screenHeight;
            float density = GameState.displayMetrics.density;
            bannerHeight = (int) Math.ceil(density * (screenPx / density > 720.0f ? 90.0f : 50.0f));
        } else {
            bannerHeight = 0;
        }
        // The canvas takes what is left of screenHeight after the colour strip, the visible part of
        // the toolbar and the banner.
        int drawHeight = SCREEN_HEIGHT - (colorBarHeight + toolbarHeight - hiddenPart + 0 + bannerHeight);
        this.toolbarLayout = new RelativeLayout(this);
        this.toolbarLayout.setId(701);
        this.fillTool = new ImageView(this);
        this.fillTool.setId(702);
        this.fillTool.setImageResource(R.drawable.fill_green);
        this.fillTool.setOnTouchListener(this);
        this.brushTool = new ImageView(this);
        this.brushTool.setId(703);
        this.brushTool.setImageResource(R.drawable.brush_green);
        this.brushTool.setOnTouchListener(this);
        this.penTool = new ImageView(this);
        this.penTool.setId(704);
        this.penTool.setImageResource(R.drawable.pen_green);
        this.penTool.setOnTouchListener(this);
        this.eraserTool = new ImageView(this);
        this.eraserTool.setId(705);
        this.eraserTool.setImageResource(R.drawable.eraser);
        this.eraserTool.setOnTouchListener(this);
        ImageView spaceView = new ImageView(this);
        spaceView.setId(706);
        this.newPageButton = new ImageView(this);
        this.newPageButton.setId(707);
        this.newPageButton.setImageResource(R.drawable.new_page);
        this.newPageButton.setOnTouchListener(this);
        this.savePageButton = new ImageView(this);
        this.savePageButton.setId(708);
        this.savePageButton.setImageResource(R.drawable.save_page);
        this.savePageButton.setOnTouchListener(this);
        this.kidPageButton = new ImageView(this);
        this.kidPageButton.setId(709);
        this.kidPageButton.setImageResource(R.drawable.kid_page);
        this.kidPageButton.setOnTouchListener(this);
        this.drawingView = new DrawView(this);
        this.drawingView.setId(710);
        this.drawingView.setBackgroundColor(getResources().getColor(R.color.white));
        if (!this.adsRemoved.booleanValue()) {
            this.drawingAdView = new AdView(this);
            this.drawingAdView.setAdUnitId("YOUR_DRAWING_BANNER_AD_UNIT_ID");
            this.drawingAdView.setAdSize(AdSize.SMART_BANNER);
            RelativeLayout.LayoutParams options = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            options.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            options.addRule(RelativeLayout.CENTER_HORIZONTAL);
            this.drawingAdView.setLayoutParams(options);
            AdRequest request = new AdRequest.Builder().build();
            this.drawingAdView.loadAd(request);
        }
        RelativeLayout cursorLayout = new RelativeLayout(this);
        this.colorRecycler = new RecyclerView(this);
        this.colorRecycler.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.colorRecycler.setLayoutManager(manager);
        ColorAdapter adapter = new ColorAdapter(this, GameState.colorItems);
        this.colorRecycler.setAdapter(adapter);
        RelativeLayout.LayoutParams param0 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams layout1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toolbarHeight);
        layout1.setMargins(0, 0, 0, -hiddenPart);
        layout1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        int toolWidth = (toolHeight * 2) / 5;
        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(toolWidth, toolHeight);
        param2.setMargins(toolMargin, 0, toolMargin, 0);
        // The tools chain leftwards from the zero-size spaceView in the centre (eraser, brush,
        // pen, fill), and the page buttons chain rightwards (new page, save, picker). Left to
        // right, the screen shows fill, pen, brush and eraser, then new page, save and picker.
        param2.addRule(RelativeLayout.LEFT_OF, this.penTool.getId());
        param2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(toolWidth, toolHeight);
        param3.setMargins(toolMargin, 0, toolMargin, 0);
        param3.addRule(RelativeLayout.LEFT_OF, this.brushTool.getId());
        param3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RelativeLayout.LayoutParams param4 = new RelativeLayout.LayoutParams(toolWidth, toolHeight);
        param4.setMargins(toolMargin, 0, toolMargin, 0);
        param4.addRule(RelativeLayout.LEFT_OF, this.eraserTool.getId());
        param4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RelativeLayout.LayoutParams param5 = new RelativeLayout.LayoutParams(toolWidth, toolHeight);
        param5.setMargins(toolMargin, 0, toolMargin, 0);
        param5.addRule(RelativeLayout.LEFT_OF, spaceView.getId());
        param5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RelativeLayout.LayoutParams param6 = new RelativeLayout.LayoutParams(0, 0);
        param6.addRule(RelativeLayout.CENTER_IN_PARENT);
        param6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RelativeLayout.LayoutParams param7 = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        // The page buttons sit hiddenPart + buttonGap above the toolbar's bottom edge, which keeps
        // them clear of the part held off screen. The tools are bottom-aligned and partly hidden.
        int buttonBottom = hiddenPart + buttonGap;
        param7.setMargins(toolMargin, 0, toolMargin, buttonBottom);
        param7.addRule(RelativeLayout.RIGHT_OF, spaceView.getId());
        param7.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RelativeLayout.LayoutParams param8 = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        param8.setMargins(toolMargin, 0, toolMargin, buttonBottom);
        param8.addRule(RelativeLayout.RIGHT_OF, this.newPageButton.getId());
        param8.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RelativeLayout.LayoutParams param9 = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        param9.setMargins(toolMargin, 0, toolMargin, buttonBottom);
        param9.addRule(RelativeLayout.RIGHT_OF, this.savePageButton.getId());
        param9.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RelativeLayout.LayoutParams param10 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, drawHeight);
        param10.addRule(RelativeLayout.ABOVE, this.toolbarLayout.getId());
        RelativeLayout.LayoutParams param11 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, colorBarHeight);
        // The colour strip sits just above the canvas, and the canvas sits just above the toolbar.
        param11.addRule(RelativeLayout.ABOVE, this.drawingView.getId());
        RelativeLayout.LayoutParams param12 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        param12.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.drawingLayout.setLayoutParams(param0);
        this.toolbarLayout.setLayoutParams(layout1);
        this.fillTool.setLayoutParams(param2);
        this.penTool.setLayoutParams(param3);
        this.brushTool.setLayoutParams(param4);
        this.eraserTool.setLayoutParams(param5);
        spaceView.setLayoutParams(param6);
        this.newPageButton.setLayoutParams(param7);
        this.savePageButton.setLayoutParams(param8);
        this.kidPageButton.setLayoutParams(param9);
        this.drawingView.setLayoutParams(param10);
        cursorLayout.setLayoutParams(param11);
        this.colorRecycler.setLayoutParams(param12);
        cursorLayout.addView(this.colorRecycler);
        this.toolbarLayout.addView(this.fillTool);
        this.toolbarLayout.addView(this.penTool);
        this.toolbarLayout.addView(this.brushTool);
        this.toolbarLayout.addView(this.eraserTool);
        this.toolbarLayout.addView(spaceView);
        this.toolbarLayout.addView(this.newPageButton);
        this.toolbarLayout.addView(this.savePageButton);
        this.toolbarLayout.addView(this.kidPageButton);
        this.drawingLayout.addView(this.toolbarLayout);
        this.drawingLayout.addView(this.drawingView);
        this.drawingLayout.addView(cursorLayout);
        if (this.drawingAdView != null) {
            this.drawingLayout.addView(this.drawingAdView);
        }
        this.rootLayout.addView(this.drawingLayout);
    }

    /**
     * Quiz screen. colorRow is full width and 3/4 of screenHeight tall, placed screenHeight / 12
     * from the top, and its background marks the theme. Four h × h cells sit above-left,
     * above-right, below-left and below-right of a zero-size anchor (id 413), each holding a card
     * and a verdict overlay 3/4 its size. For screenWidth 1080 the cards are 432 px and the
     * overlays 324 px.
     */
    public void buildQuizView() {
        this.quizLayout = new RelativeLayout(this);
        int SCREEN_WIDTH = GameState.screenWidth;
        int SCREEN_HEIGHT = GameState.screenHeight;
        int h = (SCREEN_WIDTH * 12) / 30;
        int margin0 = SCREEN_WIDTH / 30;
        int m = (SCREEN_WIDTH * 2) / 30;
        int overlaySize = (h * 3) / 4;
        int w = (SCREEN_HEIGHT * 3) / 4;
        int padding = SCREEN_HEIGHT / 12;
        this.colorRow = new RelativeLayout(this);
        this.cardCell1 = new RelativeLayout(this);
        this.cardCell1.setId(401);
        this.cardCell2 = new RelativeLayout(this);
        this.cardCell2.setId(402);
        this.cardCell3 = new RelativeLayout(this);
        this.cardCell3.setId(403);
        this.cardCell4 = new RelativeLayout(this);
        this.cardCell4.setId(404);
        this.card1 = new ImageView(this);
        this.card1.setId(405);
        this.card1.setOnTouchListener(this);
        this.card2 = new ImageView(this);
        this.card2.setId(406);
        this.card2.setOnTouchListener(this);
        this.card3 = new ImageView(this);
        this.card3.setId(407);
        this.card3.setOnTouchListener(this);
        this.card4 = new ImageView(this);
        this.card4.setId(408);
        this.card4.setOnTouchListener(this);
        this.answer1 = new ImageView(this);
        this.answer1.setId(409);
        this.answer1.setVisibility(View.INVISIBLE);
        this.answer1.setOnTouchListener(this);
        this.answer2 = new ImageView(this);
        this.answer2.setId(410);
        this.answer2.setVisibility(View.INVISIBLE);
        this.answer2.setOnTouchListener(this);
        this.answer3 = new ImageView(this);
        this.answer3.setId(411);
        this.answer3.setVisibility(View.INVISIBLE);
        this.answer3.setOnTouchListener(this);
        this.answer4 = new ImageView(this);
        this.answer4.setId(412);
        this.answer4.setVisibility(View.INVISIBLE);
        this.answer4.setOnTouchListener(this);
        ImageView button = new ImageView(this);
        button.setId(413);
        RelativeLayout.LayoutParams layout0 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(SCREEN_WIDTH, w);
        param1.setMargins(0, padding, 0, 0);
        param1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(0, 0);
        param2.setMargins(margin0, m, margin0, 0);
        param2.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(h, h);
        param3.addRule(RelativeLayout.ABOVE, button.getId());
        param3.addRule(RelativeLayout.LEFT_OF, button.getId());
        RelativeLayout.LayoutParams param4 = new RelativeLayout.LayoutParams(h, h);
        param4.addRule(RelativeLayout.ABOVE, button.getId());
        param4.addRule(RelativeLayout.RIGHT_OF, button.getId());
        RelativeLayout.LayoutParams param5 = new RelativeLayout.LayoutParams(h, h);
        param5.addRule(RelativeLayout.BELOW, button.getId());
        param5.addRule(RelativeLayout.LEFT_OF, button.getId());
        RelativeLayout.LayoutParams param6 = new RelativeLayout.LayoutParams(h, h);
        param6.addRule(RelativeLayout.BELOW, button.getId());
        param6.addRule(RelativeLayout.RIGHT_OF, button.getId());
        RelativeLayout.LayoutParams param7 = new RelativeLayout.LayoutParams(h, h);
        param7.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout.LayoutParams param8 = new RelativeLayout.LayoutParams(h, h);
        param8.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout.LayoutParams param9 = new RelativeLayout.LayoutParams(h, h);
        param9.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout.LayoutParams param10 = new RelativeLayout.LayoutParams(h, h);
        param10.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout.LayoutParams param11 = new RelativeLayout.LayoutParams(overlaySize, overlaySize);
        param11.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout.LayoutParams param12 = new RelativeLayout.LayoutParams(overlaySize, overlaySize);
        param12.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout.LayoutParams param13 = new RelativeLayout.LayoutParams(overlaySize, overlaySize);
        param13.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout.LayoutParams param14 = new RelativeLayout.LayoutParams(overlaySize, overlaySize);
        param14.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.quizLayout.setLayoutParams(layout0);
        this.colorRow.setLayoutParams(param1);
        this.cardCell1.setLayoutParams(param3);
        this.cardCell2.setLayoutParams(param4);
        this.cardCell3.setLayoutParams(param5);
        this.cardCell4.setLayoutParams(param6);
        this.card1.setLayoutParams(param7);
        this.card2.setLayoutParams(param8);
        this.card3.setLayoutParams(param9);
        this.card4.setLayoutParams(param10);
        this.answer1.setLayoutParams(param11);
        this.answer2.setLayoutParams(param12);
        this.answer3.setLayoutParams(param13);
        this.answer4.setLayoutParams(param14);
        button.setLayoutParams(param2);
        this.cardCell1.addView(this.card1);
        this.cardCell2.addView(this.card2);
        this.cardCell3.addView(this.card3);
        this.cardCell4.addView(this.card4);
        this.cardCell1.addView(this.answer1);
        this.cardCell2.addView(this.answer2);
        this.cardCell3.addView(this.answer3);
        this.cardCell4.addView(this.answer4);
        this.colorRow.addView(this.cardCell1);
        this.colorRow.addView(this.cardCell2);
        this.colorRow.addView(this.cardCell3);
        this.colorRow.addView(this.cardCell4);
        this.colorRow.addView(button);
        this.quizLayout.addView(this.colorRow);
        this.rootLayout.addView(this.quizLayout);
    }

    /**
     * Tools are toolOffset shorter than the toolbar and aligned to its bottom, so at rest their y
     * is toolOffset. This method animates the current tool's icon back to that resting y over 200
     * ms, and toolMode −1 or any value outside 0 to 3 animates nothing.
     */
    private void hideToolSelector() {
        ObjectAnimator start;
        if (GameState.toolMode == 0) {
            start = ObjectAnimator.ofFloat(this.fillTool, "y", this.toolOffset);
        } else if (GameState.toolMode == 1) {
            start = ObjectAnimator.ofFloat(this.brushTool, "y", this.toolOffset);
        } else if (GameState.toolMode == 2) {
            start = ObjectAnimator.ofFloat(this.penTool, "y", this.toolOffset);
        } else if (GameState.toolMode != 3) {
            return;
        } else {
            start = ObjectAnimator.ofFloat(this.eraserTool, "y", this.toolOffset);
        }
        start.setDuration(200L);
        start.start();
    }

    /**
     * Lifts the current tool's icon to y = 0 over 200 ms, toolOffset above its resting place. As
     * in hideToolSelector, a mode outside 0 to 3 animates nothing.
     */
    private void showToolSelector() {
        ObjectAnimator start;
        if (GameState.toolMode == 0) {
            start = ObjectAnimator.ofFloat(this.fillTool, "y", 0.0f);
        } else if (GameState.toolMode == 1) {
            start = ObjectAnimator.ofFloat(this.brushTool, "y", 0.0f);
        } else if (GameState.toolMode == 2) {
            start = ObjectAnimator.ofFloat(this.penTool, "y", 0.0f);
        } else if (GameState.toolMode != 3) {
            return;
        } else {
            start = ObjectAnimator.ofFloat(this.eraserTool, "y", 0.0f);
        }
        start.setDuration(200L);
        start.start();
    }

    /**
     * Same steps as tapping the brush (id 703): selects the brush, raises its icon and sets the
     * brush width without a cursor.
     */
    public void resetTool() {
        hideToolSelector();
        GameState.toolMode = 1;
        showToolSelector();
        GameState.strokeWidth = GameState.brushWidth;
        GameState.hasCursor = false;
    }

    /**
     * Cancel keeps the page, No discards it and Yes saves it first. After that, an imageIndex of 0
     * or more loads that template through selectImage, and a negative value (−1 from the new-page
     * button) calls drawingView.clearOverlay. If permission is not yet held, saveDrawing keeps a
     * copy and the page changes at once; the copy is saved when permission is granted.
     */
    public void showNewPageDialog(final int imageIndex) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.new_page_question).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setNeutralButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (imageIndex >= 0) {
                    MainActivity.this.selectImage(imageIndex);
                } else {
                    MainActivity.this.drawingView.clearOverlay();
                }
            }
        }).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MainActivity.this.saveDrawing();
                if (imageIndex >= 0) {
                    MainActivity.this.selectImage(imageIndex);
                } else {
                    MainActivity.this.drawingView.clearOverlay();
                }
            }
        });
        builder.create().show();
    }

    /**
     * Billing gets the first look at each result, and anything it does not handle goes to the
     * superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        if (!this.billing.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d("", "onActivityResult handled by IABUtil.");
        }
    }

    /**
     * Saves nothing until storage permission is held. A first call triggers the request and keeps
     * a copy of the page in savedBitmap, and the grant callback calls this method again, which
     * saves that copy, so a page cleared meanwhile is not what gets saved.
     */
    private void saveDrawing() {
        checkStoragePermission();
        if (!this.storagePermitted) {
            // copy creates a new bitmap, so strokes drawn after this point do not change what will
            // be saved.
            this.savedBitmap = this.drawingView.getImage().copy(Bitmap.Config.ARGB_8888, false);
            this.drawingView.destroyDrawingCache();
            return;
        }
        // The cache is turned on so that getDrawingCache returns the page when no copy is waiting.
        // destroyDrawingCache after the save frees it.
        this.drawingView.setDrawingCacheEnabled(true);
        try {
            // A failed save is swallowed without any message, and savedBitmap is cleared either
            // way just below.
            ImageSaver.save(getContentResolver(), this.savedBitmap != null ? this.savedBitmap : this.drawingView.getDrawingCache(), "drawing", "storage");
        } catch (Exception e) {
        }
        // Cleared so the next save uses the live view again.
        this.savedBitmap = null;
        this.drawingView.destroyDrawingCache();
    }

    /**
     * Each getter opens "GAME" again and returns the stored int, or 0 when the key was never
     * written.
     */
    public int getChoiceType() {
        this.prefs = getSharedPreferences("GAME", 0);
        return this.prefs.getInt("CHOICE_TYPE", 0);
    }

    /**
     * BUY is 1 after savePurchase, and initialize treats any value above 0 as ads removed.
     */
    public int getPurchaseFlag() {
        this.prefs = getSharedPreferences("GAME", 0);
        return this.prefs.getInt("BUY", 0);
    }

    public int getMuteFlag() {
        this.prefs = getSharedPreferences("GAME", 0);
        return this.prefs.getInt("MUTE", 0);
    }

    public int getNoCount() {
        this.prefs = getSharedPreferences("GAME", 0);
        return this.prefs.getInt("NO_COUNT", 0);
    }

    /**
     * Incremented once per run of initialize.
     */
    public int getPlayCount() {
        this.prefs = getSharedPreferences("GAME", 0);
        return this.prefs.getInt("PLAY_COUNT", 0);
    }

    public int getCode() {
        this.prefs = getSharedPreferences("GAME", 0);
        return this.prefs.getInt("CODE", 0);
    }

    /**
     * 0 also covers a prompt that was never answered.
     */
    public int getRateType() {
        this.prefs = getSharedPreferences("GAME", 0);
        return this.prefs.getInt("RATE_TYPE", 0);
    }

    /**
     * One page per item of the current groupCards list. A change to groupCards is only picked up
     * when a new adapter is set, as openLearnMode does.
     */
    private class SoundPagerAdapter extends PagerAdapter {
        private SoundPagerAdapter() {
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their root view. instantiateItem returns the view it adds, so the
            // key and the view are the same object.
            return view == object;
        }

        @Override
        public int getCount() {
            return GameState.groupCards.size();
        }

        /**
         * Removes the page's root view, the object that instantiateItem returned for that
         * position.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((ViewGroup) object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // The page has a colour strip h0 (1/28 of the page) at the top, then a white area
            // 11/20 of the rest with the item image, then a coloured area 9/20 with the detail
            // image. Both images are 8/9 of the pager width and half as tall. For pagerHeight 764
            // and width 1080: strip 27, areas 405 and 331, images 960×480.
            int i0 = GameState.pagerWidth * 8 / 9;
            int i1 = i0 / 2;
            int pageHeight = GameState.pagerHeight;
            int h0 = pageHeight / 28;
            int h1 = (pageHeight - h0) * 11 / 20;
            int h2 = (pageHeight - h0) * 9 / 20;
            LearningCard item = GameState.groupCards.get(position);
            // Captured when the page is built. Tapping the lower coloured area plays it on
            // whatever groupSounds is at tap time, while selecting the page plays item.soundId
            // through playSound.
            final int soundIndex = item.detailSoundId;
            ViewGroup layout1 = new RelativeLayout(MainActivity.this);
            ViewGroup layout2 = new RelativeLayout(MainActivity.this);
            layout2.setId(1001);
            ViewGroup layout3 = new RelativeLayout(MainActivity.this);
            layout3.setId(1002);
            ViewGroup layout4 = new RelativeLayout(MainActivity.this);
            layout4.setId(1003);
            layout4.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP && !GameState.muted) {
                        GameState.groupSounds.play(soundIndex, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                    return true;
                }
            });
            ImageView imageView1 = new ImageView(MainActivity.this);
            ImageView imageView2 = new ImageView(MainActivity.this);
            layout2.setBackgroundColor(item.color);
            layout3.setBackgroundColor(MainActivity.this.getResources().getColor(R.color.white));
            layout4.setBackgroundColor(item.color);
            Glide.with(MainActivity.this).load(item.imageId).into(imageView1);
            Glide.with(MainActivity.this).load(item.detailImageId).into(imageView2);
            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).addRule(RelativeLayout.CENTER_IN_PARENT);
            RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h0);
            param2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h1);
            param3.addRule(RelativeLayout.BELOW, layout2.getId());
            RelativeLayout.LayoutParams param4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h2);
            param4.addRule(RelativeLayout.BELOW, layout3.getId());
            RelativeLayout.LayoutParams param5 = new RelativeLayout.LayoutParams(i0, i1);
            param5.addRule(RelativeLayout.CENTER_IN_PARENT);
            RelativeLayout.LayoutParams param6 = new RelativeLayout.LayoutParams(i0, i1);
            param6.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout2.setLayoutParams(param2);
            layout3.setLayoutParams(param3);
            layout4.setLayoutParams(param4);
            imageView1.setLayoutParams(param5);
            imageView2.setLayoutParams(param6);
            layout3.addView(imageView1);
            layout4.addView(imageView2);
            layout1.addView(layout2);
            layout1.addView(layout3);
            layout1.addView(layout4);
            ((ViewPager) container).addView(layout1, 0);
            return layout1;
        }
    }
}
