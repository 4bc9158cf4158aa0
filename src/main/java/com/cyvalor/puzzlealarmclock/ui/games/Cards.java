/*
 * A memory puzzle view that builds a 5x5 grid of card images, marks a random set of cards for the
 * player to remember, briefly shows them, and then turns every card face down and judges the
 * player's taps. The constructor inflates the layout and records each card's grid position.
 * `createCardsSequence` picks the cards to remember for the chosen difficulty, and
 * `prepareGameLogic` installs the tap handlers. `showCardsSequence` runs the timed
 * reveal-and-hide, then enables taps and calls `onStartGame`. The shared fields `cardList`,
 * `cardToGuess`, `cardGuessed` and `buttonsActive` carry the game state between these calls. The
 * listener hears `onPuzzleSuccessCallback` after every marked card is found, or
 * `onPuzzleFailedCallback` after the first wrong tap.
 */
package com.cyvalor.puzzlealarmclock.ui.games;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.DifficultyEnum;
import com.cyvalor.puzzlealarmclock.helpers.GameHelpers;

import java.util.ArrayList;

public class Cards extends RelativeLayout {

    /**
     * Holds all 25 cards in row-major order, so a card's index is row*5+column; for example, row
     * 2, column 3 is index 13.
     */
    ArrayList<Card> cardList;
    RelativeLayout rootView;
    ProgressBar timeBar;
    /**
     * Counts distinct correct taps; it is reset to zero only in `prepareGameLogic`.
     */
    int cardGuessed;
    /**
     * Number of marked cards for the current difficulty, set by `createCardsSequence` and compared
     * with `cardGuessed` to detect success.
     */
    int cardToGuess;
    IGameInterface mGameInterface;
    /**
     * Gates every tap handler: it is false while cards are being shown and after a win or a miss,
     * and true only once the cards have been turned face down.
     */
    boolean buttonsActive;

    /**
     * Every field except the listener is set only when the inflated layout contains the root view;
     * otherwise `cardList` and `timeBar` stay null.
     */
    public Cards(Context context, IGameInterface listener) {
        super(context);
        mGameInterface = listener;
        LayoutInflater.from(context).inflate(R.layout.puzzle_cards, this);
        rootView = (RelativeLayout) findViewById(R.id.root);
        if (rootView != null) {
            timeBar = (ProgressBar) rootView.findViewById(R.id.puzzle_time_bar);
            cardList = new ArrayList<>();
            // Cards are added row by row, left to right, with row and column matching each view's
            // place in the layout; the difficulty code relies on these numbers to hide cells and
            // pick marked cards.
            Card card11 = new Card();
            card11.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_first_first);
            card11.column = 0;
            card11.row = 0;
            cardList.add(card11);
            Card card12 = new Card();
            card12.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_first_second);
            card12.column = 1;
            card12.row = 0;
            cardList.add(card12);
            Card card13 = new Card();
            card13.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_first_third);
            card13.column = 2;
            card13.row = 0;
            cardList.add(card13);
            Card card14 = new Card();
            card14.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_first_fourth);
            card14.column = 3;
            card14.row = 0;
            cardList.add(card14);
            Card card15 = new Card();
            card15.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_first_five);
            card15.column = 4;
            card15.row = 0;
            cardList.add(card15);
            Card card21 = new Card();
            card21.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_second_first);
            card21.column = 0;
            card21.row = 1;
            cardList.add(card21);
            Card card22 = new Card();
            card22.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_second_second);
            card22.column = 1;
            card22.row = 1;
            cardList.add(card22);
            Card card23 = new Card();
            card23.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_second_third);
            card23.column = 2;
            card23.row = 1;
            cardList.add(card23);
            Card card24 = new Card();
            card24.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_second_fourth);
            card24.column = 3;
            card24.row = 1;
            cardList.add(card24);
            Card card25 = new Card();
            card25.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_second_five);
            card25.column = 4;
            card25.row = 1;
            cardList.add(card25);
            Card card31 = new Card();
            card31.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_third_first);
            card31.column = 0;
            card31.row = 2;
            cardList.add(card31);
            Card card32 = new Card();
            card32.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_third_second);
            card32.column = 1;
            card32.row = 2;
            cardList.add(card32);
            Card card33 = new Card();
            card33.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_third_third);
            card33.column = 2;
            card33.row = 2;
            cardList.add(card33);
            Card card34 = new Card();
            card34.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_third_fourth);
            card34.column = 3;
            card34.row = 2;
            cardList.add(card34);
            Card card35 = new Card();
            card35.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_third_five);
            card35.column = 4;
            card35.row = 2;
            cardList.add(card35);
            Card card41 = new Card();
            card41.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_fourth_first);
            card41.column = 0;
            card41.row = 3;
            cardList.add(card41);
            Card card42 = new Card();
            card42.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_fourth_second);
            card42.column = 1;
            card42.row = 3;
            cardList.add(card42);
            Card card43 = new Card();
            card43.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_fourth_third);
            card43.column = 2;
            card43.row = 3;
            cardList.add(card43);
            Card card44 = new Card();
            card44.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_fourth_fourth);
            card44.column = 3;
            card44.row = 3;
            cardList.add(card44);
            Card card45 = new Card();
            card45.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_fourth_five);
            card45.column = 4;
            card45.row = 3;
            cardList.add(card45);
            Card card51 = new Card();
            card51.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_five_first);
            card51.column = 0;
            card51.row = 4;
            cardList.add(card51);
            Card card52 = new Card();
            card52.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_five_second);
            card52.column = 1;
            card52.row = 4;
            cardList.add(card52);
            Card card53 = new Card();
            card53.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_five_third);
            card53.column = 2;
            card53.row = 4;
            cardList.add(card53);
            Card card54 = new Card();
            card54.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_five_fourth);
            card54.column = 3;
            card54.row = 4;
            cardList.add(card54);
            Card card55 = new Card();
            card55.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_five_five);
            card55.column = 4;
            card55.row = 4;
            cardList.add(card55);
        }
    }

    /**
     * Per-card state: `isActive` marks a card the player must remember, and `isClickable` stops
     * one marked card from being counted twice.
     */
    private class Card {
        ImageView view;
        int row;
        int column;
        boolean isActive = false;
        boolean isClickable = true;
    }

    /**
     * Returns null when the constructor did not find the root view.
     */
    public ProgressBar getTimeBar()
    {
        return timeBar;
    }

    /**
     * Marks cards by drawing a random row and column and accepting the draw only if it names a
     * visible card that is not yet marked; otherwise it draws again, so the marked cards are
     * always distinct. The number marked equals the `cardToGuess` value set for each case.
     */
    public void createCardsSequence(DifficultyEnum difficulty)
    {
        switch(difficulty)
        {
            // Easy shrinks the board to 4x4: each of the first four rows gets a weight sum of 4,
            // and the fifth row and fifth column are hidden.
            case Easy:
                //setting up table for easy puzzle
                ((LinearLayout) rootView.findViewById(R.id.puzzle_cards_first_row)).setWeightSum(4);
                ((LinearLayout) rootView.findViewById(R.id.puzzle_cards_second_row)).setWeightSum(4);
                ((LinearLayout) rootView.findViewById(R.id.puzzle_cards_third_row)).setWeightSum(4);
                ((LinearLayout) rootView.findViewById(R.id.puzzle_cards_fourth_row)).setWeightSum(4);
                // Hiding the whole fifth row container removes its cards from view, while the loop
                // below also hides the fifth card of each of the other rows.
                rootView.findViewById(R.id.puzzle_cards_five_row).setVisibility(GONE);
                cardToGuess = 4;

                // A card is hidden when it is in row 4 or column 4; for example, row 1, column 4
                // (index 9) is hidden, leaving 16 visible cards.
                for(int i = 0; i < cardList.size(); i++) {   //hide views of no longer needed cards
                    if(cardList.get(i).row == 4 || cardList.get(i).column == 4) {
                        cardList.get(i).view.setVisibility(GONE);
                    }
                }

                for(int i=0; i<4; i++) {
                    boolean cardSet = false;                //check if card was succesfully set on boardGame
                    while(!cardSet) {
                        int newRow = GameHelpers.getRandomInt(4);
                        int newColumn = GameHelpers.getRandomInt(4);
                        for(int j=0; j< cardList.size(); j++) {
                            // The visibility check keeps picks inside the 4x4 area, and the
                            // `isActive` check rejects a cell drawn twice, so the while loop
                            // retries until it finds a new cell.
                            if((cardList.get(j).row == newRow) && (cardList.get(j).column == newColumn) && (cardList.get(j).view.getVisibility() == VISIBLE) && !(cardList.get(j).isActive)) {
                                cardList.get(j).isActive = true;
                                cardSet = true;
                                break;
                            }
                        }
                    }
                }
                break;

            // Medium and Hard use the full 5x5 board and mark 7 or 11 of its 25 cards,
            // respectively.
            case Medium:
                cardToGuess = 7;
                for(int i=0; i<7; i++) {
                    boolean cardSet = false;                //check if card was succesfully set on boardGame
                    while(!cardSet) {
                        int newRow = GameHelpers.getRandomInt(5);
                        int newColumn = GameHelpers.getRandomInt(5);
                        for(int j=0; j< cardList.size(); j++) {
                            if((cardList.get(j).row == newRow) && (cardList.get(j).column == newColumn) && (cardList.get(j).view.getVisibility() == VISIBLE) && !(cardList.get(j).isActive ) ) {
                                cardList.get(j).isActive = true;
                                cardSet = true;
                                break;
                            }
                        }
                    }
                }
                break;

            case Hard:
                cardToGuess = 11;
                for(int i=0; i<11; i++) {
                    boolean cardSet = false;                //check if card was succesfully set on boardGame
                    while(!cardSet) {
                        int newRow = GameHelpers.getRandomInt(5);
                        int newColumn = GameHelpers.getRandomInt(5);
                        for(int j=0; j< cardList.size(); j++) {
                            if((cardList.get(j).row == newRow) && (cardList.get(j).column == newColumn) && (cardList.get(j).view.getVisibility() == VISIBLE) && !(cardList.get(j).isActive ) ) {
                                cardList.get(j).isActive = true;
                                cardSet = true;
                                break;
                            }
                        }
                    }
                }
                break;
            // Any other difficulty marks no cards and leaves `cardToGuess` at its previous value.
            default:
                break;
        }
    }

    /**
     * Runs on a timeline: after 2000 ms, every card fades out over 200 ms, shows blue if marked or
     * gray if not, and fades back in over 200 ms. 4000 ms after that, every card flips the same
     * way to its back image, taps are enabled and the listener hears `onStartGame`, about 6000 ms
     * after the call.
     */
    public void showCardsSequence(final Context context)
    {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                for(int i=0; i< cardList.size(); i++) {
                    // The anonymous listener can capture only an effectively final copy of the
                    // loop index.
                    final int finalI = i;
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
                    animation.setDuration(200);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                        }
                        public void onAnimationRepeat(Animation animation) {
                        }
                        // The face image is swapped only once the fade-out has ended, so the
                        // change happens while the card is invisible.
                        public void onAnimationEnd(Animation animation) {
                            if(cardList.get(finalI).isActive)
                            {
                                cardList.get(finalI).view.setImageResource(R.drawable.card_front_blue);
                            }
                            else
                                {
                                    cardList.get(finalI).view.setImageResource(R.drawable.card_front_gray);
                                }
                            Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                            fadeIn.setDuration(200);
                            cardList.get(finalI).view.startAnimation(fadeIn);
                        }
                    });
                    cardList.get(finalI).view.startAnimation(animation);
                }

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Taps are enabled at the start of the flip back, so taps during the 400
                        // ms animation are already judged.
                        buttonsActive = true;
                        for(int i=0; i< cardList.size(); i++) {
                            final int finalI = i;
                            Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
                            animation.setDuration(200);
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                public void onAnimationStart(Animation animation) {
                                }
                                public void onAnimationRepeat(Animation animation) {
                                }
                                public void onAnimationEnd(Animation animation) {
                                    cardList.get(finalI).view.setImageResource(R.drawable.card_back);
                                    Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                                    fadeIn.setDuration(200);
                                    cardList.get(finalI).view.startAnimation(fadeIn);
                                }
                            });
                            cardList.get(finalI).view.startAnimation(animation);
                        }
                        // The listener is optional; without one the game still runs, but nobody is
                        // told it started.
                        if(mGameInterface != null)
                        {
                            mGameInterface.onStartGame();
                        }
                    }}, 4000);
            }}, 2000);
    }

    /**
     * Resets the score and disables taps, then gives each card a click handler. Because of that
     * reset, this must run before the 6000 ms timer in `showCardsSequence` fires; otherwise taps
     * are turned off again and never re-enabled.
     */
    public void prepareGameLogic(final Context context)
    {
        cardGuessed = 0;
        buttonsActive = false;
        for(int i=0; i<cardList.size(); i++)
        {
            cardList.get(i).view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonsActive) {
                        final ImageView view = (ImageView) v;
                        // The handler finds the tapped card by comparing view ids with each card's
                        // view; this inner `i` shadows the outer loop variable.
                        for (int i = 0; i < cardList.size(); i++) {
                            if (cardList.get(i).view.getId() == v.getId()) {
                                if (cardList.get(i).isActive) {
                                    // A marked card counts only on its first tap; later taps on it
                                    // do nothing and do not count as misses.
                                    if (cardList.get(i).isClickable) {
                                        cardList.get(i).isClickable = false;
                                        cardGuessed++;
                                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
                                        animation.setDuration(200);
                                        animation.setAnimationListener(new Animation.AnimationListener() {
                                            public void onAnimationStart(Animation animation) {
                                            }
                                            public void onAnimationRepeat(Animation animation) {
                                            }
                                            public void onAnimationEnd(Animation animation) {
                                                // The tapped card flips face up in blue, showing it
                                                // as a correct pick.
                                                view.setImageResource(R.drawable.card_front_blue);
                                                Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                                                fadeIn.setDuration(200);
                                                view.startAnimation(fadeIn);
                                            }
                                        });
                                        view.startAnimation(animation);
                                        // For example, on Medium the seventh distinct correct tap
                                        // makes `cardGuessed` equal 7, which disables further
                                        // taps.
                                        if(cardGuessed == cardToGuess)
                                        {
                                            buttonsActive = false;
                                            // The 700 ms delay lets the 400 ms flip finish before
                                            // the listener is told of success.
                                            new Handler().postDelayed(new Runnable() {
                                                public void run() {
                                                    if(mGameInterface != null)
                                                    {
                                                        mGameInterface.onPuzzleSuccessCallback();
                                                    }
                                                }
                                            }, 700);
                                        }
                                    }
                                } else {
                                    // Any tap on an unmarked card ends the game at once: taps are
                                    // disabled before the animation, so no further tap can count.
                                    buttonsActive = false;
                                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
                                    animation.setDuration(200);
                                    animation.setAnimationListener(new Animation.AnimationListener() {
                                        public void onAnimationStart(Animation animation) {
                                        }
                                        public void onAnimationRepeat(Animation animation) {
                                        }
                                        public void onAnimationEnd(Animation animation) {
                                            // The missed card flips face up in gray, showing it
                                            // was not one of the marked cards.
                                            view.setImageResource(R.drawable.card_front_gray);
                                            Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                                            fadeIn.setDuration(200);
                                            view.startAnimation(fadeIn);
                                        }
                                    });
                                    view.startAnimation(animation);
                                    // As with success, the failure callback waits 700 ms so the
                                    // flip can finish.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            if(mGameInterface != null)
                                            {
                                                mGameInterface.onPuzzleFailedCallback();
                                            }
                                        }
                                    }, 700);
                                }
                            }
                        }
                    }
                }
            });
        }
    }
}
