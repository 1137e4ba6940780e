/*
 * Wraps a colour id and builds a two-layer drawable. The given drawable sits underneath and the
 * activity's tick bitmap sits on top, and the tick is visible only for the green colour id.
 */
package com.valvomex.kidslearninggame;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class CardBackground {
    public LayerDrawable layers;
    public int colorId;

    public CardBackground( int colorId ) {
        this.colorId = colorId;
    }

    public void buildLayers(Drawable d, Context context) {
        Drawable[] layerList = new Drawable[2];
        layerList[0] = d;

        // The context must be a MainActivity, or this cast throws ClassCastException.
        Drawable d2 = new BitmapDrawable(context.getResources(), ((MainActivity) context).tickBitmap);

        d2.setAlpha(0);
        if( colorId == R.color._green ) {
            d2.setAlpha(255);
        }

        layerList[1] = d2;

        layers = new LayerDrawable(layerList);

        //default is 0 so second is not needed but added for clarity
        layers.setLayerInset(0, 0, 0, 0, 0);
        layers.setLayerInset(1, 0, 0, 0, 0);
    }
}
