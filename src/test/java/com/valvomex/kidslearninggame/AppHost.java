package com.valvomex.kidslearninggame;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Hosts the app in Robolectric (Picasso's provider set up, sounds that play) and taps as a child
 * would. */
final class AppHost {
    static ActivityController<MainActivity> controller;

    static MainActivity start() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.valvomex.kidslearninggame.com.squareup.picasso");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(0);
        return controller.get();
    }

    /** Runs what the main thread has due within the next ms milliseconds. */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A press and a release on the drawn screen; a window that the press closed gets no release. */
    static void tap(View view) {
        idle(0);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        if (view.isAttachedToWindow()) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        }
    }

    /** The image resource that the app last asked Glide to show in the view. */
    static int shownImage(ImageView view) {
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        return (Integer) ReflectionHelpers.getField(request, "model");
    }

    static void openTile(MainActivity activity, int position) {
        activity.menuGrid.performItemClick(null, position, 0);
        idle(0);
    }
}
