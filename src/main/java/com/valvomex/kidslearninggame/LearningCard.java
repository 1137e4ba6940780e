package com.valvomex.kidslearninggame;

import android.content.Context;
import android.media.SoundPool;

import java.util.ArrayList;

/**
 * One tile of a learning category. The category number, 1 to 6, picks both the SoundPool that
 * holds this card's sounds and the GameState list the card joins. The two mappings live in the
 * constructor and in addToCategory and must stay in step.
 */
public class LearningCard {
    /**
     * The displayed text. It also picks which raw sound resources get loaded for the card.
     */
    public String word;
    int positionX;
    int positionY;
    /**
     * Holds a resolved color value, not the resource id passed to the constructor.
     */
    int color;
    int category;
    /**
     * Set only for category 2, where each letter also has a sample word. In every other category
     * it keeps the int default of 0.
     */
    int wordSoundId;
    /**
     * Despite the name, this holds the spoken sound for every category: numbers, letters, months,
     * weekdays, colors and shapes. A SoundPool sound id is only meaningful in the pool that
     * returned it. Play it through the same GameState pool that the constructor's category branch
     * used.
     */
    int letterSoundId;

    // Loads the spoken sound(s) for the word into the sound pool of its category.
    public LearningCard(String text, int pX, int pY, int c, int cat, Context context) {
        word = text;
        positionX = pX;
        positionY = pY;
        // getColor resolves the resource id to a color value here. An id that is not a color
        // resource throws Resources.NotFoundException while the card is being built.
        color = context.getResources().getColor(c);
        category = cat;

        // Each category loads into its own GameState pool: 1 into clickSound, 2 into winSound, 3
        // into loseSound, 4 into bellSound, 5 into popSound and 6 into dingSound. Any other
        // category number loads nothing and leaves both sound ids at 0.
        if (category == 1) {
            // At most one branch runs per card. A word that matches none of the listed strings
            // loads no sound, and letterSoundId stays 0. The same holds for every chain below.
            if (word.equals(context.getResources().getString(R.string.one)))
                letterSoundId = GameState.clickSound.load(context, R.raw.one, 1);
            else if (word.equals(context.getResources().getString(R.string.two)))
                letterSoundId = GameState.clickSound.load(context, R.raw.two, 1);
            else if (word.equals(context.getResources().getString(R.string.three)))
                letterSoundId = GameState.clickSound.load(context, R.raw.three, 1);
            else if (word.equals(context.getResources().getString(R.string.four)))
                letterSoundId = GameState.clickSound.load(context, R.raw.four, 1);
            else if (word.equals(context.getResources().getString(R.string.five)))
                letterSoundId = GameState.clickSound.load(context, R.raw.five, 1);
            else if (word.equals(context.getResources().getString(R.string.six)))
                letterSoundId = GameState.clickSound.load(context, R.raw.six, 1);
            else if (word.equals(context.getResources().getString(R.string.seven)))
                letterSoundId = GameState.clickSound.load(context, R.raw.seven, 1);
            else if (word.equals(context.getResources().getString(R.string.eight)))
                letterSoundId = GameState.clickSound.load(context, R.raw.eight, 1);
            else if (word.equals(context.getResources().getString(R.string.nine)))
                letterSoundId = GameState.clickSound.load(context, R.raw.nine, 1);
            else if (word.equals(context.getResources().getString(R.string.ten)))
                letterSoundId = GameState.clickSound.load(context, R.raw.ten, 1);
            else if (word.equals(context.getResources().getString(R.string.eleven)))
                letterSoundId = GameState.clickSound.load(context, R.raw.eleven, 1);
            else if (word.equals(context.getResources().getString(R.string.twelve)))
                letterSoundId = GameState.clickSound.load(context, R.raw.twelve, 1);
        }
        else if (category == 2) {
            // Letters are the only category with two sounds per card, the letter name and a sample
            // word. Both go into the same winSound pool.
            if (word.equals(context.getResources().getString(R.string.a))) {
                // SoundPool.load returns the sound id at once, while the audio is decoded in the
                // background. Playing the id before loading completes may produce no sound. Every
                // load call in this constructor depends on the target pool already existing in
                // GameState when the card is built.
                letterSoundId = GameState.winSound.load(context, R.raw.a, 1);
                wordSoundId = GameState.winSound.load(context, R.raw.apple, 1);
            } else if (word.equals(context.getResources().getString(R.string.b))) {
                letterSoundId = GameState.winSound.load(context, R.raw.b, 1);
                wordSoundId = GameState.winSound.load(context, R.raw.butterfly, 1);
            } else if (word.equals(context.getResources().getString(R.string.c))) {
                letterSoundId = GameState.winSound.load(context, R.raw.c, 1);
                wordSoundId = GameState.winSound.load(context, R.raw.cat, 1);
            } else if (word.equals(context.getResources().getString(R.string.d))) {
                letterSoundId = GameState.winSound.load(context, R.raw.d, 1);
                wordSoundId = GameState.winSound.load(context, R.raw.daisy, 1);
            } else if (word.equals(context.getResources().getString(R.string.e))) {
                letterSoundId = GameState.winSound.load(context, R.raw.e, 1);
                wordSoundId = GameState.winSound.load(context, R.raw.elephant, 1);
            } else if (word.equals(context.getResources().getString(R.string.f))) {
                letterSoundId = GameState.winSound.load(context, R.raw.f, 1);
                wordSoundId = GameState.winSound.load(context, R.raw.fig, 1);
            } else if (word.equals(context.getResources().getString(R.string.g))) {
                letterSoundId = GameState.winSound.load(context, R.raw.g, 1);
                wordSoundId = GameState.winSound.load(context, R.raw.guitar, 1);
            } else if (word.equals(context.getResources().getString(R.string.h))) {
                letterSoundId = GameState.winSound.load(context, R.raw.h, 1);
                wordSoundId = GameState.winSound.load(context, R.raw.helicopter, 1);
            } else if (word.equals(context.getResources().getString(R.string.i))) {
                letterSoundId = GameState.winSound.load(context, R.raw.i, 1);
                wordSoundId = GameState.winSound.load(context, R.raw.ice_cream, 1);
            } else if (word.equals(context.getResources().getString(R.string.j))) {
                letterSoundId = GameState.winSound.load(context, R.raw.j, 1);
                wordSoundId = GameState.winSound.load(context, R.raw.jelly, 1);
            } else if (word.equals(context.getResources().getString(R.string.k))) {
                letterSoundId = GameState.winSound.load(context, R.raw.k, 1);
                wordSoundId = GameState.winSound.load(context, R.raw.kite, 1);
            } else if (word.equals(context.getResources().getString(R.string.l))) {
                letterSoundId = GameState.winSound.load(context, R.raw.l, 1);
                wordSoundId = GameState.winSound.load(context, R.raw.leaf, 1);
            } else if (word.equals(context.getResources().getString(R.string.m))) {
                letterSoundId = GameState.winSound.load(context, R.raw.m, 1);
                wordSoundId = GameState.winSound.load(context, R.raw.monkey, 1);
            } else if (word.equals(context.getResources().getString(R.string.n))) {
                letterSoundId = GameState.winSound.load(context, R.raw.n, 1);
                wordSoundId = GameState.winSound.load(context, R.raw.nest, 1);
            } else if (word.equals(context.getResources().getString(R.string.o))) {
                letterSoundId = GameState.winSound.load(context, R.raw.o, 1);
                wordSoundId = GameState.winSound.load(context, R.raw.owl, 1);
            } else if (word.equals(context.getResources().getString(R.string.p))) {
                letterSoundId = GameState.winSound.load(context, R.raw.p, 1);
                wordSoundId = GameState.winSound.load(context, R.raw.pineapple, 1);
            } else if (word.equals(context.getResources().getString(R.string.q))) {
                letterSoundId = GameState.winSound.load(context, R.raw.q, 1);
                wordSoundId = GameState.winSound.load(context, R.raw.quince, 1);
            } else if (word.equals(context.getResources().getString(R.string.r))) {
                letterSoundId = GameState.winSound.load(context, R.raw.r, 1);
                wordSoundId = GameState.winSound.load(context, R.raw.rabbit, 1);
            } else if (word.equals(context.getResources().getString(R.string.s))) {
                letterSoundId = GameState.winSound.load(context, R.raw.s, 1);
                wordSoundId = GameState.winSound.load(context, R.raw.sofa, 1);
            } else if (word.equals(context.getResources().getString(R.string.t))) {
                letterSoundId = GameState.winSound.load(context, R.raw.t, 1);
                wordSoundId = GameState.winSound.load(context, R.raw.tractor, 1);
            } else if (word.equals(context.getResources().getString(R.string.u))) {
                letterSoundId = GameState.winSound.load(context, R.raw.u, 1);
                wordSoundId = GameState.winSound.load(context, R.raw.umbrella, 1);
            } else if (word.equals(context.getResources().getString(R.string.v))) {
                letterSoundId = GameState.winSound.load(context, R.raw.v, 1);
                wordSoundId = GameState.winSound.load(context, R.raw.vegetables, 1);
            } else if (word.equals(context.getResources().getString(R.string.w))) {
                letterSoundId = GameState.winSound.load(context, R.raw.w, 1);
                wordSoundId = GameState.winSound.load(context, R.raw.water, 1);
            } else if (word.equals(context.getResources().getString(R.string.x))) {
                letterSoundId = GameState.winSound.load(context, R.raw.x, 1);
                wordSoundId = GameState.winSound.load(context, R.raw.xylophone, 1);
            } else if (word.equals(context.getResources().getString(R.string.y))) {
                letterSoundId = GameState.winSound.load(context, R.raw.y, 1);
                wordSoundId = GameState.winSound.load(context, R.raw.yacht, 1);
            } else if (word.equals(context.getResources().getString(R.string.z))) {
                letterSoundId = GameState.winSound.load(context, R.raw.z, 1);
                wordSoundId = GameState.winSound.load(context, R.raw.zebra, 1);
            }
        }
        else if (category == 3) {
            // Months use loseSound. Only letterSoundId is filled; wordSoundId stays 0.
            if (word.equals(context.getResources().getString(R.string.january)))
                letterSoundId = GameState.loseSound.load(context, R.raw.january, 1);
            else if (word.equals(context.getResources().getString(R.string.february)))
                letterSoundId = GameState.loseSound.load(context, R.raw.february, 1);
            else if (word.equals(context.getResources().getString(R.string.march)))
                letterSoundId = GameState.loseSound.load(context, R.raw.march, 1);
            else if (word.equals(context.getResources().getString(R.string.april)))
                letterSoundId = GameState.loseSound.load(context, R.raw.april, 1);
            else if (word.equals(context.getResources().getString(R.string.may)))
                letterSoundId = GameState.loseSound.load(context, R.raw.may, 1);
            else if (word.equals(context.getResources().getString(R.string.june)))
                letterSoundId = GameState.loseSound.load(context, R.raw.june, 1);
            else if (word.equals(context.getResources().getString(R.string.july)))
                letterSoundId = GameState.loseSound.load(context, R.raw.july, 1);
            else if (word.equals(context.getResources().getString(R.string.august)))
                letterSoundId = GameState.loseSound.load(context, R.raw.august, 1);
            else if (word.equals(context.getResources().getString(R.string.september)))
                letterSoundId = GameState.loseSound.load(context, R.raw.september, 1);
            else if (word.equals(context.getResources().getString(R.string.october)))
                letterSoundId = GameState.loseSound.load(context, R.raw.october, 1);
            else if (word.equals(context.getResources().getString(R.string.november)))
                letterSoundId = GameState.loseSound.load(context, R.raw.november, 1);
            else if (word.equals(context.getResources().getString(R.string.december)))
                letterSoundId = GameState.loseSound.load(context, R.raw.december, 1);
        }
        else if (category == 4) {
            // Weekdays use bellSound. Only letterSoundId is filled.
            if (word.equals(context.getResources().getString(R.string.monday)))
                letterSoundId = GameState.bellSound.load(context, R.raw.monday, 1);
            else if (word.equals(context.getResources().getString(R.string.tuesday)))
                letterSoundId = GameState.bellSound.load(context, R.raw.tuesday, 1);
            else if (word.equals(context.getResources().getString(R.string.wednesday)))
                letterSoundId = GameState.bellSound.load(context, R.raw.wednesday, 1);
            else if (word.equals(context.getResources().getString(R.string.thursday)))
                letterSoundId = GameState.bellSound.load(context, R.raw.thursday, 1);
            else if (word.equals(context.getResources().getString(R.string.friday)))
                letterSoundId = GameState.bellSound.load(context, R.raw.friday, 1);
            else if (word.equals(context.getResources().getString(R.string.saturday)))
                letterSoundId = GameState.bellSound.load(context, R.raw.saturday, 1);
            else if (word.equals(context.getResources().getString(R.string.sunday)))
                letterSoundId = GameState.bellSound.load(context, R.raw.sunday, 1);
        }
        else if (category == 5) {
            // Color names use popSound. The spoken color word here is separate from the card's
            // color field, which comes from the constructor argument.
            if (word.equals(context.getResources().getString(R.string.red)))
                letterSoundId = GameState.popSound.load(context, R.raw.red, 1);
            else if (word.equals(context.getResources().getString(R.string.green)))
                letterSoundId = GameState.popSound.load(context, R.raw.green, 1);
            else if (word.equals(context.getResources().getString(R.string.blue)))
                letterSoundId = GameState.popSound.load(context, R.raw.blue, 1);
            else if (word.equals(context.getResources().getString(R.string.yellow)))
                letterSoundId = GameState.popSound.load(context, R.raw.yellow, 1);
            else if (word.equals(context.getResources().getString(R.string.orange)))
                letterSoundId = GameState.popSound.load(context, R.raw.orange, 1);
            else if (word.equals(context.getResources().getString(R.string.brown)))
                letterSoundId = GameState.popSound.load(context, R.raw.brown, 1);
            else if (word.equals(context.getResources().getString(R.string.purple)))
                letterSoundId = GameState.popSound.load(context, R.raw.purple, 1);
            else if (word.equals(context.getResources().getString(R.string.pink)))
                letterSoundId = GameState.popSound.load(context, R.raw.pink, 1);
            else if (word.equals(context.getResources().getString(R.string.white)))
                letterSoundId = GameState.popSound.load(context, R.raw.white, 1);
            else if (word.equals(context.getResources().getString(R.string.gray)))
                letterSoundId = GameState.popSound.load(context, R.raw.gray, 1);
            else if (word.equals(context.getResources().getString(R.string.black)))
                letterSoundId = GameState.popSound.load(context, R.raw.black, 1);
            else if (word.equals(context.getResources().getString(R.string.violet)))
                letterSoundId = GameState.popSound.load(context, R.raw.violet, 1);
            else if (word.equals(context.getResources().getString(R.string.beige)))
                letterSoundId = GameState.popSound.load(context, R.raw.beige, 1);
        }
        else if (category == 6) {
            // Shapes use dingSound. Only letterSoundId is filled.
            if (word.equals(context.getResources().getString(R.string.circle)))
                letterSoundId = GameState.dingSound.load(context, R.raw.circle, 1);
            else if (word.equals(context.getResources().getString(R.string.square)))
                letterSoundId = GameState.dingSound.load(context, R.raw.square, 1);
            else if (word.equals(context.getResources().getString(R.string.triangle)))
                letterSoundId = GameState.dingSound.load(context, R.raw.triangle, 1);
            else if (word.equals(context.getResources().getString(R.string.rectangle)))
                letterSoundId = GameState.dingSound.load(context, R.raw.rectangle, 1);
            else if (word.equals(context.getResources().getString(R.string.heart)))
                letterSoundId = GameState.dingSound.load(context, R.raw.heart, 1);
            else if (word.equals(context.getResources().getString(R.string.oval)))
                letterSoundId = GameState.dingSound.load(context, R.raw.oval, 1);
            else if (word.equals(context.getResources().getString(R.string.star)))
                letterSoundId = GameState.dingSound.load(context, R.raw.star, 1);
            else if (word.equals(context.getResources().getString(R.string.diamond)))
                letterSoundId = GameState.dingSound.load(context, R.raw.diamond, 1);
        }
    }

    /**
     * Builds a card and adds it to the GameState list for its category. Building the card is what
     * loads its sounds. Adding the same word twice therefore loads its audio twice, and each card
     * holds a different sound id.
     */
    public static void addToCategory(String word, int x, int y, int color, int category, Context context) {
        // The category goes both to the constructor and to this list choice: 1 to bonusItems, 2 to
        // rewardItems, 3 to lockedItems, 4 to puzzleItems, 5 to patternItems and 6 to
        // sequenceItems. Any other category number creates no card, loads no sound and adds
        // nothing.
        if (category == 1)
            GameState.bonusItems.add(new LearningCard(word, x, y, color, category, context));
        else if (category == 2)
            GameState.rewardItems.add(new LearningCard(word, x, y, color, category, context));
        else if (category == 3)
            GameState.lockedItems.add(new LearningCard(word, x, y, color, category, context));
        else if (category == 4)
            GameState.puzzleItems.add(new LearningCard(word, x, y, color, category, context));
        else if (category == 5)
            GameState.patternItems.add(new LearningCard(word, x, y, color, category, context));
        else if (category == 6)
            GameState.sequenceItems.add(new LearningCard(word, x, y, color, category, context));
    }

}
