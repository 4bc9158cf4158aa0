/*
 * Fragment base that owns one presenter and ties it to the fragment lifecycle. onCreate makes the
 * presenter if none is set, casts it to BasePresenter, and gives it a fresh Job, a coroutine scope
 * on the immediate main dispatcher, a new disposable set and this fragment as its view.
 * onViewCreated then either restores the presenter from saved state or starts it with the fragment
 * arguments. onResume forwards to the presenter only from the second resume on. onDestroyView
 * disposes subscriptions, clears the presenter and nulls it. Subclasses supply the presenter and
 * the layout resource id.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

public abstract class BasePresenterFragment<T extends Presenter2> extends Fragment
{
	public Presenter2 presenter;



	public CompositeDisposable disposables = new CompositeDisposable();

	public int resumeCount;


	public BasePresenterFragment() {
		super();
	}



	/**
	 * Returns true only while the fragment is attached and not being removed, a presenter is set,
	 * and an activity exists that is not finishing; it is false once onDestroyView has nulled the
	 * presenter.
	 */
	public final boolean isViewAlive() {
		return ! isDetached() && ! isRemoving() && (presenter != null) && (getActivity() != null) && ! requireActivity().isFinishing();
	}


	/**
	 * Hides the soft keyboard for whatever view has focus, if any, before closing the screen, and
	 * always reports the back press as handled.
	 */
	public boolean handleBack() {
		final Context context = getActivity();

		final Activity activity = getActivity();
		final View focus = activity != null ? activity.getCurrentFocus() : null;

		if (focus != null && context != null) {
			final InputMethodManager imm = context.getSystemService(InputMethodManager.class);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}

		closeScreen();

		return true;
	}

	public void onIntentReceived(Intent pendingIntent) {
	}



	/**
	 * Finishes the host activity with its exit transition; requireActivity throws when the
	 * fragment is detached.
	 */
	public void closeScreen() {
		final Activity activity = requireActivity();

		activity.finishAfterTransition();
	}


	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A presenter that is already set is kept, so createPresenter runs at most once per null
		// presenter.
		if (presenter == null) {
			presenter = createPresenter();
		}

		final Context context = requireActivity();
		final Configuration config = context.getResources().getConfiguration();
		final int screenLayout = config.screenLayout;

		final Resources resources = getResources();
		final int orientation = resources.getConfiguration().orientation;

		disposables = new CompositeDisposable();
		final Presenter2 current = presenter;
		getArguments();
		// createPresenter must return a BasePresenter, or this cast throws ClassCastException.
		final BasePresenter basePresenter = (BasePresenter) current;
		// The scope is built on this new Job, so cancelling the job cancels every coroutine the
		// presenter starts in that scope.
		final Job job = basePresenter.job = JobKt.Job(null);
		final CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
		basePresenter.scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getMain().getImmediate()));
		basePresenter.disposables = new CompositeDisposable();
		basePresenter.view = this;
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(getLayoutRes(), container, false);
	}

	/**
	 * The presenter's state goes into the fragment's saved state, which onViewCreated hands back
	 * to it.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (presenter != null) {
			presenter.onSaveState(outState);
		}
	}

		@Override
	public void onDestroyView() {
		// Subscriptions are disposed before the presenter is cleared and dropped.
		disposables.dispose();

		presenter.clear();
		presenter = null;

		super.onDestroyView();
	}


	@Override
	public void onResume() {
		super.onResume();

		// Don't want it on the first time.
		if (this.resumeCount > 0) {
			presenter.onResume();
		}

		this.resumeCount++;
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// With saved state, the presenter restores from it and presenter.onCreate is not called,
		// so the arguments are read only on a fresh start.
		if (savedInstanceState != null) {
			presenter.onRestoreState(savedInstanceState);
		} else {
			presenter.onCreate(getArguments());
		}
	}




	public abstract Presenter2 createPresenter();

	public abstract int getLayoutRes();


	public final int getColor2(int resId) {
		return requireContext().getColor(resId);
	}



	/**
	 * The args fill the format placeholders of the string resource; nothing is shown unless
	 * isViewAlive is true.
	 */
	public final void showToast(int resId, String... args) {
		if (isViewAlive()) {
			Toast.makeText(getContext(), getString(resId, (Object[])args), Toast.LENGTH_LONG).show();
		}
	}
}
