/*
 * Packs many single-method callback roles into one class. The int kind fixed at construction
 * selects the behavior for the methods that switch on it, and target holds the object that
 * behavior works on. Each method casts target to the type it needs without checking, so a method
 * must be called only on an instance whose kind and target match it; a mismatch fails with
 * ClassCastException. request and map branch on kind, while most other methods ignore it and
 * assume a single target type. Constructors either take the target directly or build it from the
 * kind.
 */
package unnamed;

import android.content.Context;
import android.graphics.Region;
import android.util.Log;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.widget.Toast;

import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.databinding.CameraUnlockBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class DelegatingAdapter implements Requestable, Mapper, Transformer, Combiner, CompletionObserver, ValueProvider, DismissCommand, FirebaseCallback, ObjectFileWriter, ResultReporter, Receiver {
    /**
     * Read by request and map to pick a branch; the long-array and density constructors fix it at
     * 24 and 25.
     */
    public final int kind;
	/**
	 * Holds the state a behavior acts on; its runtime type must match what the called method casts
	 * it to.
	 */
	public Object target;
	
	/**
	 * Wraps a copy of the array in a GrowableLongArray, inserting the copy at the list's current
	 * size and then advancing size by the copied length.
	 */
	public DelegatingAdapter(final long[] array) {
		this.kind = 24;
		GrowableLongArray list;
		if (array != null) {
			final long[] copy = Arrays.copyOf(array, array.length);
			list = new GrowableLongArray(copy.length);
			final int start = list.size;
			// A negative insertion position is rejected before anything is copied.
			if (start < 0) {
				ErrorHelper.throwOutOfBounds("");
				throw null;
			}
			if (copy.length != 0) {
				final int n = copy.length + start;
				final long[] current = list.content;
				// Growth takes the larger of the needed length and 1.5 times the old length, e.g.
				// old 10 and needed 12 gives 15.
				if (current.length < n) {
					list.content = Arrays.copyOf(current, Math.max(n, current.length * 3 / 2));
				}
				final long[] content = list.content;
				final int size = list.size;
				if (start != size) {
					ArrayUtils.copyInto(content, content, copy.length + start, start, size);
				}
				ArrayUtils.copyInto(copy, content, start, 0, copy.length);
				list.size += copy.length;
			}
		} else {
			// A null array yields a list created with capacity argument 16.
			list = new GrowableLongArray(16);
		}
		this.target = list;
	}

	public DelegatingAdapter(final Object target, final int kind) {
		this.kind = kind;
		this.target = target;
	}

	/**
	 * Leaves target null; isNull reports true until target is assigned.
	 */
	public DelegatingAdapter(final int kind, final boolean flag) {
		this.kind = kind;
	}
	
	/**
	 * Kind 9 gives the pointer map that buildRecords reads and updates; 21 gives a false-valued
	 * state, 22 an empty Region, and every other kind a ValueFactory.
	 */
	public DelegatingAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 9:
                this.target = new LongSparseMap(null);
                return;
            case 21:
                this.target = StateFactory.createState(Boolean.FALSE);
                return;
            case 22:
                this.target = new Region();
                return;
            default:
                this.target = new ValueFactory(13);
        }
    }
	
	public DelegatingAdapter(Density density) {
        this.kind = 25;
        float f = FlingDefaults.friction;
		FlingDecaySpec config = new FlingDecaySpec(0);
        config.friction = f;
        float scale = density.getDensity();
        float baseValue = PhysicsDefaults.value;
        // Deceleration is density times about 51890.2, e.g. density 2 gives roughly 103780.4.
        config.deceleration = scale * 386.0878f * 160.0f * 0.84f;
        target = config;
	}

	/**
	 * Adds n to a demand counter chosen by kind; a value of zero is ignored in the kinds that
	 * check n.
	 */
	@Override
	public void request(final long n) {
		switch (this.kind) {
			case 0: {
				final RequestingSubscriber subscriber = (RequestingSubscriber)this.target;
				// Kind 0 forwards positive demand unchanged and reports a negative n as an illegal
				// argument.
				if (n > 0L) {
					subscriber.subscriptions.request(n);
				}
				else if (n < 0L) {
					RequireUtil.throwIllegalArgument(ViewStateHelper.buildStringC("n >= 0 required but it was ", n));
				}
				return;
			}
			// This branch handles every kind other than 0, 2 and 3.
			default: {
				if (n > 0L) {
					final ArbiterSubscriber arbiter = (ArbiterSubscriber)this.target;
					Requestable upstream;
					synchronized (arbiter) {
						upstream = arbiter.upstream;
						// Overflow is capped, e.g. requested at Long.MAX_VALUE - 1 plus 5 wraps
						// negative and is stored as Long.MAX_VALUE.
						final long v = arbiter.requested + n;
						arbiter.requested = ((v < 0L) ? Long.MAX_VALUE : v);
					}
					// The upstream is read under the arbiter's lock, but it is called and the
					// arbiter drained after the lock is released.
					if (upstream != null) {
						upstream.request(n);
					}
					arbiter.drain();
				}
				else if (n < 0L) {
					RequireUtil.throwIllegalArgument(ViewStateHelper.buildStringC("n >= 0 expected but it was ", n));
				}
				return;
			}
			// Kind 2 adds positive demand with a cap and then drains the buffer.
			case 2: {
				final BufferedSubscriber subscriber = (BufferedSubscriber)this.target;
				if (n > 0L) {
					SchedulerSupport.addCapped(subscriber.requested, n);
					subscriber.drain();
				}
				return;
			}
			// Kind 3 passes n to addCapped without any sign check.
			case 3: {
				SchedulerSupport.addCapped((AtomicLong)this.target, n);
				return;
			}
		}
	}
	
	/**
	 * Turns a TimedValue into a flowable: a delay of -1 emits the value at once, and any other
	 * delay uses a timer on the target scheduler.
	 */
	@Override
	public Object apply(final Object o){
		final TimedValue timed = (TimedValue)o;
		final long b = timed.delay;
		if (b == -1L) {
			return FlowableFactory.just(timed.value);
		}
		final Scheduler2 scheduler = (Scheduler2)this.target;
		final int bufferSize = FlowableFactory.bufferSize;
		// Both null checks run before anything is built, so a null scheduler fails here.
		NullChecks.requireNonNull(TimeUnit.MILLISECONDS, "unit is null");
		NullChecks.requireNonNull(scheduler, "scheduler is null");
		// Negative delays other than -1 are clamped, e.g. -5 becomes a timer of 0.
		return new MappedFlowable(new TimerFlowable(Math.max(0L, b), scheduler),  new CollectionItemInfoHolder(timed), 0);
	}

	@Override
	public Object map(Object o) {
		switch(this.kind) {
			// Kind 4 discards the error and returns the target observable as the replacement.
			case 4: {
				Throwable error = (Throwable)o;
				return (Observable2)target;
			}
			case 15: {
				Observable2[] ss = new Observable2[2];
				((Observable2)o).getClass();
				ss[0] = (Observable2)o;
				int bufferSize = ObservableDefaults.bufferSize;
				MetricsState state = (MetricsState)target;
				// Pairs the input with a range built from start 1 and state.count + 1, e.g. count
				// 2 gives range(1, 3).
				ss[1] = Observable2.range(1, state.count + 1);
				Logger logger = new Logger(27);
				ArrayObservable source = new ArrayObservable(ss);
				return source.transform(new ObservableOperator(logger)).withState(state);
			}
			case 19: {
		        Action action = (Action)o;
		        WorkerPool pool = (WorkerPool)((PooledScheduler)target).pool.get();
		        int i = pool.coreCount;
		        // Picks workers round robin using nextIndex modulo coreCount, e.g. 3 workers with
		        // nextIndex 7 picks worker 1; a coreCount of 0 falls back to the shutdown worker.
		        return (i == 0 ? PooledScheduler.SHUTDOWN_WORKER : pool.workers[(int)(pool.nextIndex++ % i)]).scheduleDirect(action, -1L, TimeUnit.NANOSECONDS);
			}
			// Schedules the action on a fresh worker and returns that worker.
			default: {
		        Action action = (Action)o;
		        Worker worker = ((SchedulerSupport)target).createWorker();
		        worker.schedule(new ScheduledAction(action, worker));
				return worker;
			}
		}
	}

	/**
	 * When the behavior accepts the view, shifts it one full width sideways, makes it transparent
	 * and notifies the listener; returns whether it was dismissed.
	 */
	@Override
	public boolean performDismiss(final View view) {
		final SwipeDismissBehavior behavior = (SwipeDismissBehavior)this.target;
		final boolean s = behavior.s(view);
		boolean b = false;
		if (s) {
			// Layout direction 1 is right-to-left.
			if (view.getLayoutDirection() == 1) {
				b = true;
			}
			// The shift is negative for e == 0 in right-to-left or e == 1 in left-to-right, e.g. e
			// == 0, left-to-right, width 300 gives +300.
			final int offset = ((behavior.e == 0 && b) || (behavior.e == 1 && !b)) ? (-view.getWidth()) : view.getWidth();
			final WeakHashMap viewMap = ViewHelper.viewMap;
			view.offsetLeftAndRight(offset);
			view.setAlpha(0.0f);
			final WindowInsetsHandler b2 = behavior.b;
			if (b2 != null) {
				b2.onViewDismissed(view);
			}
			return true;
		}
		return false;
	}

	@Override
	public long getValue() {
		return ((TimestampSource)target).value;
	}

	@Override
    public void onEvent(StateEvent event) {}

	@Override
	public void onDiagnostic() {
		Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
	}

	/**
	 * Logs the profile-install result code by name and then stores it on the receiver; unlisted
	 * codes log an empty message.
	 */
	@Override
	public void onResult(final int n, final Object o) {
		String s = "";
		switch (n) {
			case 6:
				s = "RESULT_BASELINE_PROFILE_NOT_FOUND";
				break;
			case 2:
				s = "RESULT_ALREADY_INSTALLED";
				break;
			case 3:
				s = "RESULT_UNSUPPORTED_ART_VERSION";
				break;
			case 4:
				s = "RESULT_NOT_WRITABLE";
				break;
			case 5:
				s = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
				break;
			case 1:
				s = "RESULT_INSTALL_SUCCESS";
				break;
			case 11:
				s = "RESULT_DELETE_SKIP_FILE_SUCCESS";
				break;
			case 10:
				s = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
				break;
			case 7:
				s = "RESULT_IO_EXCEPTION";
				break;
			case 8:
				s = "RESULT_PARSE_EXCEPTION";
				break;
		}
		// Codes 6, 7 and 8 are logged as errors, with o cast to the Throwable.
		if (n != 6 && n != 7 && n != 8) {
			Log.d("ProfileInstaller", s);
		}
		else {
			Log.e("ProfileInstaller", s, (Throwable)o);
		}
		((ProfileInstallReceiver)this.target).setResultCode(n);
	}

	/**
	 * Copies the stream into the file in chunks, using a 64 KiB buffer from the pool; returns true
	 * only after the whole copy and the close succeed.
	 */
	@Override
	public boolean encode(final Object data, final File file, final EncodeOptions options) {
		final InputStream input = (InputStream)data;
		final ByteArrayPool pool = (ByteArrayPool)this.target;
		final byte[] buffer = (byte[])pool.obtain(65536, byte[].class);
		boolean success = false;
		OutputStream output = null;
		try {
			output = new FileOutputStream(file);
			int read;
			while ((read = input.read(buffer)) != -1) {
				output.write(buffer, 0, read);
			}
			output.close();
			success = true;
		}
		catch (IOException e) {
			// Level 3 is debug; an IOException is logged only when debug logging is enabled, and
			// the method then returns false.
			if (Log.isLoggable("StreamEncoder", 3)) {
				Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
			}
		}
		finally {
			// This close also runs when the copy fails partway; the input stream itself is not
			// closed here.
			if (output != null) {
				try {
					output.close();
				}
				catch (IOException ignored) {
				}
			}
			// The buffer goes back to the pool on every path.
			pool.recycle(buffer);
		}
		return success;
	}

	/**
	 * Passes the item to the sink and returns the first argument unchanged.
	 */
	@Override
	public Object combine(final Object o, final Object o2) {
		final Void void1 = (Void)o;
		final ResultItem item = (ResultItem)o2;
		((ResultSink)this.target).deliver(item);
		return void1;
	}

	public boolean isNull() {
		return (PendingEntry)target == null;
	}

	public void notifyViewVisibility(final View view, final int n, final boolean b) {
		((AutofillManager)target).notifyViewVisibilityChanged(view, n, b);
	}

	/**
	 * Builds one change per pointer from its current data and its last recorded state; the map
	 * keeps only pointers that are still down.
	 */
	public ProcessedPointerEvent buildRecords(final MapHolder holder, final PositionCalculator calculator) {
		final LongSparseMap previous = (LongSparseMap)this.target;
		final List pointers = (List)holder.pointers;
		final LongSparseMap changes = new LongSparseMap(pointers.size());
		for (int rawSize = pointers.size(), i = 0; i < rawSize; ++i) {
			final PointerData data = (PointerData)pointers.get(i);
			final long a = data.id;
			final PreviousPointerData old = (PreviousPointerData)previous.get(a);
			long a2;
			long n;
			boolean c;
			// A new pointer reports its own uptime and position as the previous values, with
			// previous-down set to false.
			if (old == null) {
				a2 = data.uptime;
				n = data.position;
				c = false;
			}
			else {
				a2 = old.uptime;
				c = old.down;
				// A known pointer's stored screen position is converted to local coordinates.
				n = calculator.screenToLocal(old.positionOnScreen);
			}
			changes.put(data.id, new PointerChange(data.id, data.uptime, data.position, data.down, data.pressure, a2, n, c, data.type, data.historical, data.scrollDelta, data.originalEventPosition));
			// E.g. a down at uptime 100 is recorded here, so a move at 116 reports previous uptime
			// 100 and previous-down true.
			if (data.down) {
				previous.put(a, new PreviousPointerData(data.uptime, data.positionOnScreen, data.down));
			}
			else {
				previous.remove(a);
			}
		}
		return new ProcessedPointerEvent(changes, holder);
	}

	/**
	 * Hides the progress bar (8 is View.GONE) when the binding still exists.
	 */
	@Override
	public void onComplete() {
		final CameraUnlockBinding s;
		if ((s = (CameraUnlockBinding)((QrCameraUnlockStep)this.target).binding) != null) {
			final View progressBar;
			if ((progressBar = s.progressBar) != null) {
				progressBar.setVisibility(8);
			}
		}
	}
	
	@Override
	public void onError(final Throwable t) {
		// Dereferencing t makes a null error fail at once.
		t.getClass();
		final UnlockStep step = (QrCameraUnlockStep)this.target;
		final CameraUnlockBinding s;
		if ((s = (CameraUnlockBinding)step.binding) != null) {
			final View root;
			if ((root = s.rootLayout) != null) {
				final Context context;
				if ((context = root.getContext()) != null) {
					// Shows a short toast (duration 0) when a context can be reached.
					Toast.makeText(context, R.string.label_alarm_qr_camera_error, 0).show();
				}
			}
		}
		final AlarmFragmentBase e;
		// The step is then reported as finished with a null result, even when no toast could be
		// shown.
		if ((e = step.host) != null) {
			e.onStepFinished(step, null);
		}
	}
    
    @Override
    public void accept(Object obj) {
        ((EventCallback) this.target).invoke(obj);
    }
}
