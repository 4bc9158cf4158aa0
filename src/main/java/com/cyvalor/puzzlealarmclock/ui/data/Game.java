package com.cyvalor.puzzlealarmclock.ui.data;

import com.cyvalor.puzzlealarmclock.GameTypeEnum;

/**
 * One row of the edit screen's game list: a game, its name and whether the alarm plays it.
 */
public class Game {
    private String name;
    private GameTypeEnum type;
    private boolean active;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public GameTypeEnum getType() {
        return type;
    }

    public void setType(GameTypeEnum type) {
        this.type = type;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
