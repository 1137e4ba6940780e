package com.valvomex.kidslearninggame;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.BillingStore;

/**
 * The "remove ads" purchase through the app store's billing. A purchase that the store holds is
 * saved in the activity; while adsRemoved is still false the activity restarts, so that
 * initialize settles adsRemoved from the saved flag and the ads and locks go.
 */
public class BillingHelper {
    static final String REMOVE_ADS = "remove_ads";
    static final int PURCHASE_REQUEST_CODE = 10001;

    MainActivity activity;
    boolean released = false;

    public BillingHelper(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The store answers once connected; a purchase that it already holds (a reinstall) is
     * recorded then.
     */
    public void connect() {
        BillingStore.connect(activity, new Runnable() {
            @Override
            public void run() {
                if (!released && BillingStore.isOwned(REMOVE_ADS)) {
                    recordPurchase();
                }
            }
        });
    }

    public void purchase() {
        activity.startActivityForResult(BillingStore.getBuyIntent(REMOVE_ADS), PURCHASE_REQUEST_CODE);
    }

    /**
     * Claims only the result of the purchase flow started by purchase().
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PURCHASE_REQUEST_CODE) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && BillingStore.isOwned(REMOVE_ADS)) {
            recordPurchase();
        }
        return true;
    }

    public void release() {
        released = true;
    }

    private void recordPurchase() {
        activity.savePurchase();
        activity.purchased = Boolean.TRUE;
        if (!activity.adsRemoved.booleanValue()) {
            activity.recreate();
        }
    }
}
