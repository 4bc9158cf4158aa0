package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.databinding.SearchDialogBinding;

/**
 * The sound and app picker (fragment_dialog in PopupActivityImpl): a title, or the search field
 * the search icon opens, over the list (LayoutAdapter's mode 2), with cancel and OK. Its presenter
 * is PopupPresenter, which needs nothing from the graph.
 */
public final class PopupFragment extends BindingFragment<PopupPresenter, SearchDialogBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog;
    }

    @Override
    public Presenter2 getPresenter() {
        return new PopupPresenter();
    }

    @Override
    public PooledRecyclerAdapter createAdapter() {
        return new LayoutAdapter(requireContext(), new SoundDelegate(this));
    }

    @Override
    public RecyclerView getRecyclerView() {
        return getBinding().list;
    }

    public void showProgress(boolean loading) {
        getBinding().progress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SearchDialogBinding binding = getBinding();
        PopupPresenter presenter = (PopupPresenter) this.presenter;
        int title = presenter.state == 2 ? R.string.label_popup_app_title
                : presenter.state == 1 ? R.string.label_popup_music_title : R.string.label_popup_sound_title;
        binding.title.setText(title);
        // The app picker returns an app as it is picked, so it has no OK.
        binding.okButton.setVisibility(presenter.state == 2 ? View.GONE : View.VISIBLE);
        binding.okButton.setOnClickListener(v -> ((PopupPresenter) this.presenter).confirm());
        binding.cancelButton.setOnClickListener(v -> closeScreen());
        binding.searchIcon.setOnClickListener(v -> {
            binding.title.setVisibility(View.GONE);
            binding.search.setVisibility(View.VISIBLE);
            binding.search.requestFocus();
        });
        binding.search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                if (isViewAlive()) {
                    ((PopupPresenter) PopupFragment.this.presenter).search(text.toString());
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.presenter != null) {
            this.presenter.onSaveState(outState);
        }
    }
}
