/*
 * Converts wake methods to and from integer codes. FromInt indexes declaration order, so
 * GetInt(FromInt(n)) returns n for 0 to 4, and a negative value or one above 4 throws
 * ArrayIndexOutOfBoundsException.
 */
package com.cyvalor.puzzlealarmclock;

public enum WakeTypeEnum {
    Puzzle, Shake, Touch, Nfc, Qr;

    public static WakeTypeEnum FromInt(int value) {
        return WakeTypeEnum.values()[value];
    }

    public static int GetInt(WakeTypeEnum wakeTypeEnum) {
        switch (wakeTypeEnum) {
            case Puzzle:
                return 0;
            case Shake:
                return 1;
            case Touch:
                return 2;
            case Nfc:
                return 3;
            case Qr:
                return 4;
            default:
                return -1;
        }
    }
}
