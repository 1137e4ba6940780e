/*
 * Robolectric tests of the colouring book opened from home tile 4: the swatch strip, the brush,
 * pen, eraser and fill tools, outlined templates, the new-page prompt and saving to the pictures.
 * Helpers start the app through AppHost and draw strokes as touch sequences. They also find swatch
 * buttons by their tag, answer the latest alert dialog and grant storage by hand. A saved picture
 * is caught by registering an output stream on the content URI that the shadow resolver gives its
 * first insert, so the PNG bytes can be decoded and their pixels checked.
 */
package com.valvomex.kidslearninggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

/**
 * Native graphics mode makes Canvas drawing real, so getPixel on the drawing bitmap and on a
 * decoded saved PNG returns the painted colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingTest {

    /**
     * Starts the app, opens home tile 4 (screen mode 6, as the tests assert) and lets 100 ms of
     * main-thread work run so the canvas and the swatch strip get laid out.
     */
    private static MainActivity openBook() {
        MainActivity activity = AppHost.start();
        AppHost.openTile(activity, 4);
        AppHost.idle(100);
        return activity;
    }

    /**
     * A stroke is one down, ten moves at tenths of the way and one up, all with the same time;
     * from x 20 to 200 the moves land at 38, 56 and so on up to 200. Equal ends make a tap at one
     * point, which the fill checks use.
     */
    private static void stroke(DrawView view, float x0, float y0, float x1, float y1) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    private static Button swatch(MainActivity activity, int position) {
        activity.colorRecycler.scrollToPosition(position);
        AppHost.idle(100);
        // Scrolling binds the wanted item first; the loop then scans the visible children for the
        // button whose Integer tag equals the position. A position not among the children makes
        // getChildAt return null, so the loop ends in an exception.
        for (int i = 0; ; i++) {
            Button button = activity.colorRecycler.getChildAt(i).findViewById(R.id.color_button);
            if (button.getTag().equals(position)) {
                return button;
            }
        }
    }

    /**
     * Robolectric's shadow records the resource a drawable was created from, so tool icons compare
     * as R.drawable ids.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Resolves a colour resource to its ARGB int, the form in which GameState.selectedColor and
     * bitmap pixels are compared.
     */
    private static int colour(int colorId) {
        return RuntimeEnvironment.getApplication().getResources().getColor(colorId);
    }

    /**
     * Presses a button of the most recently shown AlertDialog, such as
     * DialogInterface.BUTTON_POSITIVE, then runs whatever the click posted to the main thread.
     */
    private static void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        AppHost.idle(0);
    }

    /** Where the first picture saved from now on is written. */
    private static ByteArrayOutputStream firstSavedPicture(ShadowContentResolver resolver) {
        // The shadow resolver numbers inserts after this id, so with 0 the first insert gets id 1
        // and the URI ending in /1, the one whose stream is registered below.
        resolver.setNextDatabaseIdForInserts(0);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        resolver.registerOutputStream(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build(), saved);
        return saved;
    }

    /** The user allows the storage access that the app asked for. */
    private static void allowStorage(MainActivity activity) {
        // The shadow grant makes later permission checks pass. The callback with request code 1
        // and result 0 (PERMISSION_GRANTED) is delivered by hand, because no system dialog runs.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
    }

    @Test
    public void swatchesPickThePaintTickOneAndRecolourTheTools() {
        MainActivity activity = openBook();
        assertEquals(6, activity.screenMode);
        assertEquals(20, activity.colorRecycler.getAdapter().getItemCount());
        // Each swatch is three quarters of the strip's height wide. On opening, swatch 0, green,
        // is the paint, and only its second layer, the tick, is opaque.
        assertEquals(activity.colorRecycler.getHeight() * 3 / 4, swatch(activity, 0).getLayoutParams().width);
        assertEquals(colour(R.color._green), GameState.selectedColor);
        assertEquals(255, GameState.colorItems.get(0).layers.getDrawable(1).getAlpha());
        assertEquals(0, GameState.colorItems.get(8).layers.getDrawable(1).getAlpha());

        // Clicking swatch 8 makes red the paint, moves the tick to swatch 8 alone and swaps the
        // fill, brush and pen icons for their red versions.
        swatch(activity, 8).performClick();
        assertEquals(colour(R.color._red), GameState.selectedColor);
        assertEquals(R.drawable.fill_red, icon(activity.fillTool));
        assertEquals(R.drawable.brush_red, icon(activity.brushTool));
        assertEquals(R.drawable.pen_red, icon(activity.penTool));
        for (int i = 0; i < 20; i++) {
            assertEquals(i == 8 ? 255 : 0, GameState.colorItems.get(i).layers.getDrawable(1).getAlpha());
        }

        // Picking the eraser sets hasCursor. A swatch click then goes back to tool mode 1 with the
        // brush width, and the pen icon follows swatch 6, blue.
        AppHost.tap(activity.eraserTool);
        assertTrue(GameState.hasCursor);
        swatch(activity, 6).performClick();
        assertEquals(1, GameState.toolMode);
        assertEquals(GameState.brushWidth, GameState.strokeWidth);
        assertEquals(R.drawable.pen_blue, icon(activity.penTool));
    }

    @Test
    public void toolsPaintStrokesEraseAndFill() {
        MainActivity activity = openBook();
        DrawView canvas = activity.drawingView;
        // Strokes run along the vertical middle, so pixel (100, y) lies on every stroke from x 20
        // to 200.
        int y = canvas.getHeight() / 2;

        AppHost.tap(activity.brushTool);
        assertEquals(GameState.brushWidth, GameState.strokeWidth);
        stroke(canvas, 20, y, 200, y);
        assertEquals(GameState.selectedColor, canvas.bitmap.getPixel(100, y));

        AppHost.tap(activity.penTool);
        assertEquals(GameState.penWidth, GameState.strokeWidth);
        // The eraser's stroke paints white over the same line, so the erased pixel reads
        // Color.WHITE.
        AppHost.tap(activity.eraserTool);
        assertEquals(GameState.eraserWidth, GameState.strokeWidth);
        stroke(canvas, 20, y, 200, y);
        assertEquals(Color.WHITE, canvas.bitmap.getPixel(100, y));

        // The fill tool sets stroke width 0. A tap at (300, y) floods the blank page in red as far
        // as the far top-right corner (width minus 5, 5).
        AppHost.tap(activity.fillTool);
        assertEquals(0, GameState.strokeWidth);
        swatch(activity, 8).performClick();
        stroke(canvas, 300, y, 300, y);
        assertEquals(colour(R.color._red), canvas.bitmap.getPixel(canvas.getWidth() - 5, 5));

        // Growing the view by 100 pixels and laying it out again, then filling in blue, reaches
        // the new bottom-left corner, so the bitmap is at least as tall as the grown view.
        canvas.getLayoutParams().height = canvas.getHeight() + 100;
        canvas.requestLayout();
        AppHost.idle(100);
        swatch(activity, 6).performClick();
        stroke(canvas, 300, y, 300, y);
        assertEquals(colour(R.color._blue), canvas.bitmap.getPixel(5, canvas.getHeight() - 5));
    }

    @Test
    public void theFillStopsAtATemplatesOutlines() {
        MainActivity activity = openBook();
        // The template button opens screen mode 7 with 19 choices and pauses the hint; back
        // returns to screen mode 6.
        AppHost.tap(activity.kidPageButton);
        assertEquals(7, activity.screenMode);
        assertTrue(activity.hintPaused);
        assertEquals(19, activity.selectionGrid.getAdapter().getCount());
        activity.onBackPressed();
        assertEquals(6, activity.screenMode);

        AppHost.tap(activity.kidPageButton);
        // Picking template 0 returns to the book with an overlay the same size as the canvas.
        activity.selectionGrid.performItemClick(null, 0, 0);
        assertEquals(6, activity.screenMode);
        DrawView canvas = activity.drawingView;
        assertEquals(canvas.getWidth(), canvas.overlay.getWidth());
        assertEquals(canvas.getHeight(), canvas.overlay.getHeight());

        AppHost.tap(activity.fillTool);
        int x = canvas.getWidth() / 2, y = canvas.getHeight() / 2;
        // A fill at the centre colours the centre but leaves corner (2, 2) white, so the
        // template's outlines bound the flood.
        stroke(canvas, x, y, x, y);
        assertEquals(GameState.selectedColor, canvas.bitmap.getPixel(x, y));
        assertEquals(Color.WHITE, canvas.bitmap.getPixel(2, 2));
    }

    @Test
    public void aNewPageAsksFirstAndEveryToolWorksOnIt() {
        MainActivity activity = openBook();
        DrawView canvas = activity.drawingView;
        int y = canvas.getHeight() / 2;
        stroke(canvas, 20, y, 200, y);

        // A new page asks first. The negative answer keeps the stroke, and the neutral answer
        // clears the page to white.
        AppHost.tap(activity.newPageButton);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(GameState.selectedColor, canvas.bitmap.getPixel(100, y));

        AppHost.tap(activity.newPageButton);
        answer(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(Color.WHITE, canvas.bitmap.getPixel(100, y));

        AppHost.tap(activity.fillTool);
        stroke(canvas, 100, y, 100, y);
        assertEquals(GameState.selectedColor, canvas.bitmap.getPixel(5, 5));

        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // The positive answer clears the canvas at once but saves only once storage is allowed.
        // The saved PNG still holds the earlier fill at (5, 5), so the picture was taken before
        // the clearing.
        ByteArrayOutputStream saved = firstSavedPicture(resolver);
        AppHost.tap(activity.newPageButton);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.WHITE, canvas.bitmap.getPixel(5, 5));
        allowStorage(activity);
        assertEquals(GameState.selectedColor, BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size()).getPixel(5, 5));

        // With storage already granted, a second positive answer saves straight away, giving two
        // inserts in all, and clears again.
        stroke(canvas, 100, y, 100, y);
        AppHost.tap(activity.newPageButton);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, resolver.getInsertStatements().size());
        assertEquals(Color.WHITE, canvas.bitmap.getPixel(5, 5));
    }

    @Test
    public void savingAsksForStorageAndPutsThePictureInThePictures() throws Exception {
        MainActivity activity = openBook();
        DrawView canvas = activity.drawingView;
        int y = canvas.getHeight() / 2;
        stroke(canvas, 20, y, 200, y);
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        ByteArrayOutputStream saved = firstSavedPicture(resolver);

        // Saving before storage is allowed inserts nothing and requests WRITE_EXTERNAL_STORAGE.
        AppHost.tap(activity.savePageButton);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, resolver.getInsertStatements().size());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Once storage is allowed, the insert carries the title drawing, and the PNG shows the
        // stroke at (100, y) and white at (100, 5).
        allowStorage(activity);
        assertEquals("drawing", resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.TITLE));
        Bitmap picture = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        assertNotNull(picture);
        assertEquals(GameState.selectedColor, picture.getPixel(100, y));
        assertEquals(Color.WHITE, picture.getPixel(100, 5));

        // A denied result, -1 (PERMISSION_DENIED), shows the save_alert toast.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertEquals(activity.getString(R.string.save_alert), ShadowToast.getTextOfLatestToast());
    }
}
