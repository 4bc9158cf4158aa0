/*
 * Runs a memory puzzle view: a random sequence of colors or of shapes is shown one item at a time,
 * and the player must then tap the answer buttons in the same order. The constructor inflates the
 * layout, wires four answer buttons and gives each a distinct color and shape by draining both
 * pools. createColorShapesSequence then refills only one of the two lists with the sequence, and
 * which list is non-empty decides the mode for both display and checking. showColorShapesSequence
 * starts a timed Handler chain that counts down, shows each item and then switches to the answer
 * view and enables taps. Taps go to CheckIfAnwserCorrect, which walks the same list through the
 * shared currentShowcase index and reports success or failure through IGameInterface, so the calls
 * must come in that order: constructor, createColorShapesSequence, showColorShapesSequence.
 */
package com.cyvalor.puzzlealarmclock.ui.games;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.DifficultyEnum;

import java.util.ArrayList;

/**
 * A view that owns its inflated layout; callers get the time bar through getTimebar and learn the
 * outcome only through the listener passed in.
 */
public class ColorShapes extends RelativeLayout {
    private IGameInterface mGameInterface;
    private RelativeLayout rootView;
    private ProgressBar timeBar;
    TextView title;
    TextView counting;
    /**
     * Stays false while the sequence is being shown, so taps during the countdown or display are
     * ignored; the runner sets it to true once the last item has been shown.
     */
    boolean buttonsActive;
    /**
     * Holds the single large color and shape images used to show the sequence.
     */
    ColorShapeButton showCaseButton = new ColorShapeButton();
    /**
     * The four answer buttons; after construction each holds a different color and a different
     * shape, so any expected color or shape appears on exactly one of them.
     */
    ColorShapeButton chooseOne = new ColorShapeButton();
    ColorShapeButton chooseTwo = new ColorShapeButton();
    ColorShapeButton chooseThree = new ColorShapeButton();
    ColorShapeButton chooseFour = new ColorShapeButton();
    /**
     * Doubles as the draw pool in the constructor and as the sequence afterwards; the same holds
     * for shapeListEnum.
     */
    ArrayList<Color> colorListEnum;
    ArrayList<Shape> shapeListEnum;
    /**
     * Countdown value shown before the sequence; it is decremented to 0 and not reset, so a second
     * run would start the items without a countdown.
     */
    int number;
    /**
     * Index into the sequence list, used first to step through the display and then, after being
     * reset to 0, to track the next expected answer.
     */
    int currentShowcase;

    /**
     * Everything below is set up only when the inflated layout has a root with the expected id;
     * otherwise the fields stay null.
     */
    public ColorShapes(Context context, IGameInterface listener) {
        super(context);
        mGameInterface = listener;
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.puzzle_colorshapes, this);
        rootView = (RelativeLayout) this.findViewById(R.id.root);
        if (rootView != null) {
            timeBar = (ProgressBar) rootView.findViewById(R.id.puzzle_time_bar);
            // Starts in display mode: the answer view is hidden until the runner finishes showing
            // the sequence.
            rootView.findViewById(R.id.puzzle_coloshapes_choose_view).setVisibility(GONE);
            rootView.findViewById(R.id.puzzle_colorshapes_showcase_view).setVisibility(View.VISIBLE);
            showCaseButton.color = (ImageView) rootView.findViewById(R.id.puzzle_colorshapes_showcase_color);
            showCaseButton.shape = (ImageView) rootView.findViewById(R.id.puzzle_colorshapes_showcase_shape);
            chooseOne.color = (ImageView) rootView.findViewById(R.id.puzzle_colorshapes_choose_first_color);
            // Only the color image of each button listens for clicks; the number passed picks
            // which button's stored color and shape are compared.
            chooseOne.color.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckIfAnwserCorrect(1);
                }
            });
            chooseTwo.color = (ImageView) rootView.findViewById(R.id.puzzle_colorshapes_choose_second_color);
            chooseTwo.color.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckIfAnwserCorrect(2);
                }
            });
            chooseThree.color = (ImageView) rootView.findViewById(R.id.puzzle_colorshapes_choose_third_color);
            chooseThree.color.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckIfAnwserCorrect(3);
                }
            });
            chooseFour.color = (ImageView) rootView.findViewById(R.id.puzzle_colorshapes_choose_fourth_color);
            chooseFour.color.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckIfAnwserCorrect(4);
                }
            });
            chooseOne.shape = (ImageView) rootView.findViewById(R.id.puzzle_colorshapes_choose_first_shape);
            chooseTwo.shape = (ImageView) rootView.findViewById(R.id.puzzle_colorshapes_choose_second_shape);
            chooseThree.shape = (ImageView) rootView.findViewById(R.id.puzzle_colorshapes_choose_third_shape);
            chooseFour.shape = (ImageView) rootView.findViewById(R.id.puzzle_colorshapes_choose_fourth_shape);
            title = (TextView) rootView.findViewById(R.id.puzzle_colorshapes_title);
            counting = (TextView) rootView.findViewById(R.id.puzzle_colorshapes_showcase_count);
            // Pools of distinct colors and shapes handed out to the four answer buttons
            colorListEnum = new ArrayList<>();
            shapeListEnum = new ArrayList<>();
            colorListEnum.add(Color.Red);
            colorListEnum.add(Color.Blue);
            colorListEnum.add(Color.Green);
            colorListEnum.add(Color.Yellow);
            shapeListEnum.add(Shape.Circle);
            shapeListEnum.add(Shape.Cross);
            shapeListEnum.add(Shape.Square);
            shapeListEnum.add(Shape.Triangle);
            // Each call removes one color and one shape from the pools, so after these four calls
            // both lists are empty, which createColorShapesSequence relies on to leave exactly one
            // list non-empty.
            randomizeChoosen(chooseOne);
            randomizeChoosen(chooseTwo);
            randomizeChoosen(chooseThree);
            randomizeChoosen(chooseFour);

            // Three countdown steps are shown before the first item of the sequence.
            number = 3;
            currentShowcase = 0;
        }
    }

    /**
     * Compares the tapped button with the item at currentShowcase; a match on the last item
     * reports success, a match before that advances the index, and a mismatch reports failure.
     */
    private void CheckIfAnwserCorrect(int viewSelected) {
        if (buttonsActive) {
            boolean colorSequence = false;
            Color colorChoosen = null;
            Shape shapeChoosen = null;
            // Color mode is chosen only when the shape list is empty, which holds after
            // construction unless createColorShapesSequence picked shapes.
            if (colorListEnum.size() > 0 && shapeListEnum.size() == 0) {
                colorSequence = true;
            }
            // Only the part that matches the mode is compared later; in color mode the button's
            // shape is irrelevant and vice versa.
            switch (viewSelected) {
                case 1:
                    colorChoosen = chooseOne.colorEnum;
                    shapeChoosen = chooseOne.shapeEnum;
                    break;
                case 2:
                    colorChoosen = chooseTwo.colorEnum;
                    shapeChoosen = chooseTwo.shapeEnum;
                    break;
                case 3:
                    colorChoosen = chooseThree.colorEnum;
                    shapeChoosen = chooseThree.shapeEnum;
                    break;
                case 4:
                    colorChoosen = chooseFour.colorEnum;
                    shapeChoosen = chooseFour.shapeEnum;
                    break;
            }
            if (colorSequence) {
                if (currentShowcase < colorListEnum.size()) {
                    if (colorChoosen == colorListEnum.get(currentShowcase)) {
                        // Example: sequence Blue, Blue, Red; taps on the buttons holding Blue,
                        // Blue, Red move the index 0 to 1 to 2, and at index 2 the size minus one
                        // equals the index, so success is reported.
                        if (colorListEnum.size() != 0 && colorListEnum.size()-1 == currentShowcase) {
                            if (mGameInterface != null) {
                                mGameInterface.onPuzzleSuccessCallback();
                            }
                        } else {
                            currentShowcase++;
                        }
                    } else {
                        if (mGameInterface != null) {
                            mGameInterface.onPuzzleFailedCallback();
                        }
                    }
                } else {
                    // Reached only if the index has run past the list; this is treated as a failed
                    // answer.
                    if (mGameInterface != null) {
                        mGameInterface.onPuzzleFailedCallback();
                    }
                }

            } else {
                // Same steps as the color branch, comparing the tapped button's shape with the
                // shape sequence.
                if (currentShowcase < shapeListEnum.size()) {
                    if (shapeChoosen == shapeListEnum.get(currentShowcase)) {
                        if (shapeListEnum.size() != 0 && shapeListEnum.size()-1 == currentShowcase) {
                            if (mGameInterface != null) {
                                mGameInterface.onPuzzleSuccessCallback();
                            }
                        } else {
                            currentShowcase++;
                        }
                    } else {
                        if (mGameInterface != null) {
                            mGameInterface.onPuzzleFailedCallback();
                        }
                    }
                } else {
                    if (mGameInterface != null) {
                        mGameInterface.onPuzzleFailedCallback();
                    }
                }
            }
        }
    }

    /**
     * Handler with no looper argument binds to the calling thread's looper, so this must be called
     * on a thread that has one, such as the UI thread.
     */
    public void showColorShapesSequence(final Context context) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Toast.makeText(context, context.getString(R.string.puzzle_colorshape_watch_sequence), Toast.LENGTH_SHORT).show();
                // The toast appears after 1000 ms and the runner starts 1200 ms later, so the
                // countdown shows 3 at 2200 ms, 2 at 3200 ms and 1 at 4200 ms.
                new Handler().postDelayed(sequenceShowerRunner, 1200);
            }
        }, 1000);
    }

    // Counts down, then shows the sequence one item at a time and finally switches to the answer buttons
    Runnable sequenceShowerRunner = new Runnable() {
        @Override
        public void run() {
            // Each countdown step hides the showcase images and reschedules itself after 1000 ms
            // until number reaches 0.
            if (number != 0) {
                counting.setText(number + "");
                counting.setVisibility(VISIBLE);
                showCaseButton.color.setVisibility(INVISIBLE);
                showCaseButton.shape.setVisibility(INVISIBLE);
                number--;
                new Handler().postDelayed(sequenceShowerRunner, 1000);
            } else {
                {
                    showCaseButton.color.setVisibility(VISIBLE);
                    showCaseButton.shape.setVisibility(VISIBLE);
                    counting.setVisibility(GONE);
                    // The color list is checked first; in shape mode it was drained by the
                    // constructor, so control falls to the shape branch.
                    if (colorListEnum.size() != 0) {
                        if (currentShowcase < colorListEnum.size()) {
                            switch (colorListEnum.get(currentShowcase)) {
                                case Blue:
                                    showCaseButton.color.setImageResource(R.drawable.husky_color_blue);
                                    break;
                                case Green:
                                    showCaseButton.color.setImageResource(R.drawable.husky_color_green);
                                    break;
                                case Red:
                                    showCaseButton.color.setImageResource(R.drawable.husky_color_red);
                                    break;
                                case Yellow:
                                    showCaseButton.color.setImageResource(R.drawable.husky_color_yellow);
                                    break;
                            }
                            // In color mode the shape shown with each color is random and only
                            // distracts; the player must repeat the colors alone.
                            switch (Shape.getRandom()) {
                                case Circle:
                                    showCaseButton.shape.setImageResource(R.drawable.shape_circle);
                                    break;
                                case Cross:
                                    showCaseButton.shape.setImageResource(R.drawable.shape_cross);
                                    break;
                                case Square:
                                    showCaseButton.shape.setImageResource(R.drawable.shape_square);
                                    break;
                                case Triangle:
                                    showCaseButton.shape.setImageResource(R.drawable.shape_triangle);
                                    break;
                            }
                            // One animation object is started on both images so they fade in
                            // together over 200 ms.
                            Animation anim = AnimationUtils.loadAnimation(getContext(),
                                    R.anim.fade_in);
                            anim.setDuration(200);
                            showCaseButton.shape.startAnimation(anim);
                            showCaseButton.color.startAnimation(anim);
                            showCaseButton.color.setVisibility(VISIBLE);
                            // Each item stays visible 1500 ms; with Easy's three items they appear
                            // at 5200, 6700 and 8200 ms after the first call, and the answer view
                            // opens at 9700 ms.
                            currentShowcase++;
                            new Handler().postDelayed(sequenceShowerRunner, 1500);
                        } else {
                            // Resetting the index here lets CheckIfAnwserCorrect start matching
                            // from the first item of the same list.
                            currentShowcase = 0;
                            buttonsActive = true;
                            if (mGameInterface != null) {
                                mGameInterface.onStartGame();
                            }
                            showCaseButton.color.setVisibility(INVISIBLE);
                            showCaseButton.shape.setVisibility(INVISIBLE);
                            Toast.makeText(getContext(), getContext().getString(R.string.puzzle_colorshape_repeat_sequence), Toast.LENGTH_SHORT).show();
                            if (rootView != null) {
                                rootView.findViewById(R.id.puzzle_coloshapes_choose_view).setVisibility(VISIBLE);
                                rootView.findViewById(R.id.puzzle_colorshapes_showcase_view).setVisibility(GONE);
                            }
                        }

                    } else if (shapeListEnum.size() != 0) {
                        if (currentShowcase < shapeListEnum.size()) {
                            // In shape mode the color is the random distractor and the shape comes
                            // from the sequence.
                            switch (Color.getRandom()) {
                                case Blue:
                                    showCaseButton.color.setImageResource(R.drawable.husky_color_blue);
                                    break;
                                case Green:
                                    showCaseButton.color.setImageResource(R.drawable.husky_color_green);
                                    break;
                                case Red:
                                    showCaseButton.color.setImageResource(R.drawable.husky_color_red);
                                    break;
                                case Yellow:
                                    showCaseButton.color.setImageResource(R.drawable.husky_color_yellow);
                                    break;
                            }
                            switch (shapeListEnum.get(currentShowcase)) {
                                case Circle:
                                    showCaseButton.shape.setImageResource(R.drawable.shape_circle);
                                    break;
                                case Cross:
                                    showCaseButton.shape.setImageResource(R.drawable.shape_cross);
                                    break;
                                case Square:
                                    showCaseButton.shape.setImageResource(R.drawable.shape_square);
                                    break;
                                case Triangle:
                                    showCaseButton.shape.setImageResource(R.drawable.shape_triangle);
                                    break;
                            }
                            showCaseButton.color.setVisibility(VISIBLE);
                            Animation anim = AnimationUtils.loadAnimation(getContext(),
                                    R.anim.fade_in);
                            anim.setDuration(200);
                            showCaseButton.shape.startAnimation(anim);
                            showCaseButton.color.startAnimation(anim);
                            currentShowcase++;
                            new Handler().postDelayed(sequenceShowerRunner, 1500);
                        } else {
                            currentShowcase = 0;
                            buttonsActive = true;
                            showCaseButton.color.setVisibility(INVISIBLE);
                            showCaseButton.shape.setVisibility(INVISIBLE);

                            if (mGameInterface != null) {
                                mGameInterface.onStartGame();
                            }
                            Toast.makeText(getContext(), getContext().getString(R.string.puzzle_colorshape_repeat_sequence), Toast.LENGTH_SHORT).show();
                            if (rootView.findViewById(R.id.puzzle_coloshapes_choose_view) != null) {
                                rootView.findViewById(R.id.puzzle_coloshapes_choose_view).setVisibility(VISIBLE);
                            }
                            if (rootView.findViewById(R.id.puzzle_colorshapes_showcase_view) != null) {
                                rootView.findViewById(R.id.puzzle_colorshapes_showcase_view).setVisibility(GONE);
                            }
                        }
                    }
                }
            }
        }
    };

    // Assigns a random color and shape from the remaining pools and removes them so buttons stay distinct
    public void randomizeChoosen(ColorShapeButton view) {
        // Math.random returns values in [0, 1), so the product truncated to an int is an index
        // from 0 to size minus one; with four entries and 0.6 the index is 2.
        int color = (int) (colorListEnum.size() * Math.random());
        int shape = (int) (shapeListEnum.size() * Math.random());
        // Guard for an index equal to the size; it does not cover an empty pool, so each pool
        // supports at most four calls after it is filled.
        if (color == colorListEnum.size()) {
            color--;
        }
        if (shape == shapeListEnum.size()) {
            shape--;
        }
        // Each case removes the chosen value by identity; the pools hold no duplicates, so exactly
        // that entry leaves and the next button cannot get it.
        switch (colorListEnum.get(color)) {

            case Blue:
                view.color.setImageResource(R.drawable.husky_color_blue);
                colorListEnum.remove(Color.Blue);
                view.colorEnum = Color.Blue;
                break;
            case Green:
                view.color.setImageResource(R.drawable.husky_color_green);
                colorListEnum.remove(Color.Green);
                view.colorEnum = Color.Green;
                break;
            case Red:
                view.color.setImageResource(R.drawable.husky_color_red);
                colorListEnum.remove(Color.Red);
                view.colorEnum = Color.Red;
                break;
            case Yellow:
                view.color.setImageResource(R.drawable.husky_color_yellow);
                colorListEnum.remove(Color.Yellow);
                view.colorEnum = Color.Yellow;
                break;
        }
        switch (shapeListEnum.get(shape)) {
            case Circle:
                view.shape.setImageResource(R.drawable.shape_circle);
                shapeListEnum.remove(Shape.Circle);
                view.shapeEnum = Shape.Circle;
                break;
            case Cross:
                view.shape.setImageResource(R.drawable.shape_cross);
                shapeListEnum.remove(Shape.Cross);
                view.shapeEnum = Shape.Cross;
                break;
            case Square:
                view.shape.setImageResource(R.drawable.shape_square);
                shapeListEnum.remove(Shape.Square);
                view.shapeEnum = Shape.Square;
                break;
            case Triangle:
                view.shape.setImageResource(R.drawable.shape_triangle);
                shapeListEnum.remove(Shape.Triangle);
                view.shapeEnum = Shape.Triangle;
                break;
        }

    }

    /**
     * Builds the sequence the player must remember: 3 items for Easy, 5 for Medium and 8 for Hard,
     * drawn independently, so the same color or shape can repeat.
     */
    public void createColorShapesSequence(Context context, DifficultyEnum difficulty) {
        // A coin flip picks color or shape mode; only the chosen list is replaced, while the other
        // stays empty from the constructor.
        if (Math.random() > 0.5) {
            colorListEnum = new ArrayList<>();
            // The title tells the player whether to remember colors or shapes.
            title.setText(context.getString(R.string.puzzle_colorshapes_title_color));
            switch (difficulty) {
                case Easy:

                    colorListEnum.add(Color.getRandom());
                    colorListEnum.add(Color.getRandom());
                    colorListEnum.add(Color.getRandom());
                    break;
                case Medium:
                    colorListEnum.add(Color.getRandom());
                    colorListEnum.add(Color.getRandom());
                    colorListEnum.add(Color.getRandom());
                    colorListEnum.add(Color.getRandom());
                    colorListEnum.add(Color.getRandom());
                    break;
                case Hard:
                    colorListEnum.add(Color.getRandom());
                    colorListEnum.add(Color.getRandom());
                    colorListEnum.add(Color.getRandom());
                    colorListEnum.add(Color.getRandom());
                    colorListEnum.add(Color.getRandom());
                    colorListEnum.add(Color.getRandom());
                    colorListEnum.add(Color.getRandom());
                    colorListEnum.add(Color.getRandom());
                    break;
            }
        } else {
            shapeListEnum = new ArrayList<>();
            title.setText(context.getString(R.string.puzzle_colorshapes_title_shape));
            switch (difficulty) {
                case Easy:
                    shapeListEnum.add(Shape.getRandom());
                    shapeListEnum.add(Shape.getRandom());
                    shapeListEnum.add(Shape.getRandom());
                    break;
                case Medium:
                    shapeListEnum.add(Shape.getRandom());
                    shapeListEnum.add(Shape.getRandom());
                    shapeListEnum.add(Shape.getRandom());
                    shapeListEnum.add(Shape.getRandom());
                    shapeListEnum.add(Shape.getRandom());
                    break;
                case Hard:
                    shapeListEnum.add(Shape.getRandom());
                    shapeListEnum.add(Shape.getRandom());
                    shapeListEnum.add(Shape.getRandom());
                    shapeListEnum.add(Shape.getRandom());
                    shapeListEnum.add(Shape.getRandom());
                    shapeListEnum.add(Shape.getRandom());
                    shapeListEnum.add(Shape.getRandom());
                    shapeListEnum.add(Shape.getRandom());
                    break;
            }
        }

    }

    private enum Color {
        Red,
        Green,
        Blue,
        Yellow;

        /**
         * Two nested fair coin flips give each of the four colors a probability of one quarter.
         */
        public static Color getRandom() {
            return Math.random() > 0.5 ? (Math.random() > 0.5 ? Red : Green) : (Math.random() > 0.5 ? Blue : Yellow);
        }
    }

    private enum Shape {
        Circle,
        Square,
        Triangle,
        Cross;

        /**
         * Same two-flip scheme as Color.getRandom, giving each shape a probability of one quarter.
         */
        public static Shape getRandom() {
            return Math.random() > 0.5 ? (Math.random() > 0.5 ? Circle : Square) : (Math.random() > 0.5 ? Triangle : Cross);
        }
    }

    /**
     * Pairs the two images of one button with the enum values they display, so answers are checked
     * against the stored values rather than the images.
     */
    private class ColorShapeButton {
        ImageView shape;
        ImageView color;
        Color colorEnum;
        Shape shapeEnum;
    }

    /**
     * Returns the progress bar from the layout so the caller can drive the time limit; it is null
     * if the layout root was not found.
     */
    public ProgressBar getTimebar() {
        return timeBar;
    }
}
