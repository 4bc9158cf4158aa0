package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A screen that shows a list: it inflates its layout through its binding, sets its adapter on
 * its list, attaches its swipe helper, and shows the list or the empty view as items come and go.
 */
public abstract class BindingFragment<T extends Presenter2, B extends ViewBinding> extends BasePresenterFragment<T> {
    public B binding;
    public PooledRecyclerAdapter adapter;
    /** The list, shown while it holds items. */
    public View contentView;
    /** The empty view, shown while the list is empty. */
    public View emptyView;

    public abstract int getLayoutId();

    public abstract Presenter2 getPresenter();

    public abstract PooledRecyclerAdapter createAdapter();

    public abstract RecyclerView getRecyclerView();

    /** The swipe handling of the list's rows, or null for none. */
    public ItemTouchHelper createTouchHelper() {
        return null;
    }

    /** The view shown while the list is empty, or null for none. */
    public ViewGroup getContainer() {
        return null;
    }

    public void onItemAdded(ActionItem item) {
    }

    public void onItemRemoved(ActionItem item) {
    }

    public final B getBinding() {
        return this.binding;
    }

    public final PooledRecyclerAdapter getAdapter() {
        return this.adapter;
    }

    /** True while the view and its binding exist. */
    public final boolean isReady() {
        return this.binding != null && isViewAlive();
    }

    @Override
    public final Presenter2 createPresenter() {
        return getPresenter();
    }

    @Override
    public final int getLayoutRes() {
        return getLayoutId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        RecyclerView list = getRecyclerView();
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        this.adapter = createAdapter();
        list.setAdapter(this.adapter);
        ItemTouchHelper touchHelper = createTouchHelper();
        if (touchHelper != null) {
            touchHelper.attachToRecyclerView(list);
        }
        this.contentView = list;
        this.emptyView = getContainer();
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
        this.adapter = null;
        this.contentView = null;
        this.emptyView = null;
    }
}
