package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.databinding.CollapsingHeaderListBinding;

import java.util.Objects;

public final class PrePurchaseFragment extends PresenterFragment<PurchaseViewModel> {
    public final TaggedListener listener;
    public PurchaseViewModel presenter;
    public TextView buyAllButton;

    public PrePurchaseFragment() {
        this.listener = new TaggedListener(this, 1);
    }

    public final void showContent() {
        ((CollapsingHeaderListBinding) this.binding()).rootCoordinator.scrollingEnabled = false;
        View dimBackground = ((CollapsingHeaderListBinding) this.binding()).dimBackground;
        dimBackground.getClass();
        dimBackground.setVisibility(0);
    }

    public final void showPaymentError() {
        this.showToast(R.string.toast_payments_error);
    }

    @Override
    public final ItemAdapter createAdapter() {
        // requireContext throws if the fragment is not attached.
        return new LayoutAdapter(Objects.requireNonNull(this.requireContext()), this.listener, 4);
    }

    @Override
    public final int getAccentColor() {
        return R.color.safety_orange;
    }

    @Override
    public final int getBackgroundColor() {
        return R.color.white;
    }

    @Override
    public final ViewGroup getHeaderContainer() {
        // No separate header container is supplied.
        return null;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.view_pre_purchase;
    }

    @Override
    public final BasePresenter getPresenter() {
        PurchaseViewModel purchasePresenter = this.presenter;
        if (purchasePresenter != null) {
            return purchasePresenter;
        }
        // presenter must be assigned before this is called. Otherwise it throws instead of
        // returning null.
        NullChecks.throwUninitialized("purchasePresenter");
        throw null;
    }

    @Override
    public final RecyclerView getRecyclerView() {
        RecyclerView recyclerView = ((CollapsingHeaderListBinding) this.binding()).list;
        recyclerView.getClass();
        return recyclerView;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        layoutInflater.getClass();
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        // This lookup needs the binding created by super.onCreateView, so it must stay after that
        // call. buy_all must exist in the header, or the null check throws.
        View buyAllView = ((CollapsingHeaderListBinding) this.binding()).headerContainer.findViewById(R.id.buy_all);
        buyAllView.getClass();
        this.buyAllButton = (TextView) buyAllView;
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        view.getClass();
        super.onViewCreated(view, bundle);
        ((CollapsingHeaderListBinding) this.binding()).toolbar.setTitle(R.string.label_pre_purchase_title);
        ((CollapsingHeaderListBinding) this.binding()).toolbar.setNavigationOnClickListener(new PrePurchaseClickListener(this, 0));
        // Relies on onCreateView having run first and set buyAllButton.
        TextView button = this.buyAllButton;
        if (button != null) {
            button.setOnClickListener(new PrePurchaseClickListener(this, 1));
            return;
        }
        NullChecks.throwUninitialized("buyAllButton");
        throw null;
    }
}
