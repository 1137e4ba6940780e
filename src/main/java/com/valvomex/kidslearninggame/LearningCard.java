/*
 * Builds the cards of a children's learning game and registers each card's spoken audio with
 * shared sound pools. addToCategory is the entry point: it uses the category number to pick one of
 * six static card lists on GameState, builds the card and appends it. The constructor stores the
 * word, the two image ids and the color, which it resolves from a resource id to a color value. It
 * then compares the word with localized string resources to pick a raw audio resource and loads
 * that into the category's pool. The card lists and pools are static GameState fields shared by
 * every card, so any pool a matching word reaches must exist before that card is built;
 * SoundPool.load returns an id at once while decoding continues in the background, so a sound may
 * not be playable the instant its card exists.
 */
package com.valvomex.kidslearninggame;

import android.content.Context;
import android.media.SoundPool;

import java.util.ArrayList;

/**
 * One card per word, where the public word is also the key that picks the card's audio. Matching
 * uses String.equals against strings resolved through the constructor's context, so it is exact
 * and case-sensitive. A word in another language or case than the active string resources finds no
 * sound.
 */
public class LearningCard {
    /**
     * Must not be null when the category is 1 to 6, since the first comparison calls word.equals
     * and would throw NullPointerException; for any other category the word is stored and never
     * read here, so null passes. Reassigning this public field later does not reload anything, and
     * the sound ids keep the sound chosen from the original text.
     */
    public String word;
    /**
     * Stored as passed; it is not resolved or checked here.
     */
    int imageId;
    /**
     * Second image id, stored unchecked like imageId; every category keeps one, while only letters
     * get a matching second sound.
     */
    int detailImageId;
    /**
     * Holds the color value returned by Resources.getColor, not the resource id the caller passed,
     * so compare it with color values rather than with R.color ids.
     */
    int color;
    /**
     * Only 1 to 6 select a sound pool here and a card list in addToCategory; other values are
     * stored but lead to no sound.
     */
    int category;
    /**
     * Letter sample-word sound, an id in letterSounds; only the category 2 branch assigns it, so
     * every other card keeps Java's default 0.
     */
    int detailSoundId;
    /**
     * The spoken sound for every category: numbers, letters, months, weekdays, colors and shapes.
     * A SoundPool sound id is only meaningful in the pool that
     * returned it. Play it through the same GameState pool that the constructor's category branch
     * used.
     */
    int soundId;

    // Loads the spoken sound(s) for the word into the sound pool of its category.
    public LearningCard(String text, int image, int detailImage, int c, int cat, Context context) {
        // Assigned before the matching below, which reads this field rather than the text
        // parameter; any leading space or different case in the caller's text makes every
        // comparison fail.
        word = text;
        // Image ids are not resolved here, unlike the color below, so a wrong id raises nothing
        // during construction.
        imageId = image;
        detailImageId = detailImage;
        // getColor turns the color resource id c into a color value and throws
        // Resources.NotFoundException for an id that is not a color resource. This runs before any
        // sound load, so a bad c aborts the card with no sound loaded, and addToCategory then adds
        // nothing.
        color = context.getResources().getColor(c);
        // Must be set before the branch below, because the chain tests this field, not the cat
        // parameter; if it were moved after the chain, every card would see the default 0 and load
        // no sound.
        category = cat;

        // Each category loads into its own GameState pool: 1 into numberSounds, 2 into
        // letterSounds, 3 into monthSounds, 4 into daySounds, 5 into colorNameSounds and 6 into
        // shapeSounds. Any other category number loads nothing and leaves both sound ids at 0.
        if (category == 1) {
            // At most one branch runs per card. A word that matches none of the listed strings
            // loads no sound, and soundId stays 0. The same holds for every chain below.
            if (word.equals(context.getResources().getString(R.string.one)))
                soundId = GameState.numberSounds.load(context, R.raw.one, 1);
            else if (word.equals(context.getResources().getString(R.string.two)))
                soundId = GameState.numberSounds.load(context, R.raw.two, 1);
            else if (word.equals(context.getResources().getString(R.string.three)))
                soundId = GameState.numberSounds.load(context, R.raw.three, 1);
            else if (word.equals(context.getResources().getString(R.string.four)))
                soundId = GameState.numberSounds.load(context, R.raw.four, 1);
            else if (word.equals(context.getResources().getString(R.string.five)))
                soundId = GameState.numberSounds.load(context, R.raw.five, 1);
            else if (word.equals(context.getResources().getString(R.string.six)))
                soundId = GameState.numberSounds.load(context, R.raw.six, 1);
            else if (word.equals(context.getResources().getString(R.string.seven)))
                soundId = GameState.numberSounds.load(context, R.raw.seven, 1);
            else if (word.equals(context.getResources().getString(R.string.eight)))
                soundId = GameState.numberSounds.load(context, R.raw.eight, 1);
            else if (word.equals(context.getResources().getString(R.string.nine)))
                soundId = GameState.numberSounds.load(context, R.raw.nine, 1);
            else if (word.equals(context.getResources().getString(R.string.ten)))
                soundId = GameState.numberSounds.load(context, R.raw.ten, 1);
            else if (word.equals(context.getResources().getString(R.string.eleven)))
                soundId = GameState.numberSounds.load(context, R.raw.eleven, 1);
            else if (word.equals(context.getResources().getString(R.string.twelve)))
                soundId = GameState.numberSounds.load(context, R.raw.twelve, 1);
        }
        else if (category == 2) {
            // Letters are the only category with two sounds per card, the letter name and a sample
            // word. Both go into the same letterSounds pool.
            if (word.equals(context.getResources().getString(R.string.a))) {
                // Example: a card whose word equals R.string.a makes two load calls, letter then
                // sample word, into letterSounds. Calling addToCategory twice with the same letter
                // loads both sounds again and keeps two separate id pairs, as nothing here looks
                // for an earlier card.
                soundId = GameState.letterSounds.load(context, R.raw.a, 1);
                // The sample word for each letter is fixed by this raw id alone; the constructor's
                // image arguments play no part in the choice.
                detailSoundId = GameState.letterSounds.load(context, R.raw.apple, 1);
            } else if (word.equals(context.getResources().getString(R.string.b))) {
                soundId = GameState.letterSounds.load(context, R.raw.b, 1);
                detailSoundId = GameState.letterSounds.load(context, R.raw.butterfly, 1);
            } else if (word.equals(context.getResources().getString(R.string.c))) {
                // Each test resolves its string again through getResources().getString, so the
                // active string table decides which text counts as this letter, while the raw
                // resource id loaded on a match does not depend on that text.
                soundId = GameState.letterSounds.load(context, R.raw.c, 1);
                detailSoundId = GameState.letterSounds.load(context, R.raw.cat, 1);
            } else if (word.equals(context.getResources().getString(R.string.d))) {
                soundId = GameState.letterSounds.load(context, R.raw.d, 1);
                detailSoundId = GameState.letterSounds.load(context, R.raw.daisy, 1);
            } else if (word.equals(context.getResources().getString(R.string.e))) {
                soundId = GameState.letterSounds.load(context, R.raw.e, 1);
                detailSoundId = GameState.letterSounds.load(context, R.raw.elephant, 1);
            } else if (word.equals(context.getResources().getString(R.string.f))) {
                soundId = GameState.letterSounds.load(context, R.raw.f, 1);
                detailSoundId = GameState.letterSounds.load(context, R.raw.fig, 1);
            } else if (word.equals(context.getResources().getString(R.string.g))) {
                soundId = GameState.letterSounds.load(context, R.raw.g, 1);
                detailSoundId = GameState.letterSounds.load(context, R.raw.guitar, 1);
            } else if (word.equals(context.getResources().getString(R.string.h))) {
                soundId = GameState.letterSounds.load(context, R.raw.h, 1);
                detailSoundId = GameState.letterSounds.load(context, R.raw.helicopter, 1);
            } else if (word.equals(context.getResources().getString(R.string.i))) {
                soundId = GameState.letterSounds.load(context, R.raw.i, 1);
                // Android resource names allow only lowercase letters, digits and underscores, so
                // the two-word sample is named with an underscore.
                detailSoundId = GameState.letterSounds.load(context, R.raw.ice_cream, 1);
            } else if (word.equals(context.getResources().getString(R.string.j))) {
                soundId = GameState.letterSounds.load(context, R.raw.j, 1);
                detailSoundId = GameState.letterSounds.load(context, R.raw.jelly, 1);
            } else if (word.equals(context.getResources().getString(R.string.k))) {
                soundId = GameState.letterSounds.load(context, R.raw.k, 1);
                detailSoundId = GameState.letterSounds.load(context, R.raw.kite, 1);
            } else if (word.equals(context.getResources().getString(R.string.l))) {
                soundId = GameState.letterSounds.load(context, R.raw.l, 1);
                detailSoundId = GameState.letterSounds.load(context, R.raw.leaf, 1);
            } else if (word.equals(context.getResources().getString(R.string.m))) {
                soundId = GameState.letterSounds.load(context, R.raw.m, 1);
                detailSoundId = GameState.letterSounds.load(context, R.raw.monkey, 1);
            } else if (word.equals(context.getResources().getString(R.string.n))) {
                soundId = GameState.letterSounds.load(context, R.raw.n, 1);
                detailSoundId = GameState.letterSounds.load(context, R.raw.nest, 1);
            } else if (word.equals(context.getResources().getString(R.string.o))) {
                soundId = GameState.letterSounds.load(context, R.raw.o, 1);
                detailSoundId = GameState.letterSounds.load(context, R.raw.owl, 1);
            } else if (word.equals(context.getResources().getString(R.string.p))) {
                soundId = GameState.letterSounds.load(context, R.raw.p, 1);
                detailSoundId = GameState.letterSounds.load(context, R.raw.pineapple, 1);
            } else if (word.equals(context.getResources().getString(R.string.q))) {
                soundId = GameState.letterSounds.load(context, R.raw.q, 1);
                detailSoundId = GameState.letterSounds.load(context, R.raw.quince, 1);
            } else if (word.equals(context.getResources().getString(R.string.r))) {
                soundId = GameState.letterSounds.load(context, R.raw.r, 1);
                detailSoundId = GameState.letterSounds.load(context, R.raw.rabbit, 1);
            } else if (word.equals(context.getResources().getString(R.string.s))) {
                soundId = GameState.letterSounds.load(context, R.raw.s, 1);
                detailSoundId = GameState.letterSounds.load(context, R.raw.sofa, 1);
            } else if (word.equals(context.getResources().getString(R.string.t))) {
                soundId = GameState.letterSounds.load(context, R.raw.t, 1);
                detailSoundId = GameState.letterSounds.load(context, R.raw.tractor, 1);
            } else if (word.equals(context.getResources().getString(R.string.u))) {
                soundId = GameState.letterSounds.load(context, R.raw.u, 1);
                detailSoundId = GameState.letterSounds.load(context, R.raw.umbrella, 1);
            } else if (word.equals(context.getResources().getString(R.string.v))) {
                soundId = GameState.letterSounds.load(context, R.raw.v, 1);
                detailSoundId = GameState.letterSounds.load(context, R.raw.vegetables, 1);
            } else if (word.equals(context.getResources().getString(R.string.w))) {
                soundId = GameState.letterSounds.load(context, R.raw.w, 1);
                detailSoundId = GameState.letterSounds.load(context, R.raw.water, 1);
            } else if (word.equals(context.getResources().getString(R.string.x))) {
                soundId = GameState.letterSounds.load(context, R.raw.x, 1);
                detailSoundId = GameState.letterSounds.load(context, R.raw.xylophone, 1);
            } else if (word.equals(context.getResources().getString(R.string.y))) {
                soundId = GameState.letterSounds.load(context, R.raw.y, 1);
                detailSoundId = GameState.letterSounds.load(context, R.raw.yacht, 1);
            } else if (word.equals(context.getResources().getString(R.string.z))) {
                // Reaching this branch means 25 earlier comparisons failed, and each comparison
                // resolves its string anew, so a z card costs 26 getString lookups and 26 equals
                // calls before its two loads.
                soundId = GameState.letterSounds.load(context, R.raw.z, 1);
                detailSoundId = GameState.letterSounds.load(context, R.raw.zebra, 1);
            }
        }
        else if (category == 3) {
            // Months use monthSounds. Only soundId is filled; detailSoundId stays 0.
            if (word.equals(context.getResources().getString(R.string.january)))
                soundId = GameState.monthSounds.load(context, R.raw.january, 1);
            else if (word.equals(context.getResources().getString(R.string.february)))
                soundId = GameState.monthSounds.load(context, R.raw.february, 1);
            else if (word.equals(context.getResources().getString(R.string.march)))
                soundId = GameState.monthSounds.load(context, R.raw.march, 1);
            else if (word.equals(context.getResources().getString(R.string.april)))
                soundId = GameState.monthSounds.load(context, R.raw.april, 1);
            else if (word.equals(context.getResources().getString(R.string.may)))
                soundId = GameState.monthSounds.load(context, R.raw.may, 1);
            else if (word.equals(context.getResources().getString(R.string.june)))
                soundId = GameState.monthSounds.load(context, R.raw.june, 1);
            else if (word.equals(context.getResources().getString(R.string.july)))
                soundId = GameState.monthSounds.load(context, R.raw.july, 1);
            else if (word.equals(context.getResources().getString(R.string.august)))
                soundId = GameState.monthSounds.load(context, R.raw.august, 1);
            else if (word.equals(context.getResources().getString(R.string.september)))
                soundId = GameState.monthSounds.load(context, R.raw.september, 1);
            else if (word.equals(context.getResources().getString(R.string.october)))
                soundId = GameState.monthSounds.load(context, R.raw.october, 1);
            else if (word.equals(context.getResources().getString(R.string.november)))
                soundId = GameState.monthSounds.load(context, R.raw.november, 1);
            else if (word.equals(context.getResources().getString(R.string.december)))
                soundId = GameState.monthSounds.load(context, R.raw.december, 1);
        }
        else if (category == 4) {
            // Weekdays use daySounds. Only soundId is filled.
            if (word.equals(context.getResources().getString(R.string.monday)))
                soundId = GameState.daySounds.load(context, R.raw.monday, 1);
            else if (word.equals(context.getResources().getString(R.string.tuesday)))
                soundId = GameState.daySounds.load(context, R.raw.tuesday, 1);
            else if (word.equals(context.getResources().getString(R.string.wednesday)))
                soundId = GameState.daySounds.load(context, R.raw.wednesday, 1);
            else if (word.equals(context.getResources().getString(R.string.thursday)))
                soundId = GameState.daySounds.load(context, R.raw.thursday, 1);
            else if (word.equals(context.getResources().getString(R.string.friday)))
                soundId = GameState.daySounds.load(context, R.raw.friday, 1);
            else if (word.equals(context.getResources().getString(R.string.saturday)))
                soundId = GameState.daySounds.load(context, R.raw.saturday, 1);
            else if (word.equals(context.getResources().getString(R.string.sunday)))
                soundId = GameState.daySounds.load(context, R.raw.sunday, 1);
        }
        else if (category == 5) {
            // Color names use colorNameSounds. The spoken color word here is separate from the
            // card's color field, which comes from the constructor argument.
            if (word.equals(context.getResources().getString(R.string.red)))
                soundId = GameState.colorNameSounds.load(context, R.raw.red, 1);
            else if (word.equals(context.getResources().getString(R.string.green)))
                soundId = GameState.colorNameSounds.load(context, R.raw.green, 1);
            else if (word.equals(context.getResources().getString(R.string.blue)))
                soundId = GameState.colorNameSounds.load(context, R.raw.blue, 1);
            else if (word.equals(context.getResources().getString(R.string.yellow)))
                soundId = GameState.colorNameSounds.load(context, R.raw.yellow, 1);
            else if (word.equals(context.getResources().getString(R.string.orange)))
                soundId = GameState.colorNameSounds.load(context, R.raw.orange, 1);
            else if (word.equals(context.getResources().getString(R.string.brown)))
                soundId = GameState.colorNameSounds.load(context, R.raw.brown, 1);
            else if (word.equals(context.getResources().getString(R.string.purple)))
                soundId = GameState.colorNameSounds.load(context, R.raw.purple, 1);
            else if (word.equals(context.getResources().getString(R.string.pink)))
                soundId = GameState.colorNameSounds.load(context, R.raw.pink, 1);
            else if (word.equals(context.getResources().getString(R.string.white)))
                soundId = GameState.colorNameSounds.load(context, R.raw.white, 1);
            else if (word.equals(context.getResources().getString(R.string.gray)))
                soundId = GameState.colorNameSounds.load(context, R.raw.gray, 1);
            else if (word.equals(context.getResources().getString(R.string.black)))
                soundId = GameState.colorNameSounds.load(context, R.raw.black, 1);
            else if (word.equals(context.getResources().getString(R.string.violet)))
                soundId = GameState.colorNameSounds.load(context, R.raw.violet, 1);
            else if (word.equals(context.getResources().getString(R.string.beige)))
                soundId = GameState.colorNameSounds.load(context, R.raw.beige, 1);
        }
        else if (category == 6) {
            // Shapes use shapeSounds. Only soundId is filled.
            if (word.equals(context.getResources().getString(R.string.circle)))
                soundId = GameState.shapeSounds.load(context, R.raw.circle, 1);
            else if (word.equals(context.getResources().getString(R.string.square)))
                soundId = GameState.shapeSounds.load(context, R.raw.square, 1);
            else if (word.equals(context.getResources().getString(R.string.triangle)))
                soundId = GameState.shapeSounds.load(context, R.raw.triangle, 1);
            else if (word.equals(context.getResources().getString(R.string.rectangle)))
                soundId = GameState.shapeSounds.load(context, R.raw.rectangle, 1);
            else if (word.equals(context.getResources().getString(R.string.heart)))
                soundId = GameState.shapeSounds.load(context, R.raw.heart, 1);
            else if (word.equals(context.getResources().getString(R.string.oval)))
                soundId = GameState.shapeSounds.load(context, R.raw.oval, 1);
            else if (word.equals(context.getResources().getString(R.string.star)))
                soundId = GameState.shapeSounds.load(context, R.raw.star, 1);
            else if (word.equals(context.getResources().getString(R.string.diamond)))
                soundId = GameState.shapeSounds.load(context, R.raw.diamond, 1);
        }
    }

    /**
     * Here color is a color resource id, passed on as the constructor's c and resolved there,
     * while category both picks the list and is stored on the card. The card is fully built,
     * sounds included, before add runs, so an exception in the constructor leaves the list
     * unchanged. Nothing checks for duplicates, and each call appends in call order.
     */
    public static void addToCategory(String word, int imageId, int detailImageId, int color, int category, Context context) {
        // The category goes both to the constructor and to this list choice: 1 to numberCards, 2
        // to letterCards, 3 to monthCards, 4 to dayCards, 5 to colorNameCards and 6 to shapeCards.
        // Any other category number creates no card, loads no sound and adds nothing.
        if (category == 1)
            GameState.numberCards.add(new LearningCard(word, imageId, detailImageId, color, category, context));
        else if (category == 2)
            GameState.letterCards.add(new LearningCard(word, imageId, detailImageId, color, category, context));
        else if (category == 3)
            GameState.monthCards.add(new LearningCard(word, imageId, detailImageId, color, category, context));
        else if (category == 4)
            GameState.dayCards.add(new LearningCard(word, imageId, detailImageId, color, category, context));
        else if (category == 5)
            GameState.colorNameCards.add(new LearningCard(word, imageId, detailImageId, color, category, context));
        else if (category == 6)
            GameState.shapeCards.add(new LearningCard(word, imageId, detailImageId, color, category, context));
    }

}
