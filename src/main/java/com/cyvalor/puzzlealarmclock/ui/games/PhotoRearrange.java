/*
 * Runs a sliding-tile photo puzzle on a square grid taken from a 5x5 set of image views, each kept
 * in a map keyed by its (column, row) pair. createSequence trims the grid to the difficulty's
 * size, cuts a gallery photo or a bundled drawable into square tiles, hides one cell as the gap
 * and scrambles by sliding random neighbours into it. prepareGameLogic must run afterwards to hook
 * up taps on the remaining cards. A slide copies the drawable and the tile's home cell into the
 * gap card rather than moving views, and success is reported once every shown tile sits on its
 * home cell.
 */
package com.cyvalor.puzzlealarmclock.ui.games;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.DifficultyEnum;
import com.cyvalor.puzzlealarmclock.helpers.GameHelpers;
import com.cyvalor.puzzlealarmclock.Helpers.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PhotoRearrange extends RelativeLayout {
    private final Context context;
    /**
     * Cards keyed by (column, row); createSequence removes cells outside the playable square, so a
     * null lookup means the cell is off the grid.
     */
    Map<Pair<Integer, Integer>, Card> cards;
    /**
     * Current gap as (column, row); its card is invisible and has a null rightPosition.
     */
    Pair<Integer, Integer> emptyPosition;
    /**
     * Every cell that has been the gap during shuffling, starting with the first one;
     * randToActiveCard reads it to avoid sliding back.
     */
    ArrayList<Pair<Integer, Integer>> madeMoves;
    /**
     * Side of the playable square, 3 or 4 as set by createSequence; it is 0 before that, which
     * leaves every grid loop empty.
     */
    int maxDimension;
    private RelativeLayout rootView;
    private ProgressBar timeBar;
    private IGameInterface mGameInterface;

    public PhotoRearrange(Context context, IGameInterface listener) {
        super(context);
        this.context = context;
        mGameInterface = listener;
        LayoutInflater.from(context).inflate(R.layout.puzzle_photorearrange, this);
        rootView = (RelativeLayout) findViewById(R.id.root);
        if (rootView != null) {
            timeBar = (ProgressBar) rootView.findViewById(R.id.puzzle_time_bar);
            // Each card starts on its solved cell, so its rightPosition equals its own map key.
            cards = new HashMap<Pair<Integer, Integer>, Card>();
        /*row 0*/
            Card card = new Card();
            card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_first_first);
            card.rightPosition = new Pair<Integer, Integer>(0, 0);
            cards.put(new Pair<Integer, Integer>(0, 0), card);
            card = new Card();
            card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_first_second);
            card.rightPosition = new Pair<Integer, Integer>(1, 0);
            cards.put(new Pair<Integer, Integer>(1, 0), card);
            card = new Card();
            card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_first_third);
            card.rightPosition = new Pair<Integer, Integer>(2, 0);
            cards.put(new Pair<Integer, Integer>(2, 0), card);
            card = new Card();
            card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_first_fourth);
            card.rightPosition = new Pair<Integer, Integer>(3, 0);
            cards.put(new Pair<Integer, Integer>(3, 0), card);
            card = new Card();
            card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_first_five);
            card.rightPosition = new Pair<Integer, Integer>(4, 0);
            cards.put(new Pair<Integer, Integer>(4, 0), card);

        /*row 1*/
            card = new Card();
            card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_second_first);
            card.rightPosition = new Pair<Integer, Integer>(0, 1);
            cards.put(new Pair<Integer, Integer>(0, 1), card);
            card = new Card();
            card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_second_second);
            card.rightPosition = new Pair<Integer, Integer>(1, 1);
            cards.put(new Pair<Integer, Integer>(1, 1), card);
            card = new Card();
            card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_second_third);
            card.rightPosition = new Pair<Integer, Integer>(2, 1);
            cards.put(new Pair<Integer, Integer>(2, 1), card);
            card = new Card();
            card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_second_fourth);
            card.rightPosition = new Pair<Integer, Integer>(3, 1);
            cards.put(new Pair<Integer, Integer>(3, 1), card);
            card = new Card();
            card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_second_five);
            card.rightPosition = new Pair<Integer, Integer>(4, 1);
            cards.put(new Pair<Integer, Integer>(4, 1), card);

        /*row 2*/
            card = new Card();
            card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_third_first);
            card.rightPosition = new Pair<Integer, Integer>(0, 2);
            cards.put(new Pair<Integer, Integer>(0, 2), card);
            card = new Card();
            card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_third_second);
            card.rightPosition = new Pair<Integer, Integer>(1, 2);
            cards.put(new Pair<Integer, Integer>(1, 2), card);
            card = new Card();
            card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_third_third);
            card.rightPosition = new Pair<Integer, Integer>(2, 2);
            cards.put(new Pair<Integer, Integer>(2, 2), card);
            card = new Card();
            card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_third_fourth);
            card.rightPosition = new Pair<Integer, Integer>(3, 2);
            cards.put(new Pair<Integer, Integer>(3, 2), card);
            card = new Card();
            card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_third_five);
            card.rightPosition = new Pair<Integer, Integer>(4, 2);
            cards.put(new Pair<Integer, Integer>(4, 2), card);

        /*row 3*/
            card = new Card();
            card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_fourth_first);
            card.rightPosition = new Pair<Integer, Integer>(0, 3);
            cards.put(new Pair<Integer, Integer>(0, 3), card);
            card = new Card();
            card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_fourth_second);
            card.rightPosition = new Pair<Integer, Integer>(1, 3);
            cards.put(new Pair<Integer, Integer>(1, 3), card);
            card = new Card();
            card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_fourth_third);
            card.rightPosition = new Pair<Integer, Integer>(2, 3);
            cards.put(new Pair<Integer, Integer>(2, 3), card);
            card = new Card();
            card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_fourth_fourth);
            card.rightPosition = new Pair<Integer, Integer>(3, 3);
            cards.put(new Pair<Integer, Integer>(3, 3), card);
            card = new Card();
            card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_fourth_five);
            card.rightPosition = new Pair<Integer, Integer>(4, 3);
            cards.put(new Pair<Integer, Integer>(4, 3), card);

        /*row 4*/
            card = new Card();
            card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_five_first);
            card.rightPosition = new Pair<Integer, Integer>(0, 4);
            cards.put(new Pair<Integer, Integer>(0, 4), card);
            card = new Card();
            card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_five_second);
            card.rightPosition = new Pair<Integer, Integer>(1, 4);
            cards.put(new Pair<Integer, Integer>(1, 4), card);
            card = new Card();
            card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_five_third);
            card.rightPosition = new Pair<Integer, Integer>(2, 4);
            cards.put(new Pair<Integer, Integer>(2, 4), card);
            card = new Card();
            card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_five_fourth);
            card.rightPosition = new Pair<Integer, Integer>(3, 4);
            cards.put(new Pair<Integer, Integer>(3, 4), card);
            card = new Card();
            card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_five_five);
            card.rightPosition = new Pair<Integer, Integer>(4, 4);
            cards.put(new Pair<Integer, Integer>(4, 4), card);
        }
    }

    public ProgressBar getTimebar() {
        return timeBar;
    }

    /**
     * Slide count and grid side come from the difficulty: Easy makes 4 slides on 3x3, Medium 5 on
     * 3x3, Hard 5 on 4x4.
     */
    public void createSequence(DifficultyEnum puzzleDifficulty) {
        int shuffels = 2;
        switch (puzzleDifficulty) {
            case Easy:
                shuffels = 4;
                maxDimension = 3;
                break;
            case Medium:
                shuffels = 5;
                maxDimension = 3;
                break;
            case Hard:
                shuffels = 5;
                maxDimension = 4;
                break;
        }
        // Two passes drop every card outside the top-left maxDimension square, first whole rows
        // below it, then columns to its right; cells hit twice are already gone and skipped, so
        // with maxDimension 3 16 of the 25 cards go.
        for (int row = maxDimension; row < 5; row++) {
            for (int column = 0; column < 5; column++) {
                removeCard(row, column);
            }
        }
        for (int row = 0; row < 5; row++) {
            for (int column = maxDimension; column < 5; column++) {
                removeCard(row, column);
            }
        }
        Bitmap bitmap;
        bitmap = getRandomImage();
        // One more random pick is tried; if both loads return null, no gap is set, no card becomes
        // active and later taps do nothing.
        if (bitmap == null) {
            bitmap = getRandomImage();
        }
        if (bitmap != null) {
            for (int row = 0; row < maxDimension; row++) {
                for (int column = 0; column < maxDimension; column++) {
                    Card card = cards.get(new Pair<Integer, Integer>(column, row));
                    if (card != null) {
                        card.view.setImageBitmap(getImagePart(column, row, bitmap));
                    }
                }
            }
            madeMoves = new ArrayList<Pair<Integer, Integer>>();
            // The gap cell is random; on 3x3 the loop draws again until it is not the centre (1,
            // 1), while Hard keeps its first draw, centre included.
            int row = GameHelpers.getRandomInt(0, maxDimension - 1);
            int column = GameHelpers.getRandomInt(0, maxDimension - 1);
            emptyPosition = new Pair<Integer, Integer>(row, column);
            if (puzzleDifficulty != DifficultyEnum.Hard) {
                do {
                    row = GameHelpers.getRandomInt(0, maxDimension - 1);
                    column = GameHelpers.getRandomInt(0, maxDimension - 1);
                    emptyPosition = new Pair<Integer, Integer>(row, column);
                }
                while (row == Math.floor((double) maxDimension / 2) && column == Math.floor((double) maxDimension / 2));
            }
            LogHelper.logMessage("row:" + row + " column:" + column);
            // The starting gap counts as visited, and clearing its rightPosition means the slice
            // that belonged there never appears as a tile.
            madeMoves.add(emptyPosition);
            cards.get(emptyPosition).view.setVisibility(View.INVISIBLE);
            cards.get(emptyPosition).rightPosition = null;
            calculateActiveCards();
            // Each shuffle step is a legal slide into the gap, so the scrambled layout can be slid
            // back to solved.
            for (int i = 0; i < shuffels; i++) {
                randToActiveCard();
            }
        }
    }

    /**
     * Cuts the tile for (column, row) from the top-left square of the bitmap whose side is the
     * shorter edge; a 900x1200 bitmap with maxDimension 3 gives 300-pixel tiles, and (2, 1) copies
     * the region (600,300)-(900,600), with leftover pixels from integer division dropped.
     */
    private Bitmap getImagePart(int column, int row, Bitmap bitmap) {
        int minDimension = bitmap.getWidth();
        if (minDimension > bitmap.getHeight()) {
            minDimension = bitmap.getHeight();
        }
        int cardWidth = minDimension / maxDimension;
        // RGB_565 keeps no alpha channel, so every tile is opaque.
        Bitmap bmOverlay = Bitmap.createBitmap(cardWidth, cardWidth, Bitmap.Config.RGB_565);
        Paint p = new Paint();
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        Canvas c = new Canvas(bmOverlay);
        c.drawBitmap(bitmap, new Rect(column * cardWidth, row * cardWidth, (column * cardWidth) + cardWidth, (row * cardWidth) + cardWidth),
                new Rect(0, 0, cardWidth, cardWidth), null);
        return bmOverlay;
    }

    /**
     * Picks a random image path from the MediaStore external images, or the bundled drawable when
     * the query finds none, and loads it toward a square of 90% of the display width; the caller
     * handles a null result.
     */
    private Bitmap getRandomImage() {
        // which image properties are we querying
        String[] projection = {MediaStore.Images.Media.DATA};

        ContentResolver cr = context.getContentResolver();
        // Only the DATA column, the file path, is read, and the cursor is closed once every path
        // is copied.
        Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        ArrayList<String> imagesPath = new ArrayList<String>();
        if (cur != null) {
            if (cur.moveToFirst()) {
                int dataColumn = cur.getColumnIndex(projection[0]);
                do {
                    imagesPath.add(cur.getString(dataColumn));
                } while (cur.moveToNext());
            }
            cur.close();
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        ImageSize targetImageSize = new ImageSize(
                (int) (display.getWidth() * 0.9),
                (int) (display.getWidth() * 0.9));
        Bitmap bitmap;
        if (imagesPath.size() != 0) {
            String path = imagesPath.get(GameHelpers.getRandomInt(0, imagesPath.size() - 1));
            bitmap = ImageLoader.getInstance().loadImageSync("file://" + path, targetImageSize);
        } else {
            bitmap = ImageLoader.getInstance().loadImageSync("drawable://" + R.drawable.wake_up_puzzle, targetImageSize);
        }
        return bitmap;
    }

    /**
     * Prefers active neighbours whose cell has never been the gap, which keeps shuffling from
     * undoing its last slide; when every neighbour was already visited, any active neighbour is
     * taken.
     */
    private void randToActiveCard() {
        ArrayList<Pair<Integer, Integer>> availableMoves = findAvailableMoves(true);
        if (availableMoves.size() == 0) {
            availableMoves = findAvailableMoves(false);
        }
        int number = GameHelpers.getRandomInt(0, availableMoves.size() - 1);
        // The chosen cell becomes the new gap, so it is recorded as visited before the slide.
        madeMoves.add(availableMoves.get(number));
        chooseNewEmptyPosition(availableMoves.get(number));
        calculateActiveCards();
    }

    /**
     * Lists active grid cells as (column, row); with checkIfInMadeMoves true, cells already in
     * madeMoves are left out.
     */
    private ArrayList<Pair<Integer, Integer>> findAvailableMoves(boolean checkIfInMadeMoves) {
        ArrayList<Pair<Integer, Integer>> availableMoves = new ArrayList<Pair<Integer, Integer>>();
        for (int row = 0; row < maxDimension; row++) {
            for (int column = 0; column < maxDimension; column++) {
                Card card = cards.get(new Pair<Integer, Integer>(column, row));
                if (card != null) {
                    if (card.isActive) {
                        if (checkIfInMadeMoves) {
                            if (isNotInMadeMoves(column, row)) {
                                availableMoves.add(new Pair<Integer, Integer>(column, row));
                            }
                        } else {
                            availableMoves.add(new Pair<Integer, Integer>(column, row));
                        }
                    }
                }
            }
        }
        return availableMoves;
    }

    /**
     * Linear scan of madeMoves; the Integer fields are unboxed for the comparison with the int
     * arguments.
     */
    private boolean isNotInMadeMoves(int column, int row) {
        boolean result = true;
        for (Pair<Integer, Integer> item : madeMoves) {
            if (item.first == column && item.second == row) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Slides the tile at newPosition into the gap by copying its drawable and rightPosition onto
     * the old gap card, then hides newPosition and clears its rightPosition; views stay in place.
     * newPosition must hold a shown tile because its rightPosition is read, and both callers pass
     * only active neighbours of the gap.
     */
    private void chooseNewEmptyPosition(Pair<Integer, Integer> newPosition) {
        // A copy is taken before emptyPosition is overwritten so the old gap card can still be
        // looked up.
        Pair<Integer, Integer> oldEmptyPosition = new Pair<Integer, Integer>(emptyPosition.first, emptyPosition.second);
        emptyPosition = new Pair<Integer, Integer>(newPosition.first, newPosition.second);
        cards.get(oldEmptyPosition).view.setVisibility(View.VISIBLE);
        cards.get(oldEmptyPosition).rightPosition = new Pair<Integer, Integer>(
                cards.get(emptyPosition).rightPosition.first,
                cards.get(emptyPosition).rightPosition.second);
        cards.get(oldEmptyPosition).view.setImageDrawable(cards.get(emptyPosition).view.getDrawable());
        cards.get(emptyPosition).view.setVisibility(View.INVISIBLE);
        cards.get(emptyPosition).rightPosition = null;
    }

    /**
     * Resets every grid card, then marks the four orthogonal neighbours of the gap; off-grid or
     * negative cells have no map entry and are skipped, so a gap at (0, 2) on 3x3 activates only
     * (0, 1) and (1, 2).
     */
    private void calculateActiveCards() {
        for (int row = 0; row < maxDimension; row++) {
            for (int column = 0; column < maxDimension; column++) {
                Card card = cards.get(new Pair<Integer, Integer>(column, row));
                if (card != null) {
                    card.isActive = false;
                }
            }
        }
        int column = emptyPosition.first;
        int row = emptyPosition.second - 1;
        Card card = cards.get(new Pair<Integer, Integer>(column, row));
        if (card != null) {
            card.isActive = true;
        }

        row = emptyPosition.second + 1;
        card = cards.get(new Pair<Integer, Integer>(column, row));
        if (card != null) {
            card.isActive = true;
        }

        row = emptyPosition.second;
        column = emptyPosition.first - 1;
        card = cards.get(new Pair<Integer, Integer>(column, row));
        if (card != null) {
            card.isActive = true;
        }

        column = emptyPosition.first + 1;
        card = cards.get(new Pair<Integer, Integer>(column, row));
        if (card != null) {
            card.isActive = true;
        }
    }

    /**
     * Hides the view with GONE so it takes no layout space, then drops it from the map; the
     * arguments come as (row, column) while the key is (column, row).
     */
    private void removeCard(int row, int column) {
        Card card = cards.get(new Pair<Integer, Integer>(column, row));
        if (card != null) {
            card.view.setVisibility(View.GONE);
            cards.remove(new Pair<Integer, Integer>(column, row));
        }
    }

    /**
     * Must follow createSequence, which sets maxDimension and prunes the map; each listener
     * captures its own cell's column and row.
     */
    public void prepareGameLogic(Context context) {
        for (int row = 0; row < maxDimension; row++) {
            for (int column = 0; column < maxDimension; column++) {
                final int finalColumn = column;
                final int finalRow = row;
                final Card card = cards.get(new Pair<Integer, Integer>(column, row));
                if (card != null) {
                    card.view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Taps on inactive cards are ignored; a slide is followed by a fresh
                            // neighbour set and a success check, and a failed check reports
                            // nothing.
                            if (card.isActive) {
                                chooseNewEmptyPosition(new Pair<Integer, Integer>(finalColumn, finalRow));
                                calculateActiveCards();
                                if (mGameInterface != null) {
                                    if (checkIfSuccessful()) {
                                        mGameInterface.onPuzzleSuccessCallback();
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Solved when every card showing a tile sits on the cell named by its rightPosition; the gap's
     * null rightPosition is skipped, and the first mismatch returns false.
     */
    private boolean checkIfSuccessful() {
        for (int row = 0; row < maxDimension; row++) {
            for (int column = 0; column < maxDimension; column++) {
                Card card = cards.get(new Pair<Integer, Integer>(column, row));
                if (card != null && card.rightPosition != null) {
                    if (card.rightPosition.first != column ||
                            card.rightPosition.second != row) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * One grid cell: rightPosition is the cell whose slice it currently shows, or null for the
     * gap, and isActive marks a neighbour of the gap that may slide.
     */
    private class Card {
        ImageView view;
        Pair<Integer, Integer> rightPosition;
        boolean isActive = false;
    }
}
