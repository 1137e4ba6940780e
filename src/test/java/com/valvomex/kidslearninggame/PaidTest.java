/*
 * Drives MainActivity under Robolectric through its paid and promotional paths: the parent's sum
 * check in front of the store's purchase screen, purchases that count only when BillingStore
 * reports the product owned, the promotion and rating dialogs on back, and the ad views. State
 * passes between starts through the "GAME" shared preferences, which tests commit before calling
 * AppHost.start, and through static flags on BillingStore and InterstitialAd. Each test that sets
 * one of those static flags clears it in a finally block, so a failed step cannot leave later
 * tests paid or filled.
 */
package com.valvomex.kidslearninggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.billing.BillingStore;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class PaidTest {

    /**
     * Writes to the same "GAME" preferences the app reads when it starts; callers commit before
     * AppHost.start so the next activity begins from that state, as the BUY value in the banner
     * test shows.
     */
    private static SharedPreferences.Editor prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("GAME", 0).edit();
    }

    /**
     * Option texts must be plain integers; anything else throws NumberFormatException and fails
     * the test.
     */
    private static int number(TextView view) {
        return Integer.parseInt(view.getText().toString());
    }

    /** Answers the parent check rightly, which starts the store's purchase flow. */
    private static ShadowActivity.IntentForResult startPurchase(MainActivity activity) {
        AppHost.tap(activity.buyButton);
        AppHost.tap(activity.option2Text);
        // Returns null when the taps started nothing, which the tests take as the sign that no
        // purchase began.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void theParentCheckStartsThePurchaseOnlyFromTheRightSum() {
        MainActivity activity = AppHost.start();
        // Tile 6 is locked while unpaid, so opening it shows the parent check and leaves screen
        // mode at 1.
        AppHost.openTile(activity, 6);
        assertEquals(1, activity.screenMode);
        assertTrue(activity.parentControlDialog.isShowing());
        // The problem reads as two terms joined by a plus, escaped because split takes a regex;
        // for "3+4" the terms are 3 and 4, so option 2 must read 7.
        String[] terms = activity.problemText.getText().toString().split("\\+");
        assertEquals(Integer.parseInt(terms[0]) + Integer.parseInt(terms[1]), number(activity.option2Text));
        HashSet<Integer> answers = new HashSet<>();
        for (TextView option : new TextView[]{activity.option1Text, activity.option2Text, activity.option3Text, activity.option4Text}) {
            answers.add(number(option));
        }
        // Four distinct values mean no wrong option can also equal the sum.
        assertEquals(4, answers.size());

        // A wrong answer closes the dialog and starts nothing.
        AppHost.tap(activity.option1Text);
        assertFalse(activity.parentControlDialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        ShadowActivity.IntentForResult flow = startPurchase(activity);
        assertFalse(activity.parentControlDialog.isShowing());
        assertEquals(BillingHelper.PURCHASE_REQUEST_CODE, flow.requestCode);
        assertEquals(BillingStore.ACTION_PURCHASE, flow.intent.getAction());
        // Results under any other request code are not claimed by the billing helper.
        assertFalse(activity.billing.handleActivityResult(BillingHelper.PURCHASE_REQUEST_CODE + 1, Activity.RESULT_OK, null));
    }

    @Test
    public void aPurchaseCountsOnlyWhenTheStoreHoldsItAndThenOpensTheLocks() {
        MainActivity activity = AppHost.start();
        ShadowActivity.IntentForResult flow = startPurchase(activity);
        // Delivers RESULT_OK as the store's answer; idling then runs any work it posted to the
        // main looper.
        shadowOf(activity).receiveResult(flow.intent, Activity.RESULT_OK, null);
        AppHost.idle(0);
        // RESULT_OK alone is not enough: the store does not hold REMOVE_ADS, so the flag stays 0,
        // the activity is not recreated and the buy button stays.
        assertEquals(0, activity.getPurchaseFlag());
        assertSame(activity, AppHost.controller.get());
        assertEquals(View.VISIBLE, activity.buyButton.getVisibility());

        // The owned set is static and shared by every test, so the finally block empties it again
        // even if the purchase steps fail.
        BillingStore.setOwnedForTests(BillingHelper.REMOVE_ADS, true);
        try {
            flow = startPurchase(activity);
            shadowOf(activity).receiveResult(flow.intent, Activity.RESULT_OK, null);
            AppHost.idle(0);
        } finally {
            BillingStore.setOwnedForTests(BillingHelper.REMOVE_ADS, false);
        }
        assertEquals(1, activity.getPurchaseFlag());
        MainActivity bought = AppHost.controller.get();
        // A recorded purchase recreates the activity, so the controller now holds a new instance.
        assertNotSame(activity, bought);
        assertTrue(bought.adsRemoved);
        assertEquals(View.GONE, bought.buyButton.getVisibility());
        // After the purchase the tile at position 6 is drawn from item_months and opens the level
        // screen, mode 2, titled Months.
        ImageView tile = (ImageView) bought.menuGrid.getAdapter().getView(6, null, bought.menuGrid);
        assertEquals(R.drawable.item_months, shadowOf(tile.getDrawable()).getCreatedFromResId());
        AppHost.openTile(bought, 6);
        assertEquals(2, bought.screenMode);
        assertEquals("Months", bought.levelText.getText().toString());
    }

    @Test
    public void aPurchaseTheStoreAlreadyHoldsIsRecordedAtConnect() {
        // The product is owned before start, so the check run from the callback that
        // BillingStore.connect posts records it without any purchase screen.
        BillingStore.setOwnedForTests(BillingHelper.REMOVE_ADS, true);
        try {
            AppHost.start();
        } finally {
            BillingStore.setOwnedForTests(BillingHelper.REMOVE_ADS, false);
        }
        // Read from the controller rather than from start's result, because recording the purchase
        // recreates the activity.
        MainActivity activity = AppHost.controller.get();
        assertEquals(1, activity.getPurchaseFlag());
        assertTrue(activity.adsRemoved);
        // No home banner is made once ads are removed.
        assertNull(activity.homeAdView);
    }

    @Test
    public void backAtHomeTogglesThePromotionWhoseButtonsLeaveTheApp() {
        MainActivity activity = AppHost.start();
        // At home the first back shows the promotion and the second hides it.
        activity.onBackPressed();
        assertTrue(activity.endPromoDialog.isShowing());
        activity.onBackPressed();
        assertFalse(activity.endPromoDialog.isShowing());
        activity.onBackPressed();
        // The button with id 100 counts one refusal and finishes the activity while the choice
        // type stays 0.
        activity.endPromoDialog.findViewById(100).performClick();
        assertEquals(1, activity.getNoCount());
        assertTrue(activity.isFinishing());
        assertEquals(0, activity.getChoiceType());

        for (int button : new int[]{101, 102}) {
            // CHOICE_TYPE is reset to 0 before each start so the promotion appears again for the
            // next button.
            prefs().putInt("CHOICE_TYPE", 0).commit();
            activity = AppHost.start();
            activity.onBackPressed();
            activity.endPromoDialog.findViewById(button).performClick();
            // Buttons 101 and 102 both mark the choice taken, open the promotion URL with
            // ACTION_VIEW and finish.
            assertEquals(1, activity.getChoiceType());
            assertTrue(activity.isFinishing());
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(PromoAssets.promoUrl, store.getDataString());
        }

        activity = AppHost.start();
        // Once the choice type is 1, a start builds no promotion dialog at all.
        assertNull(activity.endPromoDialog);
    }

    @Test
    public void onceTakenUpBackOffersTheRatingOnceFromTheSecondStart() {
        prefs().putInt("CHOICE_TYPE", 1).commit();
        MainActivity first = AppHost.start();
        // The first start with the choice taken skips the rating and finishes on back.
        first.onBackPressed();
        assertFalse(first.rateDialog.isShowing());
        assertTrue(first.isFinishing());

        MainActivity second = AppHost.start();
        second.onBackPressed();
        // From the second start, back shows the rating instead of finishing; once it is dismissed,
        // the next back finishes.
        assertTrue(second.rateDialog.isShowing());
        assertFalse(second.isFinishing());
        second.rateDialog.dismiss();
        second.onBackPressed();
        assertFalse(second.rateDialog.isShowing());
        assertTrue(second.isFinishing());

        // A stored RATE_TYPE of 1 stops the rating from being offered.
        prefs().putInt("RATE_TYPE", 1).commit();
        MainActivity answered = AppHost.start();
        answered.onBackPressed();
        assertFalse(answered.rateDialog.isShowing());
    }

    @Test
    public void theRatingOpensThisAppsStorePageOnlyForFourOrFiveStars() {
        MainActivity activity = AppHost.start();
        activity.rateDialog.show();
        View yes = activity.rateDialog.findViewById(608);
        // Submitting before any star is chosen leaves the dialog open.
        AppHost.tap(yes);
        assertTrue(activity.rateDialog.isShowing());

        // Tapping the view with id 606 lights the fourth star and leaves the fifth gray.
        AppHost.tap(activity.rateDialog.findViewById(606));
        assertEquals(R.drawable.star_yellow, shadowOf(activity.star4.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.star_gray, shadowOf(activity.star5.getDrawable()).getCreatedFromResId());
        // With four stars, submitting closes the dialog, stores rate type 2 and opens this app's
        // market page.
        AppHost.tap(yes);
        assertFalse(activity.rateDialog.isShowing());
        assertEquals(2, activity.getRateType());
        assertEquals("market://details?id=com.valvomex.kidslearninggame", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.rateDialog.show();
        // After the view with id 604, submitting opens nothing and shows the successful toast
        // instead.
        AppHost.tap(activity.rateDialog.findViewById(604));
        AppHost.tap(yes);
        assertNull(shadowOf(activity).getNextStartedActivity());
        TextView thanks = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(activity.getString(R.string.successful), thanks.getText().toString());

        activity.rateDialog.show();
        // These two buttons store rate type 0 and 1; the one with id 610 also closes the dialog.
        AppHost.tap(activity.rateDialog.findViewById(609));
        assertEquals(0, activity.getRateType());
        activity.rateDialog.show();
        AppHost.tap(activity.rateDialog.findViewById(610));
        assertEquals(1, activity.getRateType());
        assertFalse(activity.rateDialog.isShowing());
    }

    @Test
    public void bannersShowUntilBoughtAndHomeFollowsAnInterstitial() {
        MainActivity activity = AppHost.start();
        // An unpaid start adds the home banner to the home layout and creates the drawing banner.
        assertSame(activity.homeLayout, activity.homeAdView.getParent());
        assertNotNull(activity.drawingAdView);
        AppHost.openTile(activity, 0);
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        // Back from a game screen returns home and hides its banner.
        activity.onBackPressed();
        assertEquals(1, activity.screenMode);
        assertEquals(View.GONE, activity.adView.getVisibility());

        // With fill on, InterstitialAd.show reports the ad shown and dismissed at once, so going
        // home by button or by back must still land on screen mode 1 after idling runs the posted
        // load.
        InterstitialAd.fillForTests = true;
        try {
            activity = AppHost.start();
            AppHost.openTile(activity, 2);
            AppHost.tap(activity.homeButton);
            AppHost.idle(0);
            assertEquals(1, activity.screenMode);
            AppHost.openTile(activity, 3);
            activity.onBackPressed();
            AppHost.idle(0);
            assertEquals(1, activity.screenMode);
        } finally {
            InterstitialAd.fillForTests = false;
        }

        // A stored BUY of 1 counts as paid at start, so no ad views are made.
        prefs().putInt("BUY", 1).commit();
        activity = AppHost.start();
        assertNull(activity.homeAdView);
        assertNull(activity.drawingAdView);
        assertNull(activity.adView);
    }
}
