/*
 * A single click listener handles two unrelated actions, chosen by type. Type 0 saves a new name
 * entered in a dialog; any other type passes a power-up action to the presenter of an alarm view.
 * The four untyped fields hold the objects each branch casts back, so the caller must pass them in
 * the order that branch expects. For a rename, the typed name is trimmed and checked as unchanged,
 * empty, or already used by another tag; the rename task starts only if all three checks pass.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.api.models.AlarmGameModel;

import java.util.Map;

public final class AlarmNameClickListener implements android.view.View.OnClickListener {
    /**
     * Selects the branch: 0 runs the rename path, and every other value runs the power-up path.
     */
    public final int type;
    /**
     * What each field holds depends on type; a wrong object here throws ClassCastException only
     * when the view is clicked.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public AlarmNameClickListener(Object first, Object second, Object third, Object fourth, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        switch(this.type) {
            case 0: {
                EditText editText = (EditText)this.first;
                String currentName = (String)this.second;
                NameDialog nameDialog = (NameDialog)this.third;
                NameHolder nameHolder = (NameHolder)this.fourth;
                // Trimming means surrounding spaces do not count as a change, and an input of only
                // spaces becomes empty.
                String newName = StringUtils.trim(editText.getText().toString()).toString();
                // An unchanged name closes the dialog without validating or touching the
                // repository.
                if(BaseHolder.equal(currentName, newName)) {
                    nameDialog.dismiss();
                    return;
                }
                GameEditFragment fragment = (GameEditFragment)nameHolder.first;
                // The error stays on the field and the dialog stays open, so the user can correct
                // the name.
                if(newName.length() == 0) {
                    editText.setError(fragment.getString(R.string.error_name_cannot_be_empty));
                    return;
                }
                BasePresenter presenter = fragment.presenter;
                // The getClass() calls throw NullPointerException if the value is null.
                presenter.getClass();
                GameEditPresenter gameEditPresenter = (GameEditPresenter)presenter;
                TagRepository tagRepository = gameEditPresenter.repository;
                AlarmGameModel gameModel = (AlarmGameModel)gameEditPresenter.state.getValue();
                // With no game model loaded, the duplicate check is skipped and the rename still
                // goes ahead.
                if(gameModel != null) {
                    String gameId = gameModel.id();
                    gameId.getClass();
                    // Tag type: 2 for QR codes, 1 for NFC tags, 0 otherwise
                    int tagType = gameId.equals("qr") ? 2 : gameId.equals("nfc") ? 1 : 0;
                    tagRepository.getClass();
                    Observable2 tagFlow = tagRepository.store.tagFlow();
                    TagNameMatcher matcher = new TagNameMatcher(newName, tagType, 0);
                    Object count = FlowBuilders.await(tagFlow.map(new CallbackDispatcher(matcher, 10)).first().toList().sum(IntOperators.ADD));
                    // Any matching count above zero rejects the name and leaves the dialog open.
                    if(((Number)count).intValue() > 0) {
                        editText.setError(fragment.getString(R.string.error_name_in_use));
                        return;
                    }
                }
                presenter = fragment.presenter;
                presenter.getClass();
                String tagKey = (String)nameHolder.second;
                GameEditPresenter renamingPresenter = (GameEditPresenter)presenter;
                String tagName = TagNames.replace(tagKey, "C__", "");
                CoroutineLauncher.launch(renamingPresenter.scope, null, null, new RenameTagTask(renamingPresenter, tagName, newName, null), 3);
                // The dialog is dismissed only after the rename task has been handed to the
                // presenter's scope.
                nameDialog.dismiss();
                return;
            }
            default: {
                BaseHolder holder = (BaseHolder)this.first;
                ItemHolder itemHolder = (ItemHolder)this.second;
                PowerUpAction action = (PowerUpAction)this.third;
                Map.Entry entry = (Map.Entry)this.fourth;
                // Only AlarmViewHolder carries the fragment that is needed, so clicks from other
                // holders are ignored.
                if(!(holder instanceof AlarmViewHolder)) {
                    return;
                }
                TextView textView = itemHolder.textView;
                String key = (String)entry.getKey();
                textView.getClass();
                key.getClass();
                BasePresenterFragment fragment = ((AlarmViewHolder)holder).fragment;
                // If the fragment's view is no longer alive, the action is dropped rather than
                // sent to the presenter.
                if(fragment.isViewAlive()) {
                    BasePresenter presenter = fragment.presenter;
                    presenter.getClass();
                    ((PowerUpPopupPresenter)presenter).handleAction(action);
                }
            }
        }
    }
}
