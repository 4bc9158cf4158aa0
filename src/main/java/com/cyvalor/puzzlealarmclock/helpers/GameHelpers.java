package com.cyvalor.puzzlealarmclock.helpers;

import java.util.Random;

/**
 * Random numbers and letters for the puzzle games.
 */
public class GameHelpers {

    private static final Random random = new Random();
    private static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ";

    /** A number from 0 to max - 1. */
    public static int getRandomInt(int max) {
        return random.nextInt(max);
    }

    /** A number from min to max, both included. */
    public static int getRandomInt(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    /** One capital letter, leaving out I and O, which read like 1 and 0. */
    public static char getChar() {
        return CHARS.charAt(random.nextInt(CHARS.length()));
    }
}
