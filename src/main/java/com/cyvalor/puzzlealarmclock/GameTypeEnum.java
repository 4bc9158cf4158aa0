package com.cyvalor.puzzlealarmclock;

public enum GameTypeEnum {
    Equation, ColorShapes, Cards, Rewrite;

    /**
     * Numbers are 1-based: 1 is Equation and 4 is Rewrite. 0 is treated as 1 and gives Equation;
     * negatives or values above 4 throw.
     */
    public static GameTypeEnum FromInt(int value) {
        if (value == 0)
            value = 1;
        return GameTypeEnum.values()[value - 1];
    }

    public static int GetInt(GameTypeEnum alarmTypeEnum) {
        switch (alarmTypeEnum) {
            case Equation:
                return 1;
            case ColorShapes:
                return 2;
            case Cards:
                return 3;
            case Rewrite:
                return 4;
            default:
                return -1;
        }
    }

}
