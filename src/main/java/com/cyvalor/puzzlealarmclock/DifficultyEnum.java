/*
 * Converts difficulty levels to and from integer codes; FromInt indexes declaration order, so
 * GetInt(FromInt(n)) returns n for 0 to 2, and other n throw.
 */
package com.cyvalor.puzzlealarmclock;

public enum DifficultyEnum {
    Easy, Medium, Hard;

    public static DifficultyEnum FromInt(int value) {
        return DifficultyEnum.values()[value];
    }

    public static int GetInt(DifficultyEnum alarmTypeEnum) {
        switch (alarmTypeEnum) {
            case Easy:
                return 0;
            case Medium:
                return 1;
            case Hard:
                return 2;
            default:
                return -1;
        }
    }

}
