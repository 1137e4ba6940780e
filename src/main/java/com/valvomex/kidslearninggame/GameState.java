/*
 * Holds the app's shared state as static fields, with no instances: tables of drawable and color
 * resource ids, sound pools, fonts, display measurements, and mutable values that one screen
 * writes and another reads. Values persist for the life of the process and are seen by every
 * screen at once. Nothing here initialises itself beyond the literal tables, so any reader sees 0,
 * false or null until the owning screen assigns a value; pixelBuffer, for instance, stays null
 * until DrawView has been laid out.
 */
package com.valvomex.kidslearninggame;

import android.graphics.Typeface;
import android.media.SoundPool;
import android.util.DisplayMetrics;

import java.util.ArrayList;

public class GameState {

    /**
     * Seven color resource ids in a fixed order; index i always refers to the same color.
     */
    public static Integer[] colorResIds = {R.color.blue,R.color.orange,R.color.purple,
            R.color.yellow,R.color.pink,R.color.green,R.color.red};

    /**
     * These stay 0 until some screen sets them. In DrawView toolMode 0 means flood fill and any
     * other value means pen strokes. DrawView sets canvasWidth and canvasHeight, ColorAdapter
     * sizes its buttons from cellSize, and ImageAdapter sizes its images from screenWidth.
     */
    public static int countCandiesSoundId,greatSoundId,quizAnswer,countIceCreamsSoundId,
                      countDogsSoundId,countCakesSoundId,countLeavesSoundId,brushWidth,
                      greatJobSoundId,selectedColor,memoryCorrectSoundId,cellSize,
                      countWatermelonsSoundId,strokeWidth,memoryColumns,memoryRows,noSoundId,
                      countBellPeppersSoundId,summaryStep,eraserWidth,countDucksSoundId,
                      countBugsSoundId,penSize,bonusPage,patternSize,canvasWidth,patternCount,
                      canvasHeight,memoryCount,toolMode,whichOneIsSoundId,countStrawberriesSoundId,
                      comparePage,addCount,countScootersSoundId,memoryLevel,bonusCount,accuracy,
                      rewardChance,screenHeight,memoryScore,screenWidth,quizTheme,compareCount,
                      wellDoneSoundId,dpi,rectSize,symbolIndex,optionCount,countBallsSoundId,
                      scoreRight,matchPageIndex,matchPageCount,card4Index,stampCount,hintIndex,
                      countFishesSoundId;

    /**
     * Like the group above, these start at 0 until assigned.
     */
    public static int card1Index,card2Index,card3Index,boardSize,penWidth,menuGridHeight,
                      countPizzasSoundId,countingAnswer,noShortSoundId,menuSpacing,memoryTheme,
                      learnStreamId,pagerHeight,pagerWidth,countApplesSoundId,menuGridWidth,
                      countBagelsSoundId,countPineconesSoundId,memorySuccessSoundId,
                      memoryFlipSoundId,countButterfliesSoundId,countDinosaursSoundId,
                      countingColorIndex,countingItemIndex;

    /**
     * Default drawable id, used until replaced.
     */
    public static int tileBackId = R.drawable.buy;

    /**
     * Starts at 16 rather than 0, so code reading it before any assignment gets 16.
     */
    public static int lastMemoryLevel = 16;

    /**
     * Delays are in milliseconds: 1000 is one second and 500 is half a second.
     */
    public static int animDelayMs = 1000, shortDelayMs = 500, swatchCount = 20, countingDelayMs = 1000;

    /**
     * DrawView writes touchX and touchY on every touch event and reads them in onDraw to place the
     * cursor ring of radius brushRadius.
     */
    public static float touchX,touchY,brushRadius;

    /**
     * When hasCursor is true DrawView paints strokes in white and draws the cursor ring while a
     * stroke is in progress.
     */
    public static boolean quizTapsEnabled,hasCursor;

    public static boolean muted = false, countingTapsEnabled = false;

    /**
     * Parallel to categoryIds: both hold ten entries, the first six identical and the last four
     * replaced by lock variants, so index i names the same category in each.
     */
    public static Integer[] categoryLockIds = {R.drawable.item_numbers,R.drawable.item_alphabet,
            R.drawable.item_counting,R.drawable.item_memory,R.drawable.item_book,
            R.drawable.item_shapes,R.drawable.item_months_lock,R.drawable.item_days_lock,
            R.drawable.item_colors_lock,R.drawable.item_practice_lock};

    public static Integer[] categoryIds = {R.drawable.item_numbers,R.drawable.item_alphabet,
            R.drawable.item_counting,R.drawable.item_memory,R.drawable.item_book,
            R.drawable.item_shapes,R.drawable.item_months,R.drawable.item_days,
            R.drawable.item_colors,R.drawable.item_practice};

    /**
     * Twenty-six entries, one per letter from a to z in order.
     */
    public static Integer[] letterImageIds = {R.drawable.memory_letters_a,R.drawable.memory_letters_b,
            R.drawable.memory_letters_c,R.drawable.memory_letters_d,R.drawable.memory_letters_e,
            R.drawable.memory_letters_f,R.drawable.memory_letters_g,R.drawable.memory_letters_h,
            R.drawable.memory_letters_i,R.drawable.memory_letters_j,R.drawable.memory_letters_k,
            R.drawable.memory_letters_l,R.drawable.memory_letters_m,R.drawable.memory_letters_n,
            R.drawable.memory_letters_o,R.drawable.memory_letters_p,R.drawable.memory_letters_q,
            R.drawable.memory_letters_r,R.drawable.memory_letters_s,R.drawable.memory_letters_t,
            R.drawable.memory_letters_u,R.drawable.memory_letters_v,R.drawable.memory_letters_w,
            R.drawable.memory_letters_x,R.drawable.memory_letters_y,R.drawable.memory_letters_z};

    /**
     * Twelve entries, one through twelve in order.
     */
    public static Integer[] numberImageIds = {R.drawable.memory_numbers_one,R.drawable.memory_numbers_two,
            R.drawable.memory_numbers_three,R.drawable.memory_numbers_four,R.drawable.memory_numbers_five,
            R.drawable.memory_numbers_six,R.drawable.memory_numbers_seven,R.drawable.memory_numbers_eight,
            R.drawable.memory_numbers_nine,R.drawable.memory_numbers_ten,R.drawable.memory_numbers_eleven,
            R.drawable.memory_numbers_twelve};

    /**
     * Eight shape images.
     */
    public static Integer[] shapeImageIds = {R.drawable.memory_shapes_circle,R.drawable.memory_shapes_square,
            R.drawable.memory_shapes_triangle,R.drawable.memory_shapes_rectangle,R.drawable.memory_shapes_heart,
            R.drawable.memory_shapes_oval,R.drawable.memory_shapes_star,R.drawable.memory_shapes_diamond};

    /**
     * Twelve color images.
     */
    public static Integer[] colorImageIds = {R.drawable.memory_colors_blue,R.drawable.memory_colors_red,
            R.drawable.memory_colors_green,R.drawable.memory_colors_yellow,R.drawable.memory_colors_orange,
            R.drawable.memory_colors_pink,R.drawable.memory_colors_brown,R.drawable.memory_colors_purple,
            R.drawable.memory_colors_violet,R.drawable.memory_colors_beige,R.drawable.memory_colors_gray,
            R.drawable.memory_colors_black};

    /**
     * Null until assigned.
     */
    public static Integer[] memoryImageIds,quizImageIds;

    /**
     * Null until assigned.
     */
    public static ArrayList<Integer> pairImageIds,pairSoundIds;

    /**
     * Row-major with stride canvasWidth, as DrawView copies it, so pixel (x,y) sits at
     * y*canvasWidth+x; on a 100-wide canvas, (3,2) is index 203.
     */
    public static int[] pixelBuffer;

    public static Typeface regularFont,boldFont;

    public static String[] labels;

    /**
     * Null until assigned.
     */
    public static DisplayMetrics displayMetrics;

    public static SoundPool effectSounds,numberSounds,shapeSounds,
                            colorNameSounds,letterSounds,monthSounds,daySounds,
                            groupSounds;

    /**
     * Starts at 0.0 until assigned.
     */
    public static double scaleFactor;

    /**
     * Nineteen entries; ImageAdapter reports this length as its item count, so each id added here
     * adds one cell to its grid.
     */
    public static Integer[] bitmapIds = { R.drawable.bitmap1,R.drawable.bitmap2,
        R.drawable.bitmap3,R.drawable.bitmap4,R.drawable.bitmap5,R.drawable.bitmap6,
            R.drawable.bitmap7,R.drawable.bitmap8, R.drawable.bitmap9, R.drawable.bitmap10,
            R.drawable.bitmap11,R.drawable.bitmap12, R.drawable.bitmap13, R.drawable.bitmap14,
            R.drawable.bitmap15,R.drawable.bitmap16,R.drawable.bitmap17,R.drawable.bitmap18,R.drawable.bitmap19 };

    /**
     * Null until each list is built.
     */
    public static ArrayList<LearningCard> numberCards, letterCards, monthCards, dayCards, colorNameCards, shapeCards, groupCards;

    /**
     * Null until assigned.
     */
    public static ArrayList<CardBackground> colorItems;

    /**
     * Twenty entries in a fixed order.
     */
    public static Integer[] countingItemIds = {R.drawable.counting_apple,R.drawable.counting_pizza,
            R.drawable.counting_duck,R.drawable.counting_butterfly,R.drawable.counting_cake,
            R.drawable.counting_candy,R.drawable.counting_dinasour,R.drawable.counting_dog,
            R.drawable.counting_ball,R.drawable.counting_icecream,R.drawable.counting_leaf,
            R.drawable.counting_pinecone,R.drawable.counting_scooter,R.drawable.counting_watermelon,
            R.drawable.counting_bug,R.drawable.counting_bagel,R.drawable.counting_fish,
            R.drawable.counting_strawberry,R.drawable.counting_bellpepper,R.drawable.counting_colorball};

    /**
     * Twelve entries, one through twelve in order, so index n holds the image for n+1.
     */
    public static Integer[] countingNumberIds = {R.drawable.counting_one,R.drawable.counting_two,
            R.drawable.counting_three,R.drawable.counting_four,R.drawable.counting_five,
            R.drawable.counting_six,R.drawable.counting_seven,R.drawable.counting_eight,
            R.drawable.counting_nine,R.drawable.counting_ten,R.drawable.counting_eleven,
            R.drawable.counting_twelve};
}
