package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalor.puzzlealarmclock.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

/**
 * The shapes game (the successor of ColorShapes): the tiles of a grid of shapes light up one after
 * another, then the same tiles must be tapped in the same order. Easy lights 4 of the 4 simple
 * shapes, medium 6 of them (a tile may light more than once), hard 6 of a grid of 6 shapes drawn
 * from the 10 harder ones. A wrong tap ends the game.
 */
public final class ShapesGameImpl extends AlarmModule {
    public static final int[] EASY_SHAPES = {R.drawable.ic_shape_easy_1, R.drawable.ic_shape_easy_2, R.drawable.ic_shape_easy_3, R.drawable.ic_shape_easy_4};
    public static final int[] HARD_SHAPES = {R.drawable.ic_shape_hard_1, R.drawable.ic_shape_hard_2, R.drawable.ic_shape_hard_3, R.drawable.ic_shape_hard_4, R.drawable.ic_shape_hard_5,
            R.drawable.ic_shape_hard_6, R.drawable.ic_shape_hard_7, R.drawable.ic_shape_hard_8, R.drawable.ic_shape_hard_9, R.drawable.ic_shape_hard_10};

    public final CrashReporter reporter;
    /** The icons of the grid's tiles; tile i is the row with id i. */
    public final List<Integer> shapes = new ArrayList<>();
    /** The tiles to tap, in order. */
    public final List<Integer> sequence = new ArrayList<>();
    /** How many tiles of the sequence have been tapped right. */
    public int position;
    /** True while taps count. */
    public boolean guessing;
    public GameItemAdapter adapter;
    public Disposable showing;

    public ShapesGameImpl(String difficulty, CrashReporter reporter) {
        super("shapes", 30, difficulty);
        this.reporter = reporter;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_shapes;
    }

    @Override
    public final void onBind(Activity activity, ViewBinding binding) {
        RecyclerView recyclerView = ((ShapesViewBinding) binding).root.findViewById(R.id.recycler_view);
        this.adapter = new GameItemAdapter(activity, new WorkListHelper() {
            @Override
            public void onItemClick(ActionItem item, View view) {
                onShapeClick((ShapeItem) item);
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(activity, Intrinsics.areEqual(this.difficulty, "hard") ? 3 : 2));
        recyclerView.setAdapter(this.adapter);
    }

    /**
     * Lays out the grid's shapes in a random order and draws the sequence.
     */
    @Override
    public final void generate(Activity activity) {
        int[] pool;
        int tiles;
        int length;
        switch (this.difficulty) {
            case "easy":
                pool = EASY_SHAPES;
                tiles = 4;
                length = 4;
                break;
            case "medium":
                pool = EASY_SHAPES;
                tiles = 4;
                length = 6;
                break;
            case "hard":
                pool = HARD_SHAPES;
                tiles = 6;
                length = 6;
                break;
            default:
                Intrinsics.throwIllegalArgument("no such difficulty:" + this.difficulty);
                return;
        }
        List<Integer> icons = new ArrayList<>();
        for (int icon : pool) {
            icons.add(icon);
        }
        Collections.shuffle(icons, this.random);
        this.shapes.addAll(icons.subList(0, tiles));
        for (int i = 0; i < length; i++) {
            this.sequence.add(this.random.nextInt(tiles));
        }
    }

    /**
     * Deals the tiles, then lights the sequence: a tile a little under a second, from a second
     * on. After the last one taps count and the time runs.
     */
    @Override
    public final void start(Activity activity) {
        this.position = 0;
        GameHost host = this.fragment;
        if (host != null) {
            host.setTitle(R.string.label_alarm_watch_shapes);
        }
        for (int i = 0; i < this.shapes.size(); i++) {
            this.adapter.addToPool(new ShapeItem(String.valueOf(i), R.layout.viewholder_shape, this.shapes.get(i), false));
        }
        Scheduler mainThread = Schedulers.from(ContextCompat.getMainExecutor(activity));
        this.showing = Observable.intervalRange(0L, this.sequence.size(), 1000L, 900L, TimeUnit.MILLISECONDS, mainThread)
                .subscribe(step -> light(this.sequence.get(step.intValue()), 600L),
                        error -> this.reporter.report(error, null, "ShapesGameImpl.start"),
                        () -> Completable.timer(700L, TimeUnit.MILLISECONDS, mainThread).subscribe(this::startGuessing,
                                error -> this.reporter.report(error, null, "ShapesGameImpl.start")));
    }

    public final void startGuessing() {
        this.guessing = true;
        GameHost host = this.fragment;
        if (host != null) {
            host.setTitle(R.string.label_alarm_repeat_shapes);
            host.startTimer(this);
        }
    }

    /**
     * A tap: the tile lights briefly. The right tile moves on, and the last one solves the game;
     * any other ends it.
     */
    public final void onShapeClick(ShapeItem shape) {
        if (!this.guessing) {
            return;
        }
        int tile = Integer.parseInt(shape.id);
        light(tile, 300L);
        if (tile != this.sequence.get(this.position)) {
            this.guessing = false;
            publishResult(false);
            return;
        }
        this.position++;
        if (this.position == this.sequence.size()) {
            this.guessing = false;
            publishResult(true);
        }
    }

    /**
     * Lights tile for a while, then returns it to its normal state.
     */
    public final void light(int tile, long millis) {
        ShapeItem shape = (ShapeItem) this.adapter.pool.get(tile);
        this.adapter.addToPool(shape.lit(true));
        Completable.timer(millis, TimeUnit.MILLISECONDS, Schedulers.from(ContextCompat.getMainExecutor(this.adapter.context)))
                .subscribe(() -> this.adapter.addToPool(shape.lit(false)),
                        error -> this.reporter.report(error, null, "ShapesGameImpl.returnModelToNormalState"));
    }

    /**
     * The result goes to the host half a second after the last tap, so that it is seen.
     */
    public final void publishResult(boolean success) {
        Completable.timer(500L, TimeUnit.MILLISECONDS, Schedulers.from(ContextCompat.getMainExecutor(this.adapter.context)))
                .subscribe(() -> {
                    GameHost host = this.fragment;
                    if (host == null) {
                        return;
                    }
                    if (success) {
                        host.showSuccess(this, null);
                    } else {
                        host.showFailure(this);
                    }
                }, error -> this.reporter.report(error, null, "ShapesGameImpl.publishResult"));
    }

    @Override
    public final void onUnbind(Activity activity) {
        Disposable showing = this.showing;
        if (showing != null && !showing.isDisposed()) {
            showing.dispose();
        }
        super.onUnbind(activity);
    }
}
