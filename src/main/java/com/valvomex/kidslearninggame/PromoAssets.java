package com.valvomex.kidslearninggame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * The end-of-session promotion: its three pictures (the "no, close" button, the "get it" button
 * and the large banner) and its store link, and the store page of this app for the rating prompt.
 */
public class PromoAssets {
    public static Bitmap promoImageOne, promoImageTwo, promoImageThree;

    public static String promoUrl = "market://search?q=pub:Valvomex";

    public static String rateUrlPrefix = "market://details?id=";

    public static String rateUrlSuffix = PromoAssets.class.getPackage().getName();

    MainActivity activity;

    public PromoAssets(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds the promotion that back on the home screen shows, unless the stored choice says it
     * was already taken up.
     */
    public void show() {
        if (activity.getChoiceType() == 1) {
            return;
        }
        promoImageOne = BitmapFactory.decodeResource(activity.getResources(), R.drawable.promo_close);
        promoImageTwo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.promo_get);
        promoImageThree = BitmapFactory.decodeResource(activity.getResources(), R.drawable.promo_banner);
        activity.buildEndPromoDialog();
    }
}
