// Stand-in for the app store's billing service, which no registry here serves and no device here
// runs. It answers unpaid: nothing is owned and no purchase completes, unless a test's own call
// says that the store holds a product.
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class BillingStore {
    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";

    private static final Set<String> owned = new HashSet<>();

    /** For tests only: the store now holds (or no longer holds) a purchase of the product. */
    public static void setOwnedForTests(String product, boolean isOwned) {
        if (isOwned) {
            owned.add(product);
        } else {
            owned.remove(product);
        }
    }

    /** Runs onConnected on the main thread once the store answers. */
    public static void connect(Context context, Runnable onConnected) {
        new Handler(Looper.getMainLooper()).post(onConnected);
    }

    public static boolean isOwned(String product) {
        return owned.contains(product);
    }

    /** The store's purchase screen for the product; it answers through onActivityResult. */
    public static Intent getBuyIntent(String product) {
        return new Intent(ACTION_PURCHASE).setPackage("com.android.vending").putExtra("product", product);
    }
}
