/*
 * Screen for one game: a collapsing header with a title, body text and Try and Buy buttons above a
 * list, driven by a GameEditPresenter. onAttach builds the presenter from the application's
 * dependency graph, and onCreateView inflates the header into the binding's container and keeps
 * its views. The presenter then calls bindContent, showAddRemoveSnackbar and showRenameDialog, and
 * button clicks go back to it. A tag returned from another activity opens the rename dialog, whose
 * OK checks the name before the presenter renames the tag. A static helper shows a number-picker
 * dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.databinding.CollapsingHeaderListBinding;

import java.util.Objects;
import java.util.function.IntConsumer;

import dagger.hilt.internal.GeneratedComponentManager;
import kotlin.jvm.internal.Intrinsics;

public final class GameEditFragment extends BindingFragment<GameEditPresenter, CollapsingHeaderListBinding> implements GameEditView {
    /**
     * The header views below stay null until onCreateView finds them; the methods that use them
     * throw UninitializedPropertyAccessException if called earlier.
     */
    public TextView body;
    public ViewGroup buttonsContainer;
    /**
     * Mode of the last snackbar shown: null before the first one, then true for remove or false
     * for add, so a mode that is already showing is not shown again.
     */
    public Boolean removeState;
    public View tryButton;
    public View buyButton;
    public GameEditPresenter presenter;
    /**
     * Built once per fragment and handed to every adapter that createAdapter makes.
     */
    public final GameEditDelegate tagListener = new GameEditDelegate(this, 0);

    /**
     * Gets the presenter from the application's graph (no Hilt fragment base was left for this
     * screen).
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The presenter is built only on the first attach and is kept when the fragment attaches
        // again.
        if (this.presenter == null) {
            // The application context must implement GeneratedComponentManager with a ServiceGraph
            // component, or these casts throw ClassCastException.
            ServiceGraph graph = (ServiceGraph) ((GeneratedComponentManager<?>) context.getApplicationContext()).generatedComponent();
            this.presenter = new GameEditPresenter((SessionHolder) graph.provider18.get(), (GameRepository) graph.provider43.get(),
                    (TagRepository) graph.provider42.get(), (AlarmNavigator) graph.provider39.get(), (CrashReporter) graph.provider10.get());
        }
    }

    @Override
    public final boolean handleBack() {
        Presenter2 current = this.presenter;
        // Throws NullPointerException if the presenter is not set yet, that is, before onAttach.
        current.getClass();
        ((GameEditPresenter) current).handleBack();
        // Reports the back press as handled in every case, after the presenter has acted on it.
        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 110 must match the code used to launch the activity.
        if (resultCode == Activity.RESULT_OK && requestCode == 110) {
            Presenter2 current = this.presenter;
            current.getClass();
            // A missing Intent, or a missing tag_id or tag_name extra, throws NullPointerException
            // here instead of opening the dialog.
            data.getClass();
            // The dialog is reached through the presenter's view field, which must hold this kind
            // of fragment for the cast to succeed.
            GameEditFragment fragment = (GameEditFragment) ((GameEditPresenter) current).view;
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
        // getBinding is read only after the base class's onCreateView has run.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is true, so the header layout is added to headerContainer; the lookups
        // below search only that container and throw NullPointerException if an id is absent.
        inflater.inflate(getLayoutResId(), ((CollapsingHeaderListBinding) getBinding()).headerContainer, true);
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
        // The toolbar's navigation is Back (what ClickListenerFactory 0 did).
        ((CollapsingHeaderListBinding) getBinding()).toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        ((CollapsingHeaderListBinding) getBinding()).toolbar.setNavigationOnClickListener(v -> handleBack());
        getRecyclerView().setItemAnimator(createSettings());
        return view;
    }

    @Override
    public final PooledRecyclerAdapter createAdapter() {
        // requireContext throws IllegalStateException when the fragment is not attached.
        return new LayoutAdapter(Objects.requireNonNull(requireContext()), this.tagListener);
    }

    /**
     * The list's animator: rows that change are rebound in place, not cross-faded.
     */
    public final RecyclerView.ItemAnimator createSettings() {
        DefaultItemAnimator settings = new DefaultItemAnimator();
        settings.setSupportsChangeAnimations(false);
        return settings;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_simple_header;
    }

    /**
     * The header's layout, put into the screen's header container.
     */
    public final int getLayoutResId() {
        return R.layout.view_game_edit;
    }

    @Override
    public final RecyclerView getRecyclerView() {
        return ((CollapsingHeaderListBinding) getBinding()).list;
    }

    @Override
    public final Presenter2 getPresenter() {
        GameEditPresenter presenter = this.presenter;
        if (presenter == null) {
            // Any call made before onAttach sets the presenter ends here with an exception.
            Intrinsics.throwUninitializedPropertyAccessException("gameEditPresenter");
            throw null;
        }
        return presenter;
    }

    @Override
    public final void bindContent(String title, String text, boolean showTry, boolean showBuy, String productId) {
        // A null title, text or productId throws NullPointerException before any view changes.
        title.getClass();
        text.getClass();
        productId.getClass();
        ((CollapsingHeaderListBinding) getBinding()).toolbar.setTitle(title);
        TextView bodyView = this.body;
        if (bodyView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("body");
            throw null;
        }
        bodyView.setText(text);
        View container = this.buttonsContainer;
        if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buttonsContainer");
            throw null;
        }
        // The container hides when neither button is shown.
        int visibility = View.GONE;
        container.setVisibility((showTry || showBuy) ? View.VISIBLE : View.GONE);
        View button = this.buyButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buyButton");
            throw null;
        }
        // visibility starts as GONE and becomes VISIBLE only for showBuy. For example, showTry
        // true and showBuy false leave the container and Try visible and Buy gone, while both
        // false hide the whole container.
        if (showBuy) {
            visibility = View.VISIBLE;
        }
        button.setVisibility(visibility);
        // The Buy listener below is set even while the button is hidden, and it captures this
        // call's productId; each bindContent call replaces it.
        button = this.buyButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buyButton");
            throw null;
        }
        // Buy opens the purchase of the game (what ClickActionHandler 1 did).
        button.setOnClickListener(v -> AlarmNavigator.openPurchase(requireContext(), productId));
        button = this.tryButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tryButton");
            throw null;
        }
        button.setVisibility(showTry ? View.VISIBLE : View.GONE);
        // Try plays the game (what ClickListenerFactory 2 did).
        button.setOnClickListener(v -> this.presenter.onTryClicked());
    }

    @Override
    public final void showAddRemoveSnackbar(boolean remove) {
        Boolean state = this.removeState;
        // If it is called twice with the same value, the second call shows nothing. The first
        // call, or a change of mode, records the new mode before the snackbar is built.
        if (state == null || !state.equals(Boolean.valueOf(remove))) {
            this.removeState = Boolean.valueOf(remove);
            // The snackbar stays until it is dismissed.
            Snackbar snackbar = Snackbar.make(requireView(), "", Snackbar.LENGTH_INDEFINITE);
            ViewGroup snackbarView = (ViewGroup) snackbar.getView();
            // The action text turns white; getChildAt(0) expects the snackbar's first child to be
            // its SnackbarContentLayout, or the cast fails.
            int color = requireContext().getColor(R.color.white);
            ((SnackbarContentLayout) snackbarView.getChildAt(0)).getActionView().setTextColor(color);
            int actionText = remove ? R.string.label_game_remove_from_alarm : R.string.label_game_add_to_alarm;
            // The action adds the game to the alarm or takes it off (what ClickListenerFactory 1
            // did).
            snackbar.setAction(actionText, v -> this.presenter.onAddRemoveClicked());
            // The background follows the mode, black_russian for remove and safety_orange for add,
            // matching the action label chosen above.
            snackbarView.setBackgroundResource(remove ? R.color.black_russian : R.color.safety_orange);
            snackbar.show();
        }
    }

    @Override
    public final void showRenameDialog(String tagId, String tagName) {
        tagId.getClass();
        tagName.getClass();
        Context context = requireContext();
        context.getClass();
        View root = this.requireView();
        root.getClass();
        // The root is passed only so the inflated view gets fitting layout params; attachToRoot is
        // false because the dialog takes the view.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.view_edittext, ((ViewGroup) root), false);
        EditText editText = (EditText) dialogView.findViewById(R.id.edittext);
        editText.append(tagName);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.label_game_edit_rename);
        builder.setView(dialogView);
        // Back presses and outside touches do not close the dialog; only Cancel or an accepted
        // rename does.
        builder.setCancelable(false);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(android.R.string.ok, null);
        AlertDialog dialog = builder.create();
        dialog.show();
        // The OK listener is set after show(), since the button exists only once the dialog is
        // shown. Replacing it also stops OK from closing the dialog by itself, so the dialog stays
        // open while a name is refused.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> onRenameConfirmed(editText, tagName, dialog, tagId));
        // Runs ViewRunnable(editText, 21) on the field 100 ms later, on the view's thread.
        editText.postDelayed(new ViewRunnable(editText, 21), 100);
    }

    /**
     * The rename dialog's OK (what AlarmNameClickListener 0 did): an unchanged name closes it, an
     * empty one or one another tag of the kind has is refused with an error on the field, and
     * any other renames the tag and closes it.
     */
    public final void onRenameConfirmed(EditText editText, String currentName, Dialog nameDialog, String tagId) {
        // Example: a current name "Work" and the input "  Work " trim to the same text, so the
        // dialog just closes; the input "   " trims to empty and shows the empty-name error.
        String newName = editText.getText().toString().trim();
        if (Intrinsics.areEqual(currentName, newName)) {
            nameDialog.dismiss();
            return;
        }
        if (newName.length() == 0) {
            editText.setError(getString(R.string.error_name_cannot_be_empty));
            return;
        }
        // The presenter gets two callbacks: the first puts the name-in-use error on the field and
        // the second closes the dialog. The presenter decides which one runs.
        this.presenter.onRenameConfirmed(tagId, newName, () -> editText.setError(getString(R.string.error_name_in_use)), nameDialog::dismiss);
    }

    /**
     * A number picker from minVal to maxVal on selectedVal in a dialog; OK gives the picked value
     * to callback. With minDisplay0ResId other than -1, 0 shows as that text. (This was
     * Utils.showNumberPickerDialog.)
     */
    public static void showNumberPickerDialog(Context context, int dialogTitleRes, int maxVal, int minVal, int minDisplay0ResId, int selectedVal, IntConsumer callback) {
        RelativeLayout layout = new RelativeLayout(context);
        NumberPicker picker = new NumberPicker(context);
        // Blocks focus to the picker's child views, so its inner text field cannot be focused for
        // typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // maxValue goes first: the picker clamps value to its current range.
        picker.setMaxValue(maxVal);
        picker.setValue(selectedVal);
        // If selectedVal is below minVal, setMinValue raises the value to minVal.
        picker.setMinValue(minVal);
        if (minDisplay0ResId != -1) {
            // There is one label for each value from minVal to maxVal. For example, minVal 0 and
            // maxVal 3 give four labels: the resource text for 0, then "1", "2" and "3". A range
            // without 0 gets plain numbers only.
            String[] displayedValues = new String[maxVal - minVal + 1];
            for (int index = 0; index < displayedValues.length; index++) {
                int value = index + minVal;
                displayedValues[index] = value == 0 ? context.getString(minDisplay0ResId) : String.valueOf(value);
            }
            picker.setDisplayedValues(displayedValues);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addView(picker, params);
        // OK passes the picker's int value, not its label, to callback; Cancel passes nothing.
        new AlertDialog.Builder(context)
                .setTitle(dialogTitleRes)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.accept(picker.getValue()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
