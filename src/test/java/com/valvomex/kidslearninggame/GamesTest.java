/*
 * Robolectric tests of the games reached from the home grid: the learn pages for numbers, letters
 * and shapes, counting, memory, the quiz, the parent check and the top bar's home and mute
 * buttons. Each test starts the app through AppHost, opens a tile by its position and reads state
 * from MainActivity's views and GameState's static fields. Played sounds are checked on the
 * shadowed SoundPools. Time passes only through AppHost.idle, so delays such as countingDelayMs
 * and animDelayMs are run out explicitly before the next step is checked.
 */
package com.valvomex.kidslearninggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    @Test
    public void learnPagesSpeakTheirWordsAndStepWithTheArrows() {
        MainActivity activity = AppHost.start();
        AppHost.openTile(activity, 0);

        // Tile 0 opens screen mode 2 with twelve number pages. The left arrow is hidden on the
        // first page, and that page's word plays once half a second has run.
        assertEquals(2, activity.screenMode);
        assertEquals("Numbers", activity.levelText.getText().toString());
        assertEquals(12, activity.pager.getAdapter().getCount());
        assertEquals(View.GONE, activity.leftArrow.getVisibility());
        AppHost.idle(500);
        assertTrue(shadowOf(GameState.numberSounds).wasResourcePlayed(R.raw.one));

        // Stepping right speaks page two's word and shows the left arrow; the play button then
        // replays the current page's word.
        AppHost.tap(activity.rightArrow);
        assertEquals(1, activity.pager.getCurrentItem());
        assertTrue(shadowOf(GameState.numberSounds).wasResourcePlayed(R.raw.two));
        assertEquals(View.VISIBLE, activity.leftArrow.getVisibility());

        shadowOf(GameState.numberSounds).clearPlayed();
        AppHost.tap(activity.playButton);
        assertTrue(shadowOf(GameState.numberSounds).wasResourcePlayed(R.raw.two));

        // On the last page, index 11, twelve is spoken and the right arrow hides; the left arrow
        // steps back to index 10.
        activity.pager.setCurrentItem(11);
        assertTrue(shadowOf(GameState.numberSounds).wasResourcePlayed(R.raw.twelve));
        assertEquals(View.GONE, activity.rightArrow.getVisibility());
        AppHost.tap(activity.leftArrow);
        assertEquals(10, activity.pager.getCurrentItem());
    }

    @Test
    public void aLetterPageSaysItsSampleWordFromItsLowerHalf() {
        MainActivity activity = AppHost.start();
        AppHost.openTile(activity, 1);
        assertEquals("Alphabet", activity.levelText.getText().toString());
        AppHost.idle(500);
        assertTrue(shadowOf(GameState.letterSounds).wasResourcePlayed(R.raw.a));

        // instantiateItem returns page 0's view; tapping its third child, the lower half, plays
        // the sample word, apple for a.
        ViewGroup page = (ViewGroup) activity.pagerAdapter.instantiateItem(activity.pager, 0);
        AppHost.tap(page.getChildAt(2));
        assertTrue(shadowOf(GameState.letterSounds).wasResourcePlayed(R.raw.apple));

        // A card built directly for letter b loads soundId and detailSoundId into letterSounds,
        // and playing both records b and butterfly.
        LearningCard built = new LearningCard(new String(activity.getString(R.string.b)), 0, 0, R.color.red, 2, activity);
        GameState.letterSounds.play(built.soundId, 1, 1, 0, 0, 1);
        GameState.letterSounds.play(built.detailSoundId, 1, 1, 0, 0, 1);
        assertTrue(shadowOf(GameState.letterSounds).wasResourcePlayed(R.raw.b));
        assertTrue(shadowOf(GameState.letterSounds).wasResourcePlayed(R.raw.butterfly));
    }

    @Test
    public void shapesSpeakOnTheirOwnPoolAndNothingSpeaksWhileMuted() {
        MainActivity activity = AppHost.start();
        AppHost.openTile(activity, 5);
        assertEquals("Shapes", activity.levelText.getText().toString());
        AppHost.idle(500);
        assertTrue(shadowOf(GameState.shapeSounds).wasResourcePlayed(R.raw.circle));

        // After the mute tap, neither the play button nor a page change plays a shape's word.
        AppHost.tap(activity.volumeButton);
        shadowOf(GameState.shapeSounds).clearPlayed();
        AppHost.tap(activity.playButton);
        activity.pager.setCurrentItem(1);
        assertFalse(shadowOf(GameState.shapeSounds).wasResourcePlayed(R.raw.circle));
        assertFalse(shadowOf(GameState.shapeSounds).wasResourcePlayed(R.raw.square));
    }

    @Test
    public void countingMarksRightAndWrongAnswersOnceTheGateOpens() {
        MainActivity activity = AppHost.start();
        AppHost.openTile(activity, 2);
        assertEquals(5, activity.screenMode);
        assertEquals("Counting", activity.levelText.getText().toString());

        // The four answer buttons show four different numbers. GameState.countingAnswer indexes
        // the right button, and the count is the position of that button's image in
        // countingNumberIds plus one.
        ImageView[] buttons = {activity.buttonA1, activity.buttonA2, activity.buttonA3, activity.buttonA4};
        ImageView[] marks = {activity.countMark1, activity.countMark2, activity.countMark3, activity.countMark4};
        HashSet<Integer> shown = new HashSet<>();
        for (ImageView button : buttons) {
            shown.add(AppHost.shownImage(button));
        }
        assertEquals(4, shown.size());
        int right = GameState.countingAnswer;
        int count = Arrays.asList(GameState.countingNumberIds).indexOf(AppHost.shownImage(buttons[right])) + 1;
        // The row holds one view per picture plus one more unless the count is 1; a count of 3
        // gives 4 children, and a count of 1 gives 1.
        int pictures = activity.gameRow.getChildCount() - (count == 1 ? 0 : 1);
        assertEquals(count, pictures);

        // A tap before countingDelayMs has run shows no mark, so answers wait for the gate to
        // open.
        AppHost.tap(buttons[right]);
        assertEquals(View.INVISIBLE, marks[right].getVisibility());

        AppHost.idle(GameState.countingDelayMs);
        int wrong = (right + 1) % 4;
        // After the gate, a wrong tap shows no_counting and the right tap shows yes_counting.
        // After another countingDelayMs the mark hides and the row's background colour changes.
        AppHost.tap(buttons[wrong]);
        assertEquals(View.VISIBLE, marks[wrong].getVisibility());
        assertEquals(R.drawable.no_counting, AppHost.shownImage(marks[wrong]));
        AppHost.tap(buttons[right]);
        assertEquals(View.VISIBLE, marks[right].getVisibility());
        assertEquals(R.drawable.yes_counting, AppHost.shownImage(marks[right]));

        int background = ((ColorDrawable) activity.gameRow.getBackground()).getColor();
        AppHost.idle(GameState.countingDelayMs);
        assertEquals(View.INVISIBLE, marks[right].getVisibility());
        assertNotEquals(background, ((ColorDrawable) activity.gameRow.getBackground()).getColor());
    }

    @Test
    public void eachCountingPicturePlaysItsOwnClip() {
        // One expected clip per counting picture index; index 19 expects the balls clip, as index
        // 8 does.
        int[] clips = {R.raw._count_apples, R.raw._count_pizzas, R.raw._count_ducks, R.raw._count_butterflies,
                R.raw._count_cakes, R.raw._count_candies, R.raw._count_dinosaurs, R.raw._count_dogs,
                R.raw._count_balls, R.raw._count_icecreams, R.raw._count_leaves, R.raw._count_pinecones,
                R.raw._count_scooters, R.raw._count_watermelons, R.raw._count_bugs, R.raw._count_bagels,
                R.raw._count_fishes, R.raw._count_strawberries, R.raw._count_bellpeppers, R.raw._count_balls};
        MainActivity activity = AppHost.start();
        for (int picture = 0; picture < clips.length; picture++) {
            // Setting countingItemIndex before each opening chooses the picture, so the first
            // image must be countingItemIds[picture] and its clip must play on effectSounds.
            GameState.countingItemIndex = picture;
            shadowOf(GameState.effectSounds).clearPlayed();
            AppHost.openTile(activity, 2);
            assertEquals(GameState.countingItemIds[picture].intValue(), AppHost.shownImage(activity.gameImage1));
            assertTrue("picture " + picture, shadowOf(GameState.effectSounds).wasResourcePlayed(clips[picture]));
        }
    }

    /** The board of the memory game on screen, as its tiles' touch listener holds it. */
    private static MemoryBoard board(MainActivity activity) {
        // Each child of gridLayout wraps one tile. The touch listener is an inner-class object of
        // MemoryBoard, and its this$0 field holds the enclosing board, read by reflection.
        View tile = ((ViewGroup) activity.gridLayout.getChildAt(0)).getChildAt(0);
        return ReflectionHelpers.getField(shadowOf(tile).getOnTouchListener(), "this$0");
    }

    /**
     * For each tile not yet done, finds every other tile with the same imageId and taps the two,
     * running half a second after each tap. Both are then marked done, so the partner is not
     * tapped again as a first tile.
     */
    private static void solve(MemoryBoard board) {
        HashSet<MemoryBoard.Tile> done = new HashSet<>();
        for (MemoryBoard.Tile[] row : board.tiles) {
            for (MemoryBoard.Tile tile : row) {
                if (done.contains(tile)) {
                    continue;
                }
                for (MemoryBoard.Tile[] row2 : board.tiles) {
                    for (MemoryBoard.Tile other : row2) {
                        if (other != tile && other.imageId == tile.imageId) {
                            AppHost.tap(tile.image);
                            AppHost.idle(500);
                            AppHost.tap(other.image);
                            AppHost.idle(500);
                            done.add(tile);
                            done.add(other);
                        }
                    }
                }
            }
        }
    }

    @Test
    public void memoryKeepsPairsTurnsBackMismatchesAndGrowsLevelByLevel() {
        MainActivity activity = AppHost.start();
        AppHost.openTile(activity, 3);
        // Tile 3 opens memory, screen mode 4, at level 1 with four tiles.
        assertEquals(4, activity.screenMode);
        assertEquals("Level 1", activity.levelText.getText().toString());
        assertEquals(4, activity.gridLayout.getChildCount());

        MemoryBoard board = board(activity);
        MemoryBoard.Tile first = board.tiles[0][0];
        // The mismatch is [0][1] unless it shares the first tile's image, then [1][0]; this relies
        // on each image lying on just two of the four tiles.
        MemoryBoard.Tile mismatch = first.imageId != board.tiles[0][1].imageId ? board.tiles[0][1] : board.tiles[1][0];
        AppHost.tap(first.image);
        AppHost.idle(500);
        assertTrue(first.faceUp);
        AppHost.tap(mismatch.image);
        AppHost.idle(500);
        assertTrue(mismatch.faceUp);
        // A mismatched pair stays face up until 1.5 s more has run, then both turn down.
        AppHost.idle(1500);
        assertFalse(first.faceUp);
        assertFalse(mismatch.faceUp);

        // The partner is whichever of [0][1] and [1][0] shares the first tile's image, or else
        // [1][1].
        MemoryBoard.Tile match = board.tiles[1][1];
        for (MemoryBoard.Tile tile : new MemoryBoard.Tile[]{board.tiles[0][1], board.tiles[1][0]}) {
            if (tile.imageId == first.imageId) {
                match = tile;
            }
        }
        AppHost.tap(first.image);
        AppHost.idle(500);
        AppHost.tap(match.image);
        long now = SystemClock.uptimeMillis();
        // An extra release on the matched tile leaves it face up, and firstPicked reads 0
        // afterwards.
        match.image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        AppHost.idle(500);
        assertTrue(match.faceUp);
        assertEquals(0, board.firstPicked);

        // Clearing level 1 shows the dialog with memory_excellent; it closes after 3 s and the
        // level text moves to Level 2.
        solve(board);
        assertTrue(activity.memoryDialog.isShowing());
        assertEquals(R.drawable.memory_excellent, AppHost.shownImage(activity.memoryImage));
        AppHost.idle(3000);
        assertFalse(activity.memoryDialog.isShowing());
        assertEquals("Level 2", activity.levelText.getText().toString());

        // With memoryLevel set to 4, clearing the board leads to Level 5 with memory_incredible.
        // That level has six tiles in a grid whose width is two thirds of its height.
        GameState.memoryLevel = 4;
        solve(board(activity));
        assertEquals(R.drawable.memory_incredible, AppHost.shownImage(activity.memoryImage));
        AppHost.idle(3000);
        assertEquals("Level 5", activity.levelText.getText().toString());
        assertEquals(6, activity.gridLayout.getChildCount());
        RelativeLayout.LayoutParams size = (RelativeLayout.LayoutParams) activity.gridLayout.getLayoutParams();
        assertEquals(2 * size.height / 3, size.width);

        // Clearing a board from memoryLevel 16 returns home to screen mode 1.
        GameState.memoryLevel = 16;
        solve(board(activity));
        AppHost.idle(3000);
        assertEquals(1, activity.screenMode);
    }

    /** Whether the view, as laid out, lies wholly within the display. */
    private static boolean onScreen(View view) {
        // getLocationOnScreen gives the top-left corner. The view fits if it is shown, has a
        // width, and both its top-left and bottom-right corners lie within the display metrics.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        DisplayMetrics display = view.getResources().getDisplayMetrics();
        return view.isShown() && view.getWidth() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= display.widthPixels && at[1] + view.getHeight() <= display.heightPixels;
    }

    @Test
    public void theThreeByFourMemoryBoardAndTheParentCheckFitTheScreen() {
        MainActivity activity = AppHost.start();
        AppHost.openTile(activity, 3);
        // Clearing from memoryLevel 8 reaches Level 9, a board of twelve tiles, each of which must
        // lie wholly on screen.
        GameState.memoryLevel = 8;
        solve(board(activity));
        AppHost.idle(3000);
        assertEquals("Level 9", activity.levelText.getText().toString());
        assertEquals(12, activity.gridLayout.getChildCount());
        for (MemoryBoard.Tile[] row : board(activity).tiles) {
            for (MemoryBoard.Tile tile : row) {
                assertTrue(onScreen(tile.image));
            }
        }

        // Back then leaves memory, and tile 6 opens the parent check dialog, whose window and four
        // option texts must also fit.
        activity.onBackPressed();
        AppHost.openTile(activity, 6);
        View[] check = {activity.parentControlDialog.getWindow().getDecorView(),
                activity.option1Text, activity.option2Text, activity.option3Text, activity.option4Text};
        for (View part : check) {
            assertTrue(onScreen(part));
        }
    }

    @Test
    public void quizWaitsForTheWordThenMarksTheCardsAndCyclesThemes() {
        // The GAME preference BUY is set to 1 before the app starts, and tile 9 then opens screen
        // mode 3.
        RuntimeEnvironment.getApplication().getSharedPreferences("GAME", 0).edit().putInt("BUY", 1).commit();
        MainActivity activity = AppHost.start();
        AppHost.openTile(activity, 9);
        assertEquals(3, activity.screenMode);

        ImageView[] cards = {activity.card1, activity.card2, activity.card3, activity.card4};
        ImageView[] answers = {activity.answer1, activity.answer2, activity.answer3, activity.answer4};
        int[] shown = {GameState.card1Index, GameState.card2Index, GameState.card3Index, GameState.card4Index};
        HashSet<Integer> images = new HashSet<>();
        // The four cards show distinct letter images and the _whichoneis prompt plays. The right
        // card is the one whose index equals quizAnswer.
        for (ImageView card : cards) {
            images.add(AppHost.shownImage(card));
            assertTrue(Arrays.asList(GameState.letterImageIds).contains(AppHost.shownImage(card)));
        }
        assertEquals(4, images.size());
        assertTrue(shadowOf(GameState.effectSounds).wasResourcePlayed(R.raw._whichoneis));
        int right = 0;
        while (shown[right] != GameState.quizAnswer) {
            right++;
        }
        // A tap before the word has been spoken leaves the answer mark hidden.
        AppHost.tap(cards[right]);
        assertEquals(View.INVISIBLE, answers[right].getVisibility());

        // After animDelayMs the answer's word plays, found as a raw resource by its lower-case
        // name; Apple, for example, gives R.raw.apple.
        AppHost.idle(GameState.animDelayMs);
        String word = GameState.letterCards.get(GameState.quizAnswer).word;
        int sound = activity.getResources().getIdentifier(word.toLowerCase(), "raw", activity.getPackageName());
        assertTrue(shadowOf(GameState.letterSounds).wasResourcePlayed(sound));
        AppHost.idle(GameState.shortDelayMs);

        // Once shortDelayMs has also run, a wrong card shows no and the right card shows yes.
        int wrong = (right + 1) % 4;
        AppHost.tap(cards[wrong]);
        assertEquals(R.drawable.no, AppHost.shownImage(answers[wrong]));
        AppHost.tap(cards[right]);
        assertEquals(View.VISIBLE, answers[right].getVisibility());
        assertEquals(R.drawable.yes, AppHost.shownImage(answers[right]));

        // After another animDelayMs the mark hides and the cards switch to number images. After
        // one more, the level text shows the new answer's number word, so the theme cycles from
        // letters to numbers.
        AppHost.idle(GameState.animDelayMs);
        assertEquals(View.INVISIBLE, answers[right].getVisibility());
        assertTrue(Arrays.asList(GameState.numberImageIds).contains(AppHost.shownImage(activity.card1)));
        AppHost.idle(GameState.animDelayMs);
        assertEquals(GameState.numberCards.get(GameState.quizAnswer).word, activity.levelText.getText().toString());
    }

    @Test
    public void topBarGoesHomeAndMuteIsStoredAndResumesTheScreensMusic() {
        MainActivity activity = AppHost.start();
        // Background music keeps playing across a pause and resume of the activity.
        assertTrue(activity.backgroundMusic.isPlaying());
        AppHost.controller.pause().resume();
        assertTrue(activity.backgroundMusic.isPlaying());

        AppHost.openTile(activity, 3);
        assertTrue(activity.ambientMusic.isPlaying());
        // Muting stops the memory screen's ambient music and stores mute flag 1; unmuting restarts
        // it, and the third tap mutes again.
        AppHost.tap(activity.volumeButton);
        assertFalse(activity.ambientMusic.isPlaying());
        assertEquals(1, activity.getMuteFlag());
        AppHost.tap(activity.volumeButton);
        assertTrue(activity.ambientMusic.isPlaying());
        AppHost.tap(activity.volumeButton);

        // Home while muted returns to screen mode 1 with the background music off. Unmuting starts
        // it, and the last tap leaves the app muted for the fresh start.
        AppHost.tap(activity.homeButton);
        AppHost.idle(0);
        assertEquals(1, activity.screenMode);
        assertFalse(activity.backgroundMusic.isPlaying());
        AppHost.tap(activity.volumeButton);
        assertTrue(activity.backgroundMusic.isPlaying());
        AppHost.tap(activity.volumeButton);

        // A second start reads the stored mute, so GameState.muted is true and the background
        // music stays off.
        MainActivity next = AppHost.start();
        assertTrue(GameState.muted);
        assertFalse(next.backgroundMusic.isPlaying());
    }
}
