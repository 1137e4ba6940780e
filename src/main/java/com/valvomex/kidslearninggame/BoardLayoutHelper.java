/*
 * Sets up one round of a counting quiz on views owned by MainActivity. startRound draws four
 * different numbers from 1 to 12 and shows them as number images on buttonA1 to buttonA4. It
 * records one of the four positions as correct and calls layoutTiles so that exactly that many
 * copies of one item image appear in gameRow. layoutTiles detaches the 0 x 0 tileAnchor and all
 * twelve gameImage views, then re-attaches only the ones the count needs, each with new
 * RelativeLayout rules that place it against the anchor or against another tile. Shared state
 * lives in static GameState fields: screenWidth sizes the tiles, startRound writes countingAnswer
 * and advances countingItemIndex and countingColorIndex with wrap-around, and each round ends by
 * posting enableCountingTapsRunnable on the activity's handler. Both methods change views, which
 * Android allows only on the UI thread.
 */
package com.valvomex.kidslearninggame;

import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Keeps no board state of its own: apart from the activity reference and the Random, every value
 * these methods read or change lives on the activity or in GameState, so a second instance would
 * behave the same apart from its random sequence.
 */
public class BoardLayoutHelper {

    /**
     * The activity whose views both methods move, fill and recolour; it is set once in the
     * constructor and read on every call. Each gameImage, tileAnchor, gameRow, countMark and
     * buttonA field reached through it is dereferenced without a check, so all of them must be
     * non-null before either method runs.
     */
    MainActivity activity;
    /**
     * Source of the answer position in startRound, drawn with nextInt(4) to give 0, 1, 2 or 3. The
     * shuffle of the number list does not use it, because Collections.shuffle(List) draws from its
     * own default source, so seeding this field alone would not make rounds repeatable.
     */
    Random random = new Random();

    /**
     * Only stores the reference and touches no view, so the helper can be built before the
     * activity's views are looked up, as long as they exist by the first call to layoutTiles or
     * startRound.
     */
    public BoardLayoutHelper(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Re-attaches the anchor and the first boardTileNumber tiles to gameRow, arranged in rows
     * around the 0 x 0 tileAnchor. Tiles past that count stay detached. A count outside 1 to
     * 12 matches no branch and leaves gameRow without any of these views.
     */
    public void layoutTiles(int boardTileNumber) {

        // Every view is detached first because addView throws if the child still has a parent, and
        // a tile left over from a larger previous board would otherwise stay on screen. Removing a
        // view that gameRow does not hold, such as tileAnchor after a one-tile round, changes
        // nothing, so the same thirteen removals are safe whatever the previous count was.
        activity.gameRow.removeView(activity.tileAnchor);
        activity.gameRow.removeView(activity.gameImage1);
        activity.gameRow.removeView(activity.gameImage2);
        activity.gameRow.removeView(activity.gameImage3);
        activity.gameRow.removeView(activity.gameImage4);
        activity.gameRow.removeView(activity.gameImage5);
        activity.gameRow.removeView(activity.gameImage6);
        activity.gameRow.removeView(activity.gameImage7);
        activity.gameRow.removeView(activity.gameImage8);
        activity.gameRow.removeView(activity.gameImage9);
        activity.gameRow.removeView(activity.gameImage10);
        activity.gameRow.removeView(activity.gameImage11);
        activity.gameRow.removeView(activity.gameImage12);

        // A single tile needs no anchor, so tileAnchor stays detached for this count.
        if (boardTileNumber == 1) {

            // A lone tile uses 0.4 of screenWidth; the other branches shrink to 0.30, 0.25 and
            // 0.20 as rows fill up. With screenWidth 1080 a lone tile is 432 px.
            int tileSize = (int) (0.4 * GameState.screenWidth);

            // Each branch builds new LayoutParams objects, so no rule from an earlier, larger
            // board, such as an ABOVE or LEFT_OF that points at a tile now detached, can stay on a
            // view that is re-attached.
            RelativeLayout.LayoutParams tile1Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            // With no sibling rules, CENTER_IN_PARENT centres the lone tile on both axes, so its
            // middle is gameRow's middle.
            tile1Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            activity.gameImage1.setLayoutParams(tile1Params);

            // Only gameImage1 goes back into gameRow; tileAnchor and tiles 2 to 12 stay detached
            // for this round.
            activity.gameRow.addView(activity.gameImage1);
        } else if (boardTileNumber == 2) {

            // Sizes come from GameState.screenWidth rather than from gameRow's measured width, so
            // they are known even before gameRow has been laid out, and a gameRow narrower than
            // the screen still gets tiles sized against the whole screen.
            int tileSize = (int) (0.30 * GameState.screenWidth);
            // tileSpace is one sixth of tileSize, rounded down by integer division, and is the
            // unit for every gap, margin and anchor pull-down in the branches from 2 to 12 tiles.
            // With screenWidth 1080 this is 324 / 6 = 54.
            int tileSpace = tileSize / 6;

            // baseboard
            RelativeLayout.LayoutParams baseParams = new RelativeLayout.LayoutParams(0, 0);
            // The anchor is 0 x 0, so its left and right margins make up the whole gap between the
            // tiles set LEFT_OF and RIGHT_OF it: 2 * tileSpace. With screenWidth 1080 that is 2 *
            // 54 = 108 px. There is no top margin, since neither tile is placed ABOVE the anchor.
            baseParams.setMargins(tileSpace, 0, tileSpace, 0);
            // CENTER_IN_PARENT puts the zero-size anchor at gameRow's centre point. In this and
            // every later branch, each tile depends on the anchor on at least one axis, either
            // directly or through a chain of other tiles.
            baseParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            // 1st tile
            RelativeLayout.LayoutParams tile1Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile1Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // LEFT_OF sets tile 1's right edge to the anchor's left edge minus the anchor's left
            // margin, tileSpace left of centre. Tile 1 has no vertical sibling rule, so
            // CENTER_IN_PARENT still centres it vertically.
            tile1Params.addRule(RelativeLayout.LEFT_OF, activity.tileAnchor.getId());

            // 2nd tile
            RelativeLayout.LayoutParams tile2Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile2Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Tile 2 mirrors tile 1: RIGHT_OF starts it at the anchor's right edge plus the
            // anchor's right margin, tileSpace right of centre. With screenWidth 1080 the pair
            // covers 324 + 108 + 324 = 756 px, centred.
            tile2Params.addRule(RelativeLayout.RIGHT_OF, activity.tileAnchor.getId());

            activity.tileAnchor.setLayoutParams(baseParams);
            activity.gameImage1.setLayoutParams(tile1Params);
            activity.gameImage2.setLayoutParams(tile2Params);

            // The anchor has to be a child of gameRow as well, because RelativeLayout resolves
            // LEFT_OF and RIGHT_OF only against sibling views in the same layout. Without it, the
            // tiles would lose their sideways placement.
            activity.gameRow.addView(activity.tileAnchor);
            activity.gameRow.addView(activity.gameImage1);
            activity.gameRow.addView(activity.gameImage2);
        } else if (boardTileNumber == 3) {

            int tileSize = (int) (0.30 * GameState.screenWidth);
            int tileSpace = tileSize / 6;

            // baseboard
            RelativeLayout.LayoutParams baseParams = new RelativeLayout.LayoutParams(0, 0);
            // The negative top margin pulls every tile placed ABOVE the anchor down by 6 *
            // tileSpace, about one tile height, because ABOVE subtracts the anchor's top margin.
            // With screenWidth 1080, tileSize is 324 and tileSpace 54, so the bottom row ends 324
            // px below the anchor and the two rows straddle the centre line instead of sitting
            // wholly above it.
            baseParams.setMargins(tileSpace, -6 * tileSpace, tileSpace, 0);
            baseParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            // 1st tile
            RelativeLayout.LayoutParams tile1Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile1Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile1Params.addRule(RelativeLayout.LEFT_OF, activity.tileAnchor.getId());
            // The pull-down of 6 * tileSpace equals tileSize whenever tileSize divides by 6 (324 =
            // 6 * 54), so the lower row's top edge lands on the centre line. Otherwise it lands at
            // most 5 px below it.
            tile1Params.addRule(RelativeLayout.ABOVE, activity.tileAnchor.getId());

            // 2nd tile
            RelativeLayout.LayoutParams tile2Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile2Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile2Params.addRule(RelativeLayout.RIGHT_OF, activity.tileAnchor.getId());
            tile2Params.addRule(RelativeLayout.ABOVE, activity.tileAnchor.getId());

            // 3rd tile
            RelativeLayout.LayoutParams tile3Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            // Tile 3's bottom margin is subtracted when it is placed ABOVE tile 1, leaving a
            // tileSpace gap between the rows. With screenWidth 1080, tile 3's bottom is 54 px
            // above centre and its top is 378 px above centre.
            tile3Params.setMargins(0, 0, 0, tileSpace);
            // Tile 3 has no horizontal rule, so CENTER_IN_PARENT centres it across gameRow over
            // the 108 px gap between tiles 1 and 2, giving one tile on top of two.
            tile3Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile3Params.addRule(RelativeLayout.ABOVE, activity.gameImage1.getId());

            activity.tileAnchor.setLayoutParams(baseParams);
            activity.gameImage1.setLayoutParams(tile1Params);
            activity.gameImage2.setLayoutParams(tile2Params);
            activity.gameImage3.setLayoutParams(tile3Params);

            activity.gameRow.addView(activity.tileAnchor);
            activity.gameRow.addView(activity.gameImage1);
            activity.gameRow.addView(activity.gameImage2);
            activity.gameRow.addView(activity.gameImage3);
        } else if (boardTileNumber == 4) {

            int tileSize = (int) (0.30 * GameState.screenWidth);
            int tileSpace = tileSize / 6;

            // baseboard
            RelativeLayout.LayoutParams baseParams = new RelativeLayout.LayoutParams(0, 0);
            // The tile size and the -6 * tileSpace pull-down are the same as for three tiles, so
            // the lower row again starts at the centre line. With screenWidth 1080 the 2 x 2 grid
            // spans 378 px above centre to 324 px below.
            baseParams.setMargins(tileSpace, -6 * tileSpace, tileSpace, 0);
            baseParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            // 1st tile
            RelativeLayout.LayoutParams tile1Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile1Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile1Params.addRule(RelativeLayout.LEFT_OF, activity.tileAnchor.getId());
            tile1Params.addRule(RelativeLayout.ABOVE, activity.tileAnchor.getId());

            // 2nd tile
            RelativeLayout.LayoutParams tile2Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile2Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile2Params.addRule(RelativeLayout.RIGHT_OF, activity.tileAnchor.getId());
            tile2Params.addRule(RelativeLayout.ABOVE, activity.tileAnchor.getId());

            // 3rd tile
            RelativeLayout.LayoutParams tile3Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile3Params.setMargins(0, 0, 0, tileSpace);
            tile3Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Unlike in the three-tile board, tile 3 also takes LEFT_OF the anchor, so it lines up
            // over tile 1 instead of being centred. Tile 4 does the same on the right, over tile
            // 2.
            tile3Params.addRule(RelativeLayout.LEFT_OF, activity.tileAnchor.getId());
            tile3Params.addRule(RelativeLayout.ABOVE, activity.gameImage1.getId());

            // 4th tile
            RelativeLayout.LayoutParams tile4Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile4Params.setMargins(0, 0, 0, tileSpace);
            tile4Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile4Params.addRule(RelativeLayout.RIGHT_OF, activity.tileAnchor.getId());
            tile4Params.addRule(RelativeLayout.ABOVE, activity.gameImage2.getId());

            activity.tileAnchor.setLayoutParams(baseParams);
            activity.gameImage1.setLayoutParams(tile1Params);
            activity.gameImage2.setLayoutParams(tile2Params);
            activity.gameImage3.setLayoutParams(tile3Params);
            activity.gameImage4.setLayoutParams(tile4Params);

            activity.gameRow.addView(activity.tileAnchor);
            activity.gameRow.addView(activity.gameImage1);
            activity.gameRow.addView(activity.gameImage2);
            activity.gameRow.addView(activity.gameImage3);
            activity.gameRow.addView(activity.gameImage4);
        } else if (boardTileNumber == 5) {

            int tileSize = (int) (0.25 * GameState.screenWidth);
            int tileSpace = tileSize / 6;

            // baseboard
            RelativeLayout.LayoutParams baseParams = new RelativeLayout.LayoutParams(0, 0);
            // With three rows, the pull-down grows to 9 * tileSpace, about one and a half tiles.
            // screenWidth 1080 gives tileSize 270, tileSpace 45 and a 405 px shift, which keeps
            // the three-row stack close to centred on the anchor.
            baseParams.setMargins(tileSpace, -9 * tileSpace, tileSpace, 0);
            baseParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            // 1st tile
            RelativeLayout.LayoutParams tile1Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile1Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Tiles 1 and 2 are the bottom row of three. With screenWidth 1080 the pull-down is
            // 405 px, so they span from 135 to 405 px below centre.
            tile1Params.addRule(RelativeLayout.LEFT_OF, activity.tileAnchor.getId());
            tile1Params.addRule(RelativeLayout.ABOVE, activity.tileAnchor.getId());

            // 2nd tile
            RelativeLayout.LayoutParams tile2Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile2Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile2Params.addRule(RelativeLayout.RIGHT_OF, activity.tileAnchor.getId());
            tile2Params.addRule(RelativeLayout.ABOVE, activity.tileAnchor.getId());

            // 3rd tile
            RelativeLayout.LayoutParams tile3Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            // Every row above the bottom one keeps its tileSpace gap through its own bottom
            // margin. Tiles 3 and 4 end 45 px above tile 1's top, at 90 px below centre, and start
            // 180 px above centre with screenWidth 1080.
            tile3Params.setMargins(0, 0, 0, tileSpace);
            tile3Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile3Params.addRule(RelativeLayout.LEFT_OF, activity.tileAnchor.getId());
            tile3Params.addRule(RelativeLayout.ABOVE, activity.gameImage1.getId());

            // 4th tile
            RelativeLayout.LayoutParams tile4Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile4Params.setMargins(0, 0, 0, tileSpace);
            tile4Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile4Params.addRule(RelativeLayout.RIGHT_OF, activity.tileAnchor.getId());
            tile4Params.addRule(RelativeLayout.ABOVE, activity.gameImage2.getId());

            // 5th tile
            RelativeLayout.LayoutParams tile5Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile5Params.setMargins(0, 0, 0, tileSpace);
            tile5Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Tile 5 is alone and centred on the top row. Placed ABOVE tile 3 with a 45 px bottom
            // margin, it spans 495 to 225 px above centre. The whole stack then runs from 495 px
            // above centre to 405 px below, so its middle is one tileSpace, 45 px, above centre.
            tile5Params.addRule(RelativeLayout.ABOVE, activity.gameImage3.getId());

            activity.tileAnchor.setLayoutParams(baseParams);
            activity.gameImage1.setLayoutParams(tile1Params);
            activity.gameImage2.setLayoutParams(tile2Params);
            activity.gameImage3.setLayoutParams(tile3Params);
            activity.gameImage4.setLayoutParams(tile4Params);
            activity.gameImage5.setLayoutParams(tile5Params);

            activity.gameRow.addView(activity.tileAnchor);
            activity.gameRow.addView(activity.gameImage1);
            activity.gameRow.addView(activity.gameImage2);
            activity.gameRow.addView(activity.gameImage3);
            activity.gameRow.addView(activity.gameImage4);
            activity.gameRow.addView(activity.gameImage5);
        } else if (boardTileNumber == 6) {

            int tileSize = (int) (0.25 * GameState.screenWidth);
            int tileSpace = tileSize / 6;

            // baseboard
            RelativeLayout.LayoutParams baseParams = new RelativeLayout.LayoutParams(0, 0);
            baseParams.setMargins(tileSpace, -9 * tileSpace, tileSpace, 0);
            baseParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            // 1st tile
            RelativeLayout.LayoutParams tile1Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile1Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile1Params.addRule(RelativeLayout.LEFT_OF, activity.tileAnchor.getId());
            tile1Params.addRule(RelativeLayout.ABOVE, activity.tileAnchor.getId());

            // 2nd tile
            RelativeLayout.LayoutParams tile2Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile2Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile2Params.addRule(RelativeLayout.RIGHT_OF, activity.tileAnchor.getId());
            tile2Params.addRule(RelativeLayout.ABOVE, activity.tileAnchor.getId());

            // 3rd tile
            RelativeLayout.LayoutParams tile3Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile3Params.setMargins(0, 0, 0, tileSpace);
            tile3Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile3Params.addRule(RelativeLayout.LEFT_OF, activity.tileAnchor.getId());
            tile3Params.addRule(RelativeLayout.ABOVE, activity.gameImage1.getId());

            // 4th tile
            RelativeLayout.LayoutParams tile4Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile4Params.setMargins(0, 0, 0, tileSpace);
            tile4Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile4Params.addRule(RelativeLayout.RIGHT_OF, activity.tileAnchor.getId());
            tile4Params.addRule(RelativeLayout.ABOVE, activity.gameImage2.getId());

            // 5th tile
            RelativeLayout.LayoutParams tile5Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile5Params.setMargins(0, 0, 0, tileSpace);
            tile5Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // The six-tile board differs from the five-tile one only in its top row. There, tiles
            // 5 and 6 take the anchor's left and right columns like the rows below, which makes
            // three rows of two with equal columns.
            tile5Params.addRule(RelativeLayout.LEFT_OF, activity.tileAnchor.getId());
            // Tile 5 sits above tile 3 and tile 6 above tile 4, each with a tileSpace bottom
            // margin. The column gap is therefore 2 * tileSpace and the row gap tileSpace: 90 px
            // and 45 px with screenWidth 1080.
            tile5Params.addRule(RelativeLayout.ABOVE, activity.gameImage3.getId());

            // 6th tile
            RelativeLayout.LayoutParams tile6Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile6Params.setMargins(0, 0, 0, tileSpace);
            tile6Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile6Params.addRule(RelativeLayout.RIGHT_OF, activity.tileAnchor.getId());
            tile6Params.addRule(RelativeLayout.ABOVE, activity.gameImage4.getId());

            activity.tileAnchor.setLayoutParams(baseParams);
            activity.gameImage1.setLayoutParams(tile1Params);
            activity.gameImage2.setLayoutParams(tile2Params);
            activity.gameImage3.setLayoutParams(tile3Params);
            activity.gameImage4.setLayoutParams(tile4Params);
            activity.gameImage5.setLayoutParams(tile5Params);
            activity.gameImage6.setLayoutParams(tile6Params);

            activity.gameRow.addView(activity.tileAnchor);
            activity.gameRow.addView(activity.gameImage1);
            activity.gameRow.addView(activity.gameImage2);
            activity.gameRow.addView(activity.gameImage3);
            activity.gameRow.addView(activity.gameImage4);
            activity.gameRow.addView(activity.gameImage5);
            activity.gameRow.addView(activity.gameImage6);
        } else if (boardTileNumber == 7) {

            int tileSize = (int) (0.25 * GameState.screenWidth);
            int tileSpace = tileSize / 6;

            // baseboard
            RelativeLayout.LayoutParams baseParams = new RelativeLayout.LayoutParams(0, 0);
            baseParams.setMargins(tileSpace, -9 * tileSpace, tileSpace, 0);
            baseParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            // 1st tile
            RelativeLayout.LayoutParams tile1Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile1Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // The bottom row holds three tiles built outward from tile 2. Tile 1 is LEFT_OF tile 2
            // rather than of the anchor, so its right edge is tile 2's left edge minus tile 2's
            // left margin.
            tile1Params.addRule(RelativeLayout.LEFT_OF, activity.gameImage2.getId());
            tile1Params.addRule(RelativeLayout.ABOVE, activity.tileAnchor.getId());

            // 2nd tile
            RelativeLayout.LayoutParams tile2Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            // Tile 2 has no horizontal rule and is centred. Its equal side margins supply the
            // tileSpace gaps that tiles 1 and 3 keep from it. With screenWidth 1080 the row covers
            // 270 + 45 + 135 = 450 px on each side of centre.
            tile2Params.setMargins(tileSpace, 0, tileSpace, 0);
            tile2Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile2Params.addRule(RelativeLayout.ABOVE, activity.tileAnchor.getId());

            // 3rd tile
            RelativeLayout.LayoutParams tile3Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile3Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Tile 3 mirrors tile 1 on the right of tile 2, starting at tile 2's right edge plus
            // tile 2's right margin.
            tile3Params.addRule(RelativeLayout.RIGHT_OF, activity.gameImage2.getId());
            tile3Params.addRule(RelativeLayout.ABOVE, activity.tileAnchor.getId());

            // 4th tile
            RelativeLayout.LayoutParams tile4Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile4Params.setMargins(0, 0, 0, tileSpace);
            tile4Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // The middle row goes back to the anchor: tiles 4 and 5 sit LEFT_OF and RIGHT_OF it,
            // so they fall between the bottom row's columns instead of over them. With screenWidth
            // 1080, tile 4 spans 315 to 45 px left of centre, while tile 1 spans 450 to 180.
            tile4Params.addRule(RelativeLayout.LEFT_OF, activity.tileAnchor.getId());
            tile4Params.addRule(RelativeLayout.ABOVE, activity.gameImage1.getId());

            // 5th tile
            RelativeLayout.LayoutParams tile5Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile5Params.setMargins(0, 0, 0, tileSpace);
            tile5Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile5Params.addRule(RelativeLayout.RIGHT_OF, activity.tileAnchor.getId());
            tile5Params.addRule(RelativeLayout.ABOVE, activity.gameImage3.getId());

            // 6th tile
            RelativeLayout.LayoutParams tile6Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile6Params.setMargins(0, 0, 0, tileSpace);
            tile6Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile6Params.addRule(RelativeLayout.LEFT_OF, activity.tileAnchor.getId());
            tile6Params.addRule(RelativeLayout.ABOVE, activity.gameImage4.getId());

            // 7th tile
            RelativeLayout.LayoutParams tile7Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            // Tiles 6 and 7 repeat the anchor columns one row higher, above tiles 4 and 5. Read
            // from the top, the board is two, two, three; the top row spans 495 to 225 px above
            // centre with screenWidth 1080.
            tile7Params.setMargins(0, 0, 0, tileSpace);
            tile7Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile7Params.addRule(RelativeLayout.RIGHT_OF, activity.tileAnchor.getId());
            tile7Params.addRule(RelativeLayout.ABOVE, activity.gameImage5.getId());

            activity.tileAnchor.setLayoutParams(baseParams);
            activity.gameImage1.setLayoutParams(tile1Params);
            activity.gameImage2.setLayoutParams(tile2Params);
            activity.gameImage3.setLayoutParams(tile3Params);
            activity.gameImage4.setLayoutParams(tile4Params);
            activity.gameImage5.setLayoutParams(tile5Params);
            activity.gameImage6.setLayoutParams(tile6Params);
            activity.gameImage7.setLayoutParams(tile7Params);

            activity.gameRow.addView(activity.tileAnchor);
            activity.gameRow.addView(activity.gameImage1);
            activity.gameRow.addView(activity.gameImage2);
            activity.gameRow.addView(activity.gameImage3);
            activity.gameRow.addView(activity.gameImage4);
            activity.gameRow.addView(activity.gameImage5);
            activity.gameRow.addView(activity.gameImage6);
            activity.gameRow.addView(activity.gameImage7);
        } else if (boardTileNumber == 8) {

            int tileSize = (int) (0.25 * GameState.screenWidth);
            int tileSpace = tileSize / 6;

            // baseboard
            RelativeLayout.LayoutParams baseParams = new RelativeLayout.LayoutParams(0, 0);
            baseParams.setMargins(tileSpace, -9 * tileSpace, tileSpace, 0);
            baseParams.addRule(RelativeLayout.CENTER_IN_PARENT);


            // 1st tile
            RelativeLayout.LayoutParams tile1Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile1Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // The bottom row is built exactly as in the seven-tile board: three tiles with tile 2
            // centred and tiles 1 and 3 attached to its sides.
            tile1Params.addRule(RelativeLayout.LEFT_OF, activity.gameImage2.getId());
            tile1Params.addRule(RelativeLayout.ABOVE, activity.tileAnchor.getId());

            // 2nd tile
            RelativeLayout.LayoutParams tile2Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile2Params.setMargins(tileSpace, 0, tileSpace, 0);
            tile2Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile2Params.addRule(RelativeLayout.ABOVE, activity.tileAnchor.getId());

            // 3rd tile
            RelativeLayout.LayoutParams tile3Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile3Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile3Params.addRule(RelativeLayout.RIGHT_OF, activity.gameImage2.getId());
            tile3Params.addRule(RelativeLayout.ABOVE, activity.tileAnchor.getId());

            // 4th tile
            RelativeLayout.LayoutParams tile4Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile4Params.setMargins(0, 0, 0, tileSpace);
            tile4Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // The middle row copies the bottom row's three columns. Tile 4 is LEFT_OF tile 5 and
            // tile 6 is RIGHT_OF it, both spaced by tile 5's side margins. The ABOVE rules on
            // tiles 4 and 6 name tiles 1 and 3, which share tile 2's top edge.
            tile4Params.addRule(RelativeLayout.LEFT_OF, activity.gameImage5.getId());
            tile4Params.addRule(RelativeLayout.ABOVE, activity.gameImage1.getId());

            // 5th tile
            RelativeLayout.LayoutParams tile5Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            // Tile 5 carries side margins for its neighbours and a bottom margin for the row gap.
            // Placed ABOVE tile 2, it ends tileSpace above tile 2's top: 90 px below centre with
            // screenWidth 1080.
            tile5Params.setMargins(tileSpace, 0, tileSpace, tileSpace);
            tile5Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile5Params.addRule(RelativeLayout.ABOVE, activity.gameImage2.getId());

            // 6th tile
            RelativeLayout.LayoutParams tile6Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile6Params.setMargins(0, 0, 0, tileSpace);
            tile6Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile6Params.addRule(RelativeLayout.RIGHT_OF, activity.gameImage5.getId());
            tile6Params.addRule(RelativeLayout.ABOVE, activity.gameImage3.getId());

            // 7th tile
            RelativeLayout.LayoutParams tile7Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile7Params.setMargins(0, 0, 0, tileSpace);
            tile7Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile7Params.addRule(RelativeLayout.LEFT_OF, activity.tileAnchor.getId());
            // Tiles 7 and 8 form a two-tile top row on the anchor's columns. Both are ABOVE tile
            // 5, so they share one bottom edge, tile 5's top less tileSpace: 225 px above centre
            // with screenWidth 1080. The board reads two, three, three from the top.
            tile7Params.addRule(RelativeLayout.ABOVE, activity.gameImage5.getId());

            // 8th tile
            RelativeLayout.LayoutParams tile8Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile8Params.setMargins(0, 0, 0, tileSpace);
            tile8Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile8Params.addRule(RelativeLayout.RIGHT_OF, activity.tileAnchor.getId());
            tile8Params.addRule(RelativeLayout.ABOVE, activity.gameImage5.getId());

            activity.tileAnchor.setLayoutParams(baseParams);
            activity.gameImage1.setLayoutParams(tile1Params);
            activity.gameImage2.setLayoutParams(tile2Params);
            activity.gameImage3.setLayoutParams(tile3Params);
            activity.gameImage4.setLayoutParams(tile4Params);
            activity.gameImage5.setLayoutParams(tile5Params);
            activity.gameImage6.setLayoutParams(tile6Params);
            activity.gameImage7.setLayoutParams(tile7Params);
            activity.gameImage8.setLayoutParams(tile8Params);

            activity.gameRow.addView(activity.tileAnchor);
            activity.gameRow.addView(activity.gameImage1);
            activity.gameRow.addView(activity.gameImage2);
            activity.gameRow.addView(activity.gameImage3);
            activity.gameRow.addView(activity.gameImage4);
            activity.gameRow.addView(activity.gameImage5);
            activity.gameRow.addView(activity.gameImage6);
            activity.gameRow.addView(activity.gameImage7);
            activity.gameRow.addView(activity.gameImage8);
        } else if (boardTileNumber == 9) {

            int tileSize = (int) (0.25 * GameState.screenWidth);
            int tileSpace = tileSize / 6;

            // baseboard
            RelativeLayout.LayoutParams baseParams = new RelativeLayout.LayoutParams(0, 0);
            baseParams.setMargins(tileSpace, -9 * tileSpace, tileSpace, 0);
            baseParams.addRule(RelativeLayout.CENTER_IN_PARENT);


            // 1st tile
            RelativeLayout.LayoutParams tile1Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile1Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile1Params.addRule(RelativeLayout.LEFT_OF, activity.gameImage2.getId());
            tile1Params.addRule(RelativeLayout.ABOVE, activity.tileAnchor.getId());

            // 2nd tile
            RelativeLayout.LayoutParams tile2Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile2Params.setMargins(tileSpace, 0, tileSpace, 0);
            tile2Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile2Params.addRule(RelativeLayout.ABOVE, activity.tileAnchor.getId());

            // 3rd tile
            RelativeLayout.LayoutParams tile3Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile3Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile3Params.addRule(RelativeLayout.RIGHT_OF, activity.gameImage2.getId());
            tile3Params.addRule(RelativeLayout.ABOVE, activity.tileAnchor.getId());

            // 4th tile
            RelativeLayout.LayoutParams tile4Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile4Params.setMargins(0, 0, 0, tileSpace);
            tile4Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile4Params.addRule(RelativeLayout.LEFT_OF, activity.gameImage5.getId());
            tile4Params.addRule(RelativeLayout.ABOVE, activity.gameImage1.getId());

            // 5th tile
            RelativeLayout.LayoutParams tile5Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile5Params.setMargins(tileSpace, 0, tileSpace, tileSpace);
            tile5Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile5Params.addRule(RelativeLayout.ABOVE, activity.gameImage2.getId());

            // 6th tile
            RelativeLayout.LayoutParams tile6Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile6Params.setMargins(0, 0, 0, tileSpace);
            tile6Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile6Params.addRule(RelativeLayout.RIGHT_OF, activity.gameImage5.getId());
            tile6Params.addRule(RelativeLayout.ABOVE, activity.gameImage3.getId());

            // 7th tile
            RelativeLayout.LayoutParams tile7Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile7Params.setMargins(0, 0, 0, tileSpace);
            tile7Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // The top row now copies the rows below: tile 8 is centred, and tiles 7 and 9 hang
            // LEFT_OF and RIGHT_OF it, giving a 3 x 3 grid.
            tile7Params.addRule(RelativeLayout.LEFT_OF, activity.gameImage8.getId());
            // Tile 7 takes its height from tile 4, and tile 9 from tile 6. Tiles 4 to 6 share one
            // top edge, so tiles 7 to 9 share one bottom edge as well.
            tile7Params.addRule(RelativeLayout.ABOVE, activity.gameImage4.getId());

            // 8th tile
            RelativeLayout.LayoutParams tile8Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            // Tile 8 repeats tile 5 one row up: centred, with side margins for its neighbours and
            // a bottom margin that keeps the row gap at tileSpace. With screenWidth 1080 the grid
            // spans 495 px above centre to 405 px below, and 450 px on each side.
            tile8Params.setMargins(tileSpace, 0, tileSpace, tileSpace);
            tile8Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile8Params.addRule(RelativeLayout.ABOVE, activity.gameImage5.getId());

            // 9th tile
            RelativeLayout.LayoutParams tile9Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile9Params.setMargins(0, 0, 0, tileSpace);
            tile9Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile9Params.addRule(RelativeLayout.RIGHT_OF, activity.gameImage8.getId());
            tile9Params.addRule(RelativeLayout.ABOVE, activity.gameImage6.getId());

            activity.tileAnchor.setLayoutParams(baseParams);
            activity.gameImage1.setLayoutParams(tile1Params);
            activity.gameImage2.setLayoutParams(tile2Params);
            activity.gameImage3.setLayoutParams(tile3Params);
            activity.gameImage4.setLayoutParams(tile4Params);
            activity.gameImage5.setLayoutParams(tile5Params);
            activity.gameImage6.setLayoutParams(tile6Params);
            activity.gameImage7.setLayoutParams(tile7Params);
            activity.gameImage8.setLayoutParams(tile8Params);
            activity.gameImage9.setLayoutParams(tile9Params);

            activity.gameRow.addView(activity.tileAnchor);
            activity.gameRow.addView(activity.gameImage1);
            activity.gameRow.addView(activity.gameImage2);
            activity.gameRow.addView(activity.gameImage3);
            activity.gameRow.addView(activity.gameImage4);
            activity.gameRow.addView(activity.gameImage5);
            activity.gameRow.addView(activity.gameImage6);
            activity.gameRow.addView(activity.gameImage7);
            activity.gameRow.addView(activity.gameImage8);
            activity.gameRow.addView(activity.gameImage9);
        } else if (boardTileNumber == 10) {

            // At 0.20 a row of four takes 4 * 216 + 3 * 36 = 972 px with screenWidth 1080. At 0.25
            // the same row would need 4 * 270 + 3 * 45 = 1215 px, wider than the screen.
            int tileSize = (int) (0.20 * GameState.screenWidth);
            int tileSpace = tileSize / 6;

            // baseboard
            RelativeLayout.LayoutParams baseParams = new RelativeLayout.LayoutParams(0, 0);
            // With rows of four, the anchor's side margins are halved. The middle gap is then
            // tileSpace / 2 * 2, the same as the tileSpace gaps that tile 2's left margin and tile
            // 3's right margin leave for tiles 1 and 4. With screenWidth 1080: tileSize 216,
            // tileSpace 36, 18 px each side, and a 324 px pull-down, which is one and a half
            // tiles. An odd tileSpace makes the middle gap 1 px narrower.
            baseParams.setMargins(tileSpace / 2, -9 * tileSpace, tileSpace / 2, 0);
            baseParams.addRule(RelativeLayout.CENTER_IN_PARENT);


            // 1st tile
            RelativeLayout.LayoutParams tile1Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            // In this branch and the next two, row gaps come from top margins instead of bottom
            // margins. ABOVE subtracts the top margin of the view it refers to, so tile 1's top
            // margin does not move tile 1; it only spaces any tile placed ABOVE tile 1.
            tile1Params.setMargins(0, tileSpace, 0, 0);
            tile1Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile1Params.addRule(RelativeLayout.LEFT_OF, activity.gameImage2.getId());
            tile1Params.addRule(RelativeLayout.ABOVE, activity.tileAnchor.getId());

            // 2nd tile
            RelativeLayout.LayoutParams tile2Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            // Tile 2 is LEFT_OF the anchor and ends tileSpace / 2 left of centre. Its left margin
            // keeps tile 1 a further tileSpace away, because LEFT_OF subtracts the referenced
            // view's left margin as well as the placed view's right margin.
            tile2Params.setMargins(tileSpace, tileSpace, 0, 0);
            tile2Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile2Params.addRule(RelativeLayout.LEFT_OF, activity.tileAnchor.getId());
            tile2Params.addRule(RelativeLayout.ABOVE, activity.tileAnchor.getId());

            // 3rd tile
            RelativeLayout.LayoutParams tile3Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            // Tile 3 mirrors tile 2 on the right. Its right margin is the tileSpace gap that tile
            // 4 keeps through RIGHT_OF. With screenWidth 1080 the bottom row spans 486 px on each
            // side of centre.
            tile3Params.setMargins(0, tileSpace, tileSpace, 0);
            tile3Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile3Params.addRule(RelativeLayout.RIGHT_OF, activity.tileAnchor.getId());
            tile3Params.addRule(RelativeLayout.ABOVE, activity.tileAnchor.getId());

            // 4th tile
            RelativeLayout.LayoutParams tile4Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile4Params.setMargins(0, tileSpace, 0, 0);
            tile4Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile4Params.addRule(RelativeLayout.RIGHT_OF, activity.gameImage3.getId());
            tile4Params.addRule(RelativeLayout.ABOVE, activity.tileAnchor.getId());

            // 5th tile
            RelativeLayout.LayoutParams tile5Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile5Params.setMargins(0, tileSpace, 0, 0);
            tile5Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // The middle row holds three tiles, built from tile 6: tile 5 is LEFT_OF it and tile 7
            // RIGHT_OF it. With screenWidth 1080, tile 6 spans 108 px each side of centre and the
            // row spans 360 px each side.
            tile5Params.addRule(RelativeLayout.LEFT_OF, activity.gameImage6.getId());
            // Tile 5 rests on tile 2, not tile 1. All four bottom tiles share one top edge and one
            // top margin, so it makes no difference: the middle row's bottom is 324 - 216 - 36 =
            // 72 px below centre with screenWidth 1080.
            tile5Params.addRule(RelativeLayout.ABOVE, activity.gameImage2.getId());

            // 6th tile
            RelativeLayout.LayoutParams tile6Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            // Tile 6's side margins are the gaps that tiles 5 and 7 keep from it, and its top
            // margin spaces tile 9 above. It has no bottom margin because the gap below comes from
            // tile 2's top margin.
            tile6Params.setMargins(tileSpace, tileSpace, tileSpace, 0);
            tile6Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile6Params.addRule(RelativeLayout.ABOVE, activity.gameImage2.getId());

            // 7th tile
            RelativeLayout.LayoutParams tile7Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile7Params.setMargins(0, tileSpace, 0, 0);
            tile7Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile7Params.addRule(RelativeLayout.RIGHT_OF, activity.gameImage6.getId());
            tile7Params.addRule(RelativeLayout.ABOVE, activity.gameImage4.getId());

            // 8th tile
            RelativeLayout.LayoutParams tile8Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile8Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // The top row is three tiles again: tile 9 is centred, with tiles 8 and 10 beside it.
            // Tile 8 rests on tile 5, whose top margin gives the row gap, so with screenWidth 1080
            // the top row spans 396 to 180 px above centre.
            tile8Params.addRule(RelativeLayout.LEFT_OF, activity.gameImage9.getId());
            tile8Params.addRule(RelativeLayout.ABOVE, activity.gameImage5.getId());

            // 9th tile
            RelativeLayout.LayoutParams tile9Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            // Tile 9 needs only side margins, for tiles 8 and 10. No tile is placed ABOVE it, and
            // its own top margin would not move it.
            tile9Params.setMargins(tileSpace, 0, tileSpace, 0);
            tile9Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile9Params.addRule(RelativeLayout.ABOVE, activity.gameImage6.getId());

            // 10th tile
            RelativeLayout.LayoutParams tile10Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            // Tile 10 takes its height from tile 7, whose top edge and top margin match those of
            // tiles 5 and 6, so the whole top row shares one bottom edge. The stack runs from 396
            // px above centre to 324 px below, and the board reads three, three, four from the
            // top.
            tile10Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile10Params.addRule(RelativeLayout.RIGHT_OF, activity.gameImage9.getId());
            tile10Params.addRule(RelativeLayout.ABOVE, activity.gameImage7.getId());

            activity.tileAnchor.setLayoutParams(baseParams);
            activity.gameImage1.setLayoutParams(tile1Params);
            activity.gameImage2.setLayoutParams(tile2Params);
            activity.gameImage3.setLayoutParams(tile3Params);
            activity.gameImage4.setLayoutParams(tile4Params);
            activity.gameImage5.setLayoutParams(tile5Params);
            activity.gameImage6.setLayoutParams(tile6Params);
            activity.gameImage7.setLayoutParams(tile7Params);
            activity.gameImage8.setLayoutParams(tile8Params);
            activity.gameImage9.setLayoutParams(tile9Params);
            activity.gameImage10.setLayoutParams(tile10Params);

            activity.gameRow.addView(activity.tileAnchor);
            activity.gameRow.addView(activity.gameImage1);
            activity.gameRow.addView(activity.gameImage2);
            activity.gameRow.addView(activity.gameImage3);
            activity.gameRow.addView(activity.gameImage4);
            activity.gameRow.addView(activity.gameImage5);
            activity.gameRow.addView(activity.gameImage6);
            activity.gameRow.addView(activity.gameImage7);
            activity.gameRow.addView(activity.gameImage8);
            activity.gameRow.addView(activity.gameImage9);
            activity.gameRow.addView(activity.gameImage10);
        } else if (boardTileNumber == 11) {

            // The sizes and anchor margins are the same as for ten tiles. What changes is that the
            // middle row holds four tiles and the top row three.
            int tileSize = (int) (0.20 * GameState.screenWidth);
            int tileSpace = tileSize / 6;

            // baseboard
            RelativeLayout.LayoutParams baseParams = new RelativeLayout.LayoutParams(0, 0);
            baseParams.setMargins(tileSpace / 2, -9 * tileSpace, tileSpace / 2, 0);
            baseParams.addRule(RelativeLayout.CENTER_IN_PARENT);


            // 1st tile
            RelativeLayout.LayoutParams tile1Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile1Params.setMargins(0, tileSpace, 0, 0);
            tile1Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile1Params.addRule(RelativeLayout.LEFT_OF, activity.gameImage2.getId());
            tile1Params.addRule(RelativeLayout.ABOVE, activity.tileAnchor.getId());
            // 2nd tile
            RelativeLayout.LayoutParams tile2Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile2Params.setMargins(tileSpace, tileSpace, 0, 0);
            tile2Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile2Params.addRule(RelativeLayout.LEFT_OF, activity.tileAnchor.getId());
            tile2Params.addRule(RelativeLayout.ABOVE, activity.tileAnchor.getId());


            // 3rd tile
            RelativeLayout.LayoutParams tile3Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile3Params.setMargins(0, tileSpace, tileSpace, 0);
            tile3Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile3Params.addRule(RelativeLayout.RIGHT_OF, activity.tileAnchor.getId());
            tile3Params.addRule(RelativeLayout.ABOVE, activity.tileAnchor.getId());

            // 4th tile
            RelativeLayout.LayoutParams tile4Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile4Params.setMargins(0, tileSpace, 0, 0);
            tile4Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile4Params.addRule(RelativeLayout.RIGHT_OF, activity.gameImage3.getId());
            tile4Params.addRule(RelativeLayout.ABOVE, activity.tileAnchor.getId());

            // 5th tile
            RelativeLayout.LayoutParams tile5Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile5Params.setMargins(0, tileSpace, 0, 0);
            tile5Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Tile 5 is LEFT_OF tile 6, which now takes the anchor's left column instead of being
            // centred. The middle row therefore repeats the bottom row's four columns.
            tile5Params.addRule(RelativeLayout.LEFT_OF, activity.gameImage6.getId());
            // Tile 5 rests on tile 1, tile 6 on tile 2, and tiles 7 and 8 on tile 4. Tiles 1 to 4
            // share one top edge and one top margin, so the middle row is level, ending 72 px
            // below centre with screenWidth 1080.
            tile5Params.addRule(RelativeLayout.ABOVE, activity.gameImage1.getId());

            // 6th tile
            RelativeLayout.LayoutParams tile6Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            // Like tile 2 below it, tile 6 uses its left margin for the gap that tile 5 keeps from
            // it. Its top margin spaces tile 9 above.
            tile6Params.setMargins(tileSpace, tileSpace, 0, 0);
            tile6Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile6Params.addRule(RelativeLayout.LEFT_OF, activity.tileAnchor.getId());
            tile6Params.addRule(RelativeLayout.ABOVE, activity.gameImage2.getId());

            // 7th tile
            RelativeLayout.LayoutParams tile7Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            // Tile 7 mirrors tile 6 on the anchor's right. Its right margin spaces tile 8, and its
            // top margin spaces tile 10 above.
            tile7Params.setMargins(0, tileSpace, tileSpace, 0);
            tile7Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile7Params.addRule(RelativeLayout.RIGHT_OF, activity.tileAnchor.getId());
            tile7Params.addRule(RelativeLayout.ABOVE, activity.gameImage4.getId());

            // 8th tile
            RelativeLayout.LayoutParams tile8Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile8Params.setMargins(0, tileSpace, 0, 0);
            tile8Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile8Params.addRule(RelativeLayout.RIGHT_OF, activity.gameImage7.getId());
            tile8Params.addRule(RelativeLayout.ABOVE, activity.gameImage4.getId());

            // 9th tile
            RelativeLayout.LayoutParams tile9Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile9Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // The top row has three tiles built around tile 10, which has no horizontal rule and
            // is centred. Tiles 9 and 11 sit LEFT_OF and RIGHT_OF it, so this row is narrower than
            // the two rows of four below.
            tile9Params.addRule(RelativeLayout.LEFT_OF, activity.gameImage10.getId());
            tile9Params.addRule(RelativeLayout.ABOVE, activity.gameImage6.getId());

            // 10th tile
            RelativeLayout.LayoutParams tile10Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            // Tile 10 is centred horizontally and rests on tile 7, so only its vertical position
            // depends on tile 7. Its side margins give tiles 9 and 11 their tileSpace gaps.
            tile10Params.setMargins(tileSpace, 0, tileSpace, 0);
            tile10Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile10Params.addRule(RelativeLayout.ABOVE, activity.gameImage7.getId());

            // 11th tile
            RelativeLayout.LayoutParams tile11Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            // Tile 11 takes its bottom edge from tile 8. Every middle-row tile has the same
            // tileSpace top margin, so all three top tiles end 180 px above centre with
            // screenWidth 1080. The board reads three, four, four from the top.
            tile11Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile11Params.addRule(RelativeLayout.RIGHT_OF, activity.gameImage10.getId());
            tile11Params.addRule(RelativeLayout.ABOVE, activity.gameImage8.getId());

            activity.tileAnchor.setLayoutParams(baseParams);
            activity.gameImage1.setLayoutParams(tile1Params);
            activity.gameImage2.setLayoutParams(tile2Params);
            activity.gameImage3.setLayoutParams(tile3Params);
            activity.gameImage4.setLayoutParams(tile4Params);
            activity.gameImage5.setLayoutParams(tile5Params);
            activity.gameImage6.setLayoutParams(tile6Params);
            activity.gameImage7.setLayoutParams(tile7Params);
            activity.gameImage8.setLayoutParams(tile8Params);
            activity.gameImage9.setLayoutParams(tile9Params);
            activity.gameImage10.setLayoutParams(tile10Params);
            activity.gameImage11.setLayoutParams(tile11Params);

            activity.gameRow.addView(activity.tileAnchor);
            activity.gameRow.addView(activity.gameImage1);
            activity.gameRow.addView(activity.gameImage2);
            activity.gameRow.addView(activity.gameImage3);
            activity.gameRow.addView(activity.gameImage4);
            activity.gameRow.addView(activity.gameImage5);
            activity.gameRow.addView(activity.gameImage6);
            activity.gameRow.addView(activity.gameImage7);
            activity.gameRow.addView(activity.gameImage8);
            activity.gameRow.addView(activity.gameImage9);
            activity.gameRow.addView(activity.gameImage10);
            activity.gameRow.addView(activity.gameImage11);
        } else if (boardTileNumber == 12) {

            // Twelve tiles fill three rows of four, the largest board layoutTiles builds, with the
            // same 0.20 tile size as the ten- and eleven-tile boards.
            int tileSize = (int) (0.20 * GameState.screenWidth);
            int tileSpace = tileSize / 6;

            // baseboard
            RelativeLayout.LayoutParams baseParams = new RelativeLayout.LayoutParams(0, 0);
            baseParams.setMargins(tileSpace / 2, -9 * tileSpace, tileSpace / 2, 0);
            baseParams.addRule(RelativeLayout.CENTER_IN_PARENT);


            // 1st tile
            RelativeLayout.LayoutParams tile1Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile1Params.setMargins(0, tileSpace, 0, 0);
            tile1Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile1Params.addRule(RelativeLayout.LEFT_OF, activity.gameImage2.getId());
            tile1Params.addRule(RelativeLayout.ABOVE, activity.tileAnchor.getId());
            // 2nd tile
            RelativeLayout.LayoutParams tile2Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile2Params.setMargins(tileSpace, tileSpace, 0, 0);
            tile2Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile2Params.addRule(RelativeLayout.LEFT_OF, activity.tileAnchor.getId());
            tile2Params.addRule(RelativeLayout.ABOVE, activity.tileAnchor.getId());


            // 3rd tile
            RelativeLayout.LayoutParams tile3Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile3Params.setMargins(0, tileSpace, tileSpace, 0);
            tile3Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile3Params.addRule(RelativeLayout.RIGHT_OF, activity.tileAnchor.getId());
            tile3Params.addRule(RelativeLayout.ABOVE, activity.tileAnchor.getId());

            // 4th tile
            RelativeLayout.LayoutParams tile4Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile4Params.setMargins(0, tileSpace, 0, 0);
            tile4Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile4Params.addRule(RelativeLayout.RIGHT_OF, activity.gameImage3.getId());
            tile4Params.addRule(RelativeLayout.ABOVE, activity.tileAnchor.getId());

            // 5th tile
            RelativeLayout.LayoutParams tile5Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile5Params.setMargins(0, tileSpace, 0, 0);
            tile5Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile5Params.addRule(RelativeLayout.LEFT_OF, activity.gameImage6.getId());
            tile5Params.addRule(RelativeLayout.ABOVE, activity.gameImage1.getId());

            // 6th tile
            RelativeLayout.LayoutParams tile6Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile6Params.setMargins(tileSpace, tileSpace, 0, 0);
            tile6Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile6Params.addRule(RelativeLayout.LEFT_OF, activity.tileAnchor.getId());
            tile6Params.addRule(RelativeLayout.ABOVE, activity.gameImage2.getId());

            // 7th tile
            RelativeLayout.LayoutParams tile7Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile7Params.setMargins(0, tileSpace, tileSpace, 0);
            tile7Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile7Params.addRule(RelativeLayout.RIGHT_OF, activity.tileAnchor.getId());
            tile7Params.addRule(RelativeLayout.ABOVE, activity.gameImage4.getId());

            // 8th tile
            RelativeLayout.LayoutParams tile8Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile8Params.setMargins(0, tileSpace, 0, 0);
            tile8Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile8Params.addRule(RelativeLayout.RIGHT_OF, activity.gameImage7.getId());
            tile8Params.addRule(RelativeLayout.ABOVE, activity.gameImage4.getId());

            // 9th tile
            RelativeLayout.LayoutParams tile9Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            tile9Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile9Params.addRule(RelativeLayout.LEFT_OF, activity.gameImage10.getId());
            // The top row drops the centred tile and repeats the four columns below. Tile 9 rests
            // on tile 5, tile 10 on tile 6, tile 11 on tile 7 and tile 12 on tile 8, each keeping
            // the column of the tile beneath it.
            tile9Params.addRule(RelativeLayout.ABOVE, activity.gameImage5.getId());

            // 10th tile
            RelativeLayout.LayoutParams tile10Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            // Tile 10 is LEFT_OF the anchor. Its left margin is the gap that tile 9 keeps through
            // LEFT_OF; no tile sits above it, so it needs no top margin.
            tile10Params.setMargins(tileSpace, 0, 0, 0);
            tile10Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile10Params.addRule(RelativeLayout.LEFT_OF, activity.tileAnchor.getId());
            tile10Params.addRule(RelativeLayout.ABOVE, activity.gameImage6.getId());

            // 11th tile
            RelativeLayout.LayoutParams tile11Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            // Tile 11 mirrors tile 10 on the anchor's right. Its right margin is the gap that tile
            // 12 keeps through RIGHT_OF.
            tile11Params.setMargins(0, 0, tileSpace, 0);
            tile11Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile11Params.addRule(RelativeLayout.RIGHT_OF, activity.tileAnchor.getId());
            tile11Params.addRule(RelativeLayout.ABOVE, activity.gameImage7.getId());

            // 12th tile
            RelativeLayout.LayoutParams tile12Params = new RelativeLayout.LayoutParams(tileSize, tileSize);
            // Tile 12 needs no margins of its own: its side gap comes from tile 11's right margin
            // and its row gap from tile 8's top margin. With screenWidth 1080 the grid spans 486
            // px on each side of centre, from 396 px above centre to 324 px below.
            tile12Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tile12Params.addRule(RelativeLayout.RIGHT_OF, activity.gameImage11.getId());
            tile12Params.addRule(RelativeLayout.ABOVE, activity.gameImage8.getId());

            activity.tileAnchor.setLayoutParams(baseParams);
            activity.gameImage1.setLayoutParams(tile1Params);
            activity.gameImage2.setLayoutParams(tile2Params);
            activity.gameImage3.setLayoutParams(tile3Params);
            activity.gameImage4.setLayoutParams(tile4Params);
            activity.gameImage5.setLayoutParams(tile5Params);
            activity.gameImage6.setLayoutParams(tile6Params);
            activity.gameImage7.setLayoutParams(tile7Params);
            activity.gameImage8.setLayoutParams(tile8Params);
            activity.gameImage9.setLayoutParams(tile9Params);
            activity.gameImage10.setLayoutParams(tile10Params);
            activity.gameImage11.setLayoutParams(tile11Params);
            activity.gameImage12.setLayoutParams(tile12Params);

            activity.gameRow.addView(activity.tileAnchor);
            activity.gameRow.addView(activity.gameImage1);
            activity.gameRow.addView(activity.gameImage2);
            activity.gameRow.addView(activity.gameImage3);
            activity.gameRow.addView(activity.gameImage4);
            activity.gameRow.addView(activity.gameImage5);
            activity.gameRow.addView(activity.gameImage6);
            activity.gameRow.addView(activity.gameImage7);
            activity.gameRow.addView(activity.gameImage8);
            activity.gameRow.addView(activity.gameImage9);
            activity.gameRow.addView(activity.gameImage10);
            activity.gameRow.addView(activity.gameImage11);
            activity.gameRow.addView(activity.gameImage12);
        }
    }


    /**
     * Runs one question in a fixed order: choose the numbers, lay out the tiles, load the four
     * answer images, load the item image into the tiles, play the item's sound, recolour gameRow,
     * then post enableCountingTapsRunnable. Each call advances countingItemIndex and
     * countingColorIndex by exactly one.
     */
    public void startRound() {

        // The countMark views are hidden at the start of every round; this method never shows
        // them again.
        activity.countMark1.setVisibility(View.INVISIBLE);
        activity.countMark2.setVisibility(View.INVISIBLE);
        activity.countMark3.setVisibility(View.INVISIBLE);
        activity.countMark4.setVisibility(View.INVISIBLE);

        {
            // The pool is the numbers 1 to 12, the same range layoutTiles handles, so whichever
            // value becomes the answer has a branch there.
            int[] n = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
            List<Integer> l = new ArrayList<>(n.length);
            for (int i : n) {
                l.add(i);
            }
            // Shuffling the list and taking its first four entries gives four different numbers in
            // random order, so no two answer buttons show the same value. For example, a shuffle
            // that starts [7, 2, 11, 4] makes the options 7, 2, 11 and 4.
            Collections.shuffle(l);

            int option1 = l.get(0);
            int option2 = l.get(1);
            int option3 = l.get(2);
            int option4 = l.get(3);

            // one of the four shown options is the correct tile count
            GameState.countingAnswer = random.nextInt(4);
            // The answer is read from the same list at the chosen position, so the tile count
            // always equals the number on the button at that position. Continuing the example,
            // nextInt(4) returning 2 gives 11 tiles, which matches option3 on buttonA3.
            int answerIndex = l.get(GameState.countingAnswer);
            // answerIndex is always between 1 and 12, so one layoutTiles branch always runs and
            // the board is rebuilt for this count.
            layoutTiles(answerIndex);

            // countingNumberIds is indexed by value minus 1, so entry k - 1 is what shows for
            // value k, and the array needs at least 12 entries; an option of 12 reads index 11.
            // Glide loads asynchronously, so the images can appear after this method returns.
            Glide.with(activity).load(GameState.countingNumberIds[option1 - 1]).into(activity.buttonA1);
            Glide.with(activity).load(GameState.countingNumberIds[option2 - 1]).into(activity.buttonA2);
            Glide.with(activity).load(GameState.countingNumberIds[option3 - 1]).into(activity.buttonA3);
            Glide.with(activity).load(GameState.countingNumberIds[option4 - 1]).into(activity.buttonA4);

            // countingItemIndex is read before it advances, so this round uses the current entry
            // and the next round the one after. It wraps to 0 after the last; with 10 entries it
            // goes 9, then 0. It must already be within range when this runs.
            int imageID = GameState.countingItemIds[GameState.countingItemIndex];
            // soundI keeps the index used for imageID before the increment below, so the sound
            // chosen later belongs to the same entry as the image on the tiles.
            int soundI = GameState.countingItemIndex;
            GameState.countingItemIndex++;
            GameState.countingItemIndex = GameState.countingItemIndex % GameState.countingItemIds.length;

            // The same image goes into all twelve tiles, including those that layoutTiles left out
            // of gameRow. Only the attached tiles are seen, and every tile gets a new image again
            // next round.
            Glide.with(activity).load(imageID).into(activity.gameImage1);
            Glide.with(activity).load(imageID).into(activity.gameImage2);
            Glide.with(activity).load(imageID).into(activity.gameImage3);
            Glide.with(activity).load(imageID).into(activity.gameImage4);
            Glide.with(activity).load(imageID).into(activity.gameImage5);
            Glide.with(activity).load(imageID).into(activity.gameImage6);
            Glide.with(activity).load(imageID).into(activity.gameImage7);
            Glide.with(activity).load(imageID).into(activity.gameImage8);
            Glide.with(activity).load(imageID).into(activity.gameImage9);
            Glide.with(activity).load(imageID).into(activity.gameImage10);
            Glide.with(activity).load(imageID).into(activity.gameImage11);
            Glide.with(activity).load(imageID).into(activity.gameImage12);

            // tileSound stays 0 when soundI is above 19, so with more than 20 entries in
            // countingItemIds, the later entries reach the play call with 0.
            int tileSound = 0;

            // Each branch pairs one countingItemIds position with the GameState value passed as
            // the first argument of effectSounds.play.
            if (soundI == 0) {
                tileSound = GameState.countApplesSoundId;
            } else if (soundI == 1) {
                tileSound = GameState.countPizzasSoundId;
            } else if (soundI == 2) {
                tileSound = GameState.countDucksSoundId;
            } else if (soundI == 3) {
                tileSound = GameState.countButterfliesSoundId;
            } else if (soundI == 4) {
                tileSound = GameState.countCakesSoundId;
            } else if (soundI == 5) {
                tileSound = GameState.countCandiesSoundId;
            } else if (soundI == 6) {
                tileSound = GameState.countDinosaursSoundId;
            } else if (soundI == 7) {
                tileSound = GameState.countDogsSoundId;
            } else if (soundI == 8) {
                tileSound = GameState.countBallsSoundId;
            } else if (soundI == 9) {
                tileSound = GameState.countIceCreamsSoundId;
            } else if (soundI == 10) {
                tileSound = GameState.countLeavesSoundId;
            } else if (soundI == 11) {
                tileSound = GameState.countPineconesSoundId;
            } else if (soundI == 12) {
                tileSound = GameState.countScootersSoundId;
            } else if (soundI == 13) {
                tileSound = GameState.countWatermelonsSoundId;
            } else if (soundI == 14) {
                tileSound = GameState.countBugsSoundId;
            } else if (soundI == 15) {
                tileSound = GameState.countBagelsSoundId;
            } else if (soundI == 16) {
                tileSound = GameState.countFishesSoundId;
            } else if (soundI == 17) {
                tileSound = GameState.countStrawberriesSoundId;
            } else if (soundI == 18) {
                tileSound = GameState.countBellPeppersSoundId;
            } else if (soundI == 19) {
                tileSound = GameState.countBallsSoundId;
            }

            // Only the first argument depends on the item; the other five are the same constants
            // in every round.
            GameState.effectSounds.play(tileSound, 1f, 1f, 0, 0, 1f);
            // countingColorIndex indexes colorResIds and advances after use with the same wrap as
            // countingItemIndex, so the background steps through the colours one per round. It must
            // be within 0 to colorResIds.length - 1 when this runs.
            activity.gameRow.setBackgroundColor(activity.getResources().getColor(GameState.colorResIds[GameState.countingColorIndex]));
            GameState.countingColorIndex++;
            GameState.countingColorIndex = GameState.countingColorIndex % GameState.colorResIds.length;

            // enableCountingTapsRunnable runs once on the activity's handler after
            // GameState.countingDelayMs milliseconds. Each round posts another, and nothing here
            // removes one posted earlier.
            activity.handler.postDelayed(activity.enableCountingTapsRunnable, GameState.countingDelayMs);


        }
    }
}
