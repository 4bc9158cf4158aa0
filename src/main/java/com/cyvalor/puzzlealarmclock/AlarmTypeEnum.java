/*
 * Converts alarm types to and from integer codes; FromInt indexes declaration order, so
 * GetInt(FromInt(n)) returns n for 0 to 2, and other n throw.
 */
package com.cyvalor.puzzlealarmclock;

public enum AlarmTypeEnum {
    Normal, Bomb, Calm;

    public static AlarmTypeEnum FromInt(int value) {
        return AlarmTypeEnum.values()[value];
    }

    public static int GetInt(AlarmTypeEnum alarmTypeEnum) {
        switch (alarmTypeEnum) {
            case Normal:
                return 0;
            case Bomb:
                return 1;
            case Calm:
                return 2;
            default:
                return -1;
        }
    }

}
