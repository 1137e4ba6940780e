/*
 * Runs a memory pairs game on the activity's grid layout. startRound picks the grid size from the
 * level, rotates the theme and draws distinct pair images and sounds. buildBoard then creates the
 * tiles and their touch handlers, and assignPairs places each pair on two random cells. Play is
 * driven by flags and by delayed runnables on one Handler. A first pick flips one tile; a second
 * pick either schedules hideCards on a mismatch or counts a pair, and the last pair triggers
 * endGame, whose nextLevel returns home or starts another round. Level, theme, sizes and sound
 * pools live in GameState, which is shared with the activity.
 */
package com.valvomex.kidslearninggame;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.util.Random;

public class MemoryBoard {
    MainActivity activity;
    /**
     * Indexed [row][column]; startRound reallocates it and buildBoard fills it with new Tile
     * objects.
     */
    Tile[][] tiles;
    int tileCount;
    /**
     * currentTile is the last tile tapped; firstTile and secondTile hold the open pick so
     * hideCards can flip both back.
     */
    Tile currentTile, firstTile, secondTile;

    /**
     * firstPicked and secondPicked are used as 0/1 flags, and only firstPicked is read, to tell a
     * first pick from a second. pairsFound counts matches in the current round.
     */
    int firstPicked = 0, secondPicked = 0, pairsFound = 0;

    Random random = new Random();

    /**
     * Cleared on each accepted tap and set again only by the enableInput runnable, so one tap is
     * handled per flip.
     */
    boolean inputEnabled = true;

    Animation toMiddleAnim, fromMiddleAnim;

    Handler handler = new Handler();

    /**
     * Delays in milliseconds for Handler.postDelayed. A mismatch stays visible for wrongDelay, and
     * flipDelay is the pause after a flip before input returns.
     */
    long wrongDelay = 1500;
    long flipDelay = 500;

    /**
     * finishDelay separates the result dialog from nextLevel; revealDelay is the half-flip time
     * after which a tile's face changes.
     */
    long finishDelay = 3000;
    long revealDelay = 250;

    BitmapFactory.Options decodeOptions;

    /**
     * One board cell: a RelativeLayout holding the ImageView, plus the image and sound ids of its
     * pair. Only flipRunnable toggles faceUp.
     */
    public class Tile {
        RelativeLayout cell;
        ImageView image;
        boolean faceUp = false;
        int imageId;
        int soundId;
        /**
         * faceUp selects the pair image. Face down shows the current theme's back image,
         * tileBackId.
         */
        public void showFace() {
            if( faceUp ) {
                Glide.with(activity).load(imageId)
                        .into(image);
            } else {
                Glide.with(activity).load(GameState.tileBackId)
                        .into(image);
            }
            cell.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
            cell.clearAnimation();
            cell.setAnimation(fromMiddleAnim);
            cell.startAnimation(fromMiddleAnim);
        }
        /**
         * Starts the shrink animation and swaps the face revealDelay (250 ms) later, so faceUp
         * still holds its old value while the first half runs.
         */
        public void flip() {
            cell.clearAnimation();
            cell.setAnimation(toMiddleAnim);
            cell.startAnimation(toMiddleAnim);
            handler.postDelayed(flipRunnable, revealDelay);
        }

        final Runnable flipRunnable = new Runnable() {
            @Override
            public void run() {
                faceUp = !faceUp;
                showFace();
            }
        };
    }

    /**
     * Both animations are loaded once and shared by every tile; showFace and flip clear a cell's
     * animation before attaching one.
     */
    public MemoryBoard( MainActivity activity ) {
        this.activity = activity;

        toMiddleAnim = android.view.animation.AnimationUtils.loadAnimation(activity, R.anim.to_middle);
        fromMiddleAnim = android.view.animation.AnimationUtils.loadAnimation(activity, R.anim.from_middle);
    }

    /**
     * Lays out memoryRows rows by memoryColumns columns, so tiles must already be allocated with
     * those sizes, as startRound does. With boardSize 960 and 4 rows, each cell is 240 px, the
     * margin is 5, the cell 230 and the image 225.
     */
    public void buildBoard() {
        // Cells are square and sized from the row count alone. On a 3-column, 4-row board the
        // columns therefore span three quarters of boardSize.
        int cellWidth = GameState.boardSize / GameState.memoryRows;
        int offset = cellWidth / 48;

        activity.gridLayout.removeAllViews();
        activity.gridLayout.setColumnCount(GameState.memoryColumns);
        activity.gridLayout.setRowCount(GameState.memoryRows);

        for ( int i = 0; i < GameState.memoryRows; i++ ) {
            for ( int j = 0; j < GameState.memoryColumns; j++ ) {
                tiles[i][j] = new Tile();
                tiles[i][j].cell = new RelativeLayout(activity);
                tiles[i][j].image = new ImageView(activity);

                // Adding the cell to the GridLayout gives it GridLayout.LayoutParams, and adding
                // the image gives it RelativeLayout.LayoutParams. The casts below depend on these
                // two calls coming first.
                activity.gridLayout.addView(tiles[i][j].cell);
                tiles[i][j].cell.addView(tiles[i][j].image);

                GridLayout.LayoutParams params = (GridLayout.LayoutParams) tiles[i][j].cell.getLayoutParams();
                params.height = params.width = (cellWidth - offset*2);
                params.setMargins(offset, offset, offset, offset);
                tiles[i][j].cell.setLayoutParams(params);

                RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) tiles[i][j].image.getLayoutParams();
                imageParams.height = imageParams.width = ( cellWidth - offset*3 );
                imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                tiles[i][j].image.setLayoutParams(imageParams);

                Glide.with(activity).load(GameState.tileBackId)
                        .into(tiles[i][j].image);

                // Copies of the loop indexes for the listener, which looks the tile up again at
                // touch time.
                final int tileRow = i, tileColumn = j;

                tiles[i][j].image.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        // Only the finger-up event acts; any other action falls through to return
                        // true.
                        if( event.getAction() == MotionEvent.ACTION_UP ) {
                            Tile t = tiles[tileRow][tileColumn];
                            currentTile = t;

                            // A tap on a face-up tile, or on any tile while input is off, is
                            // ignored and the event is not consumed.
                            if( t.faceUp ) {
                                return false;
                            }
                            if( !inputEnabled ) {
                                return false;
                            }
                            // Input stays off until enableInput runs after a first pick or after
                            // hideCards, and after a match until the second tile's face is shown.
                            inputEnabled = false;
                            GameState.groupSounds.play(t.soundId, 1.0f, 1.0f, 0, 0, 1);

                            // First pick: flip the tile and accept another tap after flipDelay
                            // (500 ms).
                            if( firstPicked == 0 ) {
                                GameState.effectSounds.play(GameState.memoryFlipSoundId, 1.0f, 1.0f, 0, 0, 1);
                                firstPicked = 1;
                                firstTile = currentTile;
                                firstTile.flip();
                                handler.postDelayed(enableInput, flipDelay);
                            } else {
                                GameState.effectSounds.play(GameState.memoryFlipSoundId, 1.0f, 1.0f, 0, 0, 1);
                                secondPicked = 1;
                                secondTile = currentTile;
                                secondTile.flip();

                                // A mismatch leaves input off. hideCards flips both tiles back
                                // after wrongDelay and turns input back on flipDelay later, 2 s
                                // after the tap.
                                if( firstTile.imageId != secondTile.imageId ) {
                                    Log.i("wrong guess", "wrong guess");

                                    handler.postDelayed(hideCards, wrongDelay);
                                } else {
                                    // On a match both tiles stay face up. The found sound plays at
                                    // 500 ms, input returns at 250 ms, and the pick is reset at
                                    // once.
                                    handler.postDelayed(playFoundSound, revealDelay*2);

                                    Log.i("image found", "image found");


                                    handler.postDelayed(enableInput, revealDelay);
                                    firstPicked = secondPicked = 0;
                                    pairsFound++;
                                    // With 12 tiles the round ends on the sixth match, and endGame
                                    // runs flipDelay later.
                                    if( pairsFound >= tileCount/2 )
                                    {
                                        Log.i("game finished", "game finished");
                                        handler.postDelayed(endGame, flipDelay);
                                    }
                                }
                            }
                        }

                        // Returning true for ACTION_DOWN lets this view receive the rest of the
                        // gesture, including the ACTION_UP handled above.
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Flips both open tiles back and clears the pick; input returns flipDelay later.
     */
    final Runnable hideCards = new Runnable() {
        @Override
        public void run() {
            firstTile.flip();
            secondTile.flip();
            firstPicked = secondPicked = 0;
            handler.postDelayed(enableInput, flipDelay);
        }
    };
    final Runnable enableInput = new Runnable() {
        @Override
        public void run() {
            inputEnabled = true;
        }
    };
    /**
     * Plays the success sound and shows the result dialog, then schedules nextLevel to run
     * finishDelay (3 s) later.
     */
    final Runnable endGame = new Runnable() {
        @Override
        public void run() {
            GameState.effectSounds.play(GameState.memorySuccessSoundId, 1.0f, 1.0f, 0, 0, 1);

            activity.showResultDialog();
            handler.postDelayed(nextLevel, finishDelay);
        }
    };
    /**
     * Runs finishDelay (3 s) after the result dialog. At level lastMemoryLevel it returns home;
     * otherwise the next level starts.
     */
    final Runnable nextLevel = new Runnable() {
        @Override
        public void run() {
            activity.dismissMemoryDialog();
            if( GameState.memoryLevel == GameState.lastMemoryLevel ) {
                activity.showHome();
            } else {
                startRound();
            }
        }
    };
    final Runnable playFoundSound = new Runnable() {
        @Override
        public void run() {
            GameState.effectSounds.play(GameState.memoryCorrectSoundId, 1.0f, 1.0f, 0, 0, 1);
        }
    };

    /**
     * Places each pair k on two random free cells, with done marking the cells already taken. A
     * flat index a maps to row a/w and column a%w, so with 3 columns index 7 is row 2, column 1.
     * pairImageIds and pairSoundIds need at least tileCount/2 entries. The retry loops end because
     * 2*pairs never exceeds tileCount.
     */
    public void assignPairs() {
        int pairs = tileCount/2;
        int[] done = new int[tileCount];
        for ( int k = 0; k < pairs; k++ ) {

            int a,b;
            do {
                // Draws random flat indexes until it finds a cell not yet marked in done. Every
                // index below tileCount maps to a cell inside tiles.
                a = random.nextInt(tileCount);
            } while( done[a] != 0 );
            done[a] = 1;
            do {
                b = random.nextInt(tileCount);
            } while( done[b] != 0 );
            done[b] = 1;

            int w = GameState.memoryColumns;

            int row1 = a/w;
            int column1 = a%w;
            int row2 = b/w;
            int column2 = b%w;

            // Both cells of pair k share one image id, which the touch handler compares to detect
            // a match, and one sound id, which is played on tap.
            tiles[row1][column1].imageId = GameState.pairImageIds.get(k);
            tiles[row2][column2].imageId = GameState.pairImageIds.get(k);

            tiles[row1][column1].soundId = GameState.pairSoundIds.get(k);
            tiles[row2][column2].soundId = GameState.pairSoundIds.get(k);
        }
    }

    /**
     * The grid size must be set before tiles is allocated. The level is raised first, so a stored
     * level of 0 starts the game at level 1.
     */
    public void startRound() {
        pairsFound = 0;
        GameState.memoryLevel++;

        activity.updateLevelText();

        // Large decode options are the default; levels 1 to 8 switch to the small ones.
        decodeOptions = activity.largeDecodeOptions;

        // A level outside 1 to 16 matches no case and keeps the previous round's columns and rows.
        switch ( GameState.memoryLevel ) {
            case 1:
            case 2:
            case 3:
            case 4:
                // 4 images
                GameState.memoryColumns = 2;
                GameState.memoryRows = 2;
                decodeOptions = activity.smallDecodeOptions;
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                // 6 images
                GameState.memoryColumns = 2;
                GameState.memoryRows = 3;
                decodeOptions = activity.smallDecodeOptions;
                break;
            case 9:
            case 10:
            case 11:
            case 12:
                // 12 images
                GameState.memoryColumns = 3;
                GameState.memoryRows = 4;
                break;
            case 13:
            case 14:
            case 15:
            case 16:
                // 16 images
                GameState.memoryColumns = 4;
                GameState.memoryRows = 4;
                break;
        }

        // Level 9, for example, gives 3 by 4 = 12 tiles and therefore 6 pairs.
        tileCount = GameState.memoryColumns*GameState.memoryRows;
        tiles = new Tile[GameState.memoryRows][GameState.memoryColumns];

        // Advances the theme each round, cycling through letters (0), numbers (1) and shapes (2).
        // memoryImageIds, tileBackId, groupSounds and groupCards all switch together.
        GameState.memoryTheme = (GameState.memoryTheme+1)%3;
        if( GameState.memoryTheme == 0 ) {
            GameState.memoryImageIds = GameState.letterImageIds;
            GameState.tileBackId = R.drawable.memory_letters;
            GameState.groupSounds = GameState.letterSounds;
            GameState.groupCards = GameState.letterCards;
        } else if( GameState.memoryTheme == 1 ) {
            GameState.memoryImageIds = GameState.numberImageIds;
            GameState.tileBackId = R.drawable.memory_numbers;
            GameState.groupSounds = GameState.numberSounds;
            GameState.groupCards = GameState.numberCards;
        } else if( GameState.memoryTheme == 2 ) {
            GameState.memoryImageIds = GameState.shapeImageIds;
            GameState.tileBackId = R.drawable.memory_shapes;
            GameState.groupSounds = GameState.shapeSounds;
            GameState.groupCards = GameState.shapeCards;
        }

        // Emptied so that the previous round's pairs do not count toward this round's quota.
        GameState.pairImageIds.clear();
        GameState.pairSoundIds.clear();

        // Pick distinct images (and their sounds) until there is one per pair
        while( GameState.pairImageIds.size() < tileCount/2 ) {
            // x indexes memoryImageIds and groupCards together, so the two must line up.
            // pairImageIds and pairSoundIds stay aligned, with entry k holding pair k's image and
            // sound. memoryImageIds needs at least tileCount/2 distinct ids, or this loop never
            // ends.
            int x = random.nextInt(GameState.memoryImageIds.length);
            if( GameState.pairImageIds.contains(GameState.memoryImageIds[x]) ) {
                continue;
            } else {
                GameState.pairImageIds.add(GameState.memoryImageIds[x]);
            }

            int y = GameState.groupCards.get(x).soundId;
            GameState.pairSoundIds.add(y);
        }

        for ( int i = 0; i < GameState.pairImageIds.size(); i++ ) {
            Log.i("id", "" + GameState.pairImageIds.get(i));
        }

        // Called before buildBoard, which sizes cells from GameState.boardSize.
        activity.updateBoardSize();
        buildBoard();

        // Must follow buildBoard, since buildBoard creates the Tile objects filled here.
        assignPairs();
    }
}
