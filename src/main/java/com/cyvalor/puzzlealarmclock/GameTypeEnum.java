package com.cyvalor.puzzlealarmclock;

public enum GameTypeEnum {
    Equation, ColorShapes, Cards, Rewrite, PhotoRearrange;

    /**
     * Numbers are 1-based: 1 is Equation and 5 is PhotoRearrange. 0 is treated as 1 and gives
     * Equation; negatives or values above 5 throw.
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
            case PhotoRearrange:
                return 5;
            default:
                return -1;
        }
    }

}
