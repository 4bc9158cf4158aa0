package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.databinding.CollapsingHeaderListBinding;

import java.util.Objects;

/**
 * Wires the header views and buttons; the attached presenter makes the decisions.
 */
public final class GameEditFragment extends BaseFragment3<GameEditContract> {
    public TextView body;
    public ViewGroup buttonsContainer;
    public Boolean removeState;
    public View tryButton;
    public View buyButton;
    public GameEditPresenter presenter;
    public final GameEditDelegate tagListener = new GameEditDelegate(this, 0);

    @Override
    public final boolean onBackPressed() {
        Presenter2 current = this.attachedPresenter;
        current.getClass();
        ((GameEditPresenter) (GameEditContract) current).handleBack();
        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. Request code 110 must match the code used to launch the
        // activity.
        if (resultCode == -1 && requestCode == 110) {
            Presenter2 current = this.attachedPresenter;
            current.getClass();
            GameEditContract contract = (GameEditContract) current;
            // The intent, tag_id and tag_name must all be non-null; getClass throws a
            // NullPointerException otherwise.
            data.getClass();
            GameEditFragment fragment = (GameEditFragment) ((GameEditPresenter) contract).fragment;
            fragment.getClass();
            String tagId = data.getStringExtra("tag_id");
            tagId.getClass();
            String tagName = data.getStringExtra("tag_name");
            tagName.getClass();
            fragment.showRenameDialog(tagId, tagName);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater.getClass();
        // The super view must be created first, because getBinding is read right after.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View bodyView = ((CollapsingHeaderListBinding) getBinding()).headerContainer.findViewById(R.id.body);
        bodyView.getClass();
        this.body = (TextView) bodyView;
        View containerView = ((CollapsingHeaderListBinding) getBinding()).headerContainer.findViewById(R.id.button_container);
        containerView.getClass();
        this.buttonsContainer = (ViewGroup) containerView;
        View tryView = ((CollapsingHeaderListBinding) getBinding()).headerContainer.findViewById(R.id.try_button);
        tryView.getClass();
        this.tryButton = tryView;
        View buyView = ((CollapsingHeaderListBinding) getBinding()).headerContainer.findViewById(R.id.buy_button);
        buyView.getClass();
        this.buyButton = buyView;
        ((CollapsingHeaderListBinding) getBinding()).toolbar.setNavigationOnClickListener(new ClickListenerFactory(this, 0));
        return view;
    }

    @Override
    public final PooledRecyclerAdapter createAdapter() {
        return new LayoutAdapter(Objects.requireNonNull(requireContext()), this.tagListener);
    }

    @Override
    public final SettingsContract createSettings() {
        SettingsBase settings = new DefaultSettings();
        settings.enabled = false;
        return settings;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.view_game_edit;
    }

    @Override
    public final Presenter2 getPresenter() {
        GameEditPresenter presenter = this.presenter;
        if (presenter == null) {
            Objects2.throwUninitialized("gameEditPresenter");
            throw null;
        }
        return presenter;
    }

    public final void bindContent(String title, String text, boolean showTry, boolean showBuy, String productId) {
        title.getClass();
        text.getClass();
        productId.getClass();
        ((CollapsingHeaderListBinding) getBinding()).toolbar.setTitle(title);
        TextView bodyView = this.body;
        if (bodyView == null) {
            Objects2.throwUninitialized("body");
            throw null;
        }
        bodyView.setText(text);
        View container = this.buttonsContainer;
        if (container == null) {
            Objects2.throwUninitialized("buttonsContainer");
            throw null;
        }
        // 8 is View.GONE and 0 is View.VISIBLE. The container hides when neither button is shown.
        int visibility = 8;
        container.setVisibility((showTry || showBuy) ? 0 : 8);
        View button = this.buyButton;
        if (button == null) {
            Objects2.throwUninitialized("buyButton");
            throw null;
        }
        if (showBuy) {
            visibility = 0;
        }
        button.setVisibility(visibility);
        button = this.buyButton;
        if (button == null) {
            Objects2.throwUninitialized("buyButton");
            throw null;
        }
        button.setOnClickListener(new ClickActionHandler(1, this, productId));
        button = this.tryButton;
        if (button == null) {
            Objects2.throwUninitialized("tryButton");
            throw null;
        }
        button.setOnClickListener(new ClickListenerFactory(this, 2));
    }

    public final void showAddRemoveSnackbar(boolean remove) {
        // A snackbar is shown only when the requested state differs from the last one. The first
        // call always shows it.
        Boolean state = this.removeState;
        if (state == null || !state.equals(Boolean.valueOf(remove))) {
            this.removeState = Boolean.valueOf(remove);
            // -2 is Snackbar.LENGTH_INDEFINITE, so the snackbar stays until it is dismissed.
            SnackbarBuilder snackbar = SnackbarBuilder.make(requireView(), "", -2);
            SnackbarView snackbarView = snackbar.view;
            int color = requireContext().getColor(R.color.white);
            ((SnackbarContentLayout) snackbarView.getChildAt(0)).getActionView().setTextColor(color);
            int actionText = remove ? R.string.label_game_remove_from_alarm : R.string.label_game_add_to_alarm;
            snackbar.setAction(actionText, new ClickListenerFactory(this, 1));
            snackbarView.setBackgroundResource(remove ? R.color.black_russian : R.color.safety_orange);
            snackbar.show();
        }
    }

    public final void showRenameDialog(String tagId, String tagName) {
        tagId.getClass();
        tagName.getClass();
        Context context = requireContext();
        context.getClass();
        View root = this.requireView();
        root.getClass();
        View dialogView = LayoutInflater.from(context).inflate(R.layout.view_edittext, ((ViewGroup) root), false);
        EditText editText = (EditText) dialogView.findViewById(R.id.edittext);
        // append places the cursor after the current name.
        editText.append(tagName);
        DialogBuilder builder = new DialogBuilder(context);
        builder.setTitle(R.string.label_game_edit_rename);
        DialogParams params = (DialogParams) builder.params;
        params.view = dialogView;
        // Not cancelable, so the dialog closes only through its buttons.
        params.cancelable = false;
        builder.setNegativeButton(android.R.string.cancel, new DialogClickHandler(0));
        builder.setPositiveButton(android.R.string.ok, new DialogClickHandler(1));
        Dialog dialog = builder.create();
        dialog.show();
        // The positive button is reachable only after show(), so its listener is replaced here.
        dialog.controller.positiveButton.setOnClickListener(new RenameClickHandler(editText, tagName, dialog, new RenameListener(this, tagId), 0));
        editText.postDelayed(new ViewRunnable(editText, 21), 100);
    }
}
