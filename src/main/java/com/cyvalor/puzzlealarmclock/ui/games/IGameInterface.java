/*
 * Declares callbacks for puzzle success, puzzle failure and game start.
 */
package com.cyvalor.puzzlealarmclock.ui.games;

public interface IGameInterface {
    public void onPuzzleSuccessCallback();
    public void onPuzzleFailedCallback();
    public void onStartGame();
}
