/*
 * Shows a purchase screen with a collapsing toolbar, a header inflated from its own layout, and a
 * list backed by a pooled adapter. onAttach builds the presenter first. onCreateView then lets the
 * base class create the binding, inflates the header into it and keeps the buy-all button. Finally
 * onViewCreated styles the toolbar and list and wires the click listeners, so these three
 * callbacks must run in that order. Product names and images are looked up by resource name built
 * from the product id.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.databinding.CollapsingHeaderListBinding;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public final class PrePurchaseFragment extends BindingFragment<PurchaseViewModel, CollapsingHeaderListBinding> {
    /**
     * Created in the constructor with a reference to this fragment, and handed to the adapter in
     * createAdapter.
     */
    public final TaggedListener listener;
    /** Set by the screen's injection (ServiceGraph). */
    public PurchaseViewModel purchasePresenter;
    /**
     * Assigned in onCreateView. onViewCreated throws if it is still null, and showBuyAll
     * dereferences it, so neither may run before onCreateView.
     */
    public TextView buyAllButton;

    /** Injects the presenter from the singleton graph, once, before the presenter is made. */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (this.purchasePresenter == null) {
            ServiceGraph graph = ((FragmentComponentImpl) new FragmentComponentManager(this).generatedComponent()).graph;
            this.purchasePresenter = new PurchaseViewModel((SessionHolder) graph.provider18.get(), (BillingManager) graph.provider19.get(),
                    (ApplicationInteractor) graph.provider34.get(), (AlarmAnalytics) graph.provider16.get(), (CrashReporter) graph.provider10.get());
        }
    }

    public PrePurchaseFragment() {
        this.listener = new TaggedListener(this);
    }

    /**
     * Turns touch handling off on the root coordinator and shows the dim overlay.
     */
    public final void showContent() {
        ((CollapsingHeaderListBinding) this.getBinding()).rootCoordinator.touchEnabled = false;
        View dimBackground = ((CollapsingHeaderListBinding) this.getBinding()).dimBackground;
        // getClass() serves as a null check here: a missing view throws a NullPointerException
        // before setVisibility is called.
        dimBackground.getClass();
        dimBackground.setVisibility(View.VISIBLE);
    }

    /** Undoes showContent: touches on, no dimming. */
    public final void hideLoading() {
        this.getBinding().rootCoordinator.touchEnabled = true;
        this.getBinding().dimBackground.setVisibility(View.GONE);
    }

    public final void showBuyAll(boolean visible) {
        this.buyAllButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void addItem(ActionItem item) {
        this.getAdapter().addToPool(item);
    }

    /** A product's name in the app's words. */
    public final String productTitle(String productId) {
        // getIdentifier returns 0 when no string has that name. For example, product id "gold"
        // looks up "label_product_gold" and falls back to the raw id "gold" if that string is
        // absent.
        int name = getResources().getIdentifier("label_product_" + productId, "string", requireContext().getPackageName());
        return name != 0 ? getString(name) : productId;
    }

    /** A product's icon or background, by its id after the prefix ("icon_", "background_"). */
    public final int productDrawable(String prefix, String productId) {
        // The result is 0 when no drawable with that name exists, so callers must handle a zero
        // id.
        return getResources().getIdentifier(prefix + productId, "drawable", requireContext().getPackageName());
    }

    public final void showPaymentError() {
        this.showToast(R.string.toast_payments_error);
    }

    @Override
    public final PooledRecyclerAdapter createAdapter() {
        // requireContext already throws when the fragment has no context, so the requireNonNull
        // around it never fails.
        return new LayoutAdapter(Objects.requireNonNull(this.requireContext()), this.listener, 4);
    }

    /**
     * Returns a color resource id, not a color; onViewCreated resolves it with getColor2 for the
     * toolbar scrim.
     */
    public final int getAccentColor() {
        return R.color.safety_orange;
    }

    public final int getBackgroundColor() {
        return R.color.white;
    }

    public final ViewGroup getHeaderContainer() {
        // The header is reached through the binding's headerContainer in onCreateView instead of
        // through this method.
        return null;
    }

    /** The header's layout, inflated into the screen's header container. */
    public final int getLayoutResId() {
        return R.layout.view_pre_purchase;
    }

    @Override
    public final int getLayoutId() {
        // This is the base layout the binding is built from; the header layout from getLayoutResId
        // is inflated into it afterwards.
        return R.layout.fragment_simple_header;
    }

    @Override
    public final Presenter2 getPresenter() {
        // If onAttach has not set the presenter, Kotlin's uninitialized-property exception is
        // thrown. That call always throws, so the following throw null is never reached.
        PurchaseViewModel purchasePresenter = this.purchasePresenter;
        if (purchasePresenter != null) {
            return purchasePresenter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("purchasePresenter");
        throw null;
    }

    @Override
    public final RecyclerView getRecyclerView() {
        RecyclerView recyclerView = ((CollapsingHeaderListBinding) this.getBinding()).list;
        recyclerView.getClass();
        return recyclerView;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        layoutInflater.getClass();
        // The base call must come first, because the lines after it read getBinding().
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        // With attachToRoot set to true, the header becomes a child of headerContainer, which is
        // why buy_all is searched for inside that container.
        layoutInflater.inflate(getLayoutResId(), this.getBinding().headerContainer, true);
        View buyAllView = ((CollapsingHeaderListBinding) this.getBinding()).headerContainer.findViewById(R.id.buy_all);
        buyAllView.getClass();
        this.buyAllButton = (TextView) buyAllView;
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        view.getClass();
        super.onViewCreated(view, bundle);
        ((CollapsingHeaderListBinding) this.getBinding()).toolbar.setTitle(R.string.label_pre_purchase_title);
        this.getBinding().toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        this.getBinding().collapsingToolbar.setContentScrimColor(getColor2(getAccentColor()));
        this.getBinding().list.setBackgroundColor(getColor2(getBackgroundColor()));
        ((CollapsingHeaderListBinding) this.getBinding()).toolbar.setNavigationOnClickListener(new PrePurchaseClickListener(this, 0));
        TextView button = this.buyAllButton;
        if (button != null) {
            button.setOnClickListener(new PrePurchaseClickListener(this, 1));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("buyAllButton");
        throw null;
    }
}
