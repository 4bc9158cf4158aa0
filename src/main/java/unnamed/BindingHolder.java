/*
 * Binds one list row according to the kind fixed when the holder is made. bind casts the item and
 * the binding to the pair that kind expects, fills in the views and wires clicks to the listener.
 * Kinds 0, 3, 4, 11 and 13 leave the switch by break and also make the whole row clickable. Kinds
 * 1, 2, 8, 9 and 10 return early, so only their own control reacts, or nothing does for a header.
 * Kind 0 starts a background icon load whose job bind keeps in iconJob, and onViewRecycled cancels
 * it.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.cyvalor.puzzlealarmclock.databinding.DividerTitleBinding;
import com.cyvalor.puzzlealarmclock.databinding.FrameTitleBinding;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.databinding.IconTextItemBinding;
import com.cyvalor.puzzlealarmclock.databinding.PremiumBinding;
import com.cyvalor.puzzlealarmclock.databinding.PurchaseItemBinding;
import com.cyvalor.puzzlealarmclock.databinding.RadioItemBinding;
import com.cyvalor.puzzlealarmclock.databinding.RepeatBinding;
import com.cyvalor.puzzlealarmclock.databinding.SettingItemBinding2;
import com.cyvalor.puzzlealarmclock.databinding.TextCardBinding;
import com.cyvalor.puzzlealarmclock.databinding.TwoLineItemBinding;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/**
 * The row holder of the lists' simple rows, the row's kind picking what it binds: 0 an app to pick
 * (viewholder_simple_row), 1 the repeat option, 2 a section header, 3 a game and 4 a power-up of
 * the alarm edit screen, 8 a product (viewholder_product), 9 a button row, 10 the settings' premium
 * offer, 11 a sound to pick (viewholder_sound), 13 a settings option. A click on a row, or on its
 * delete, buy or premium button, goes to the list's listener with the view clicked. The other kinds
 * that LayoutAdapter asks for are the rows of screens not written yet (6 a game to select, 7 the
 * power-ups header, 12 a tag).
 */
public final class BindingHolder extends BaseViewHolder {
    /**
     * bind casts by this value, so an item or binding of another type makes it throw
     * ClassCastException.
     */
    public final int kind;
    /** Kind 0: the loading of the app's icon, cancelled when the row is recycled. */
    public Job iconJob;

    public BindingHolder(ViewBinding binding, Context context, int kind) {
        super(binding, context);
        this.kind = kind;
    }

    @Override
    public void bind(ActionItem item, WorkListHelper listener) {
        switch (kind) {
            case 0: {
                AppItem app = (AppItem) item;
                IconTextItemBinding appBinding = (IconTextItemBinding) binding;
                appBinding.titleView.setText(app.title);
                appBinding.bodyView.setText(app.getId());
                // Clearing the image first keeps a reused row from showing the previous app's icon
                // while the new one loads.
                appBinding.iconView.setImageDrawable(null);
                // Cancels a load still running from an earlier bind of this holder, so two loads
                // don't both write into the same ImageView.
                onViewRecycled();
                // The icon is read from the package manager off the main thread, then shown.
                final Job[] job = new Job[1];
                // The launch runs on the IO dispatcher, while the icon is shown through a post to
                // the view's thread. The array lets the lambda compare against its own job, which
                // exists only once launch returns.
                iconJob = job[0] = BuildersKt.launch(CoroutineScopeKt.MainScope(), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                        (scope, continuation) -> {
                            Drawable icon = app.activity.loadIcon(context.getPackageManager());
                            appBinding.iconView.post(() -> {
                                // If the row was rebound or recycled meanwhile, iconJob is another
                                // job or null and the late icon is dropped.
                                if (iconJob == job[0]) {
                                    appBinding.iconView.setImageDrawable(icon);
                                }
                            });
                            return kotlin.Unit.INSTANCE;
                        });
                // break rather than return, so the row-wide click listener at the end is also set.
                break;
            }
            case 1: {
                RepeatToggleItem repeat = (RepeatToggleItem) item;
                RepeatBinding repeatBinding = (RepeatBinding) binding;
                repeatBinding.repeatBox.setChecked(repeat.checked);
                repeatBinding.repeatBox.setOnClickListener(view -> listener.onItemClick(repeat, view));
                // Returns before the row-wide listener, so only a tap on the checkbox reaches the
                // listener.
                return;
            }
            case 2: {
                EditHeaderItem header = (EditHeaderItem) item;
                DividerTitleBinding headerBinding = (DividerTitleBinding) binding;
                headerBinding.title.setText(header.title);
                headerBinding.divider.setVisibility(header.divider ? View.VISIBLE : View.GONE);
                // A header gets no click listener at all.
                return;
            }
            case 3: {
                EditGameItem game = (EditGameItem) item;
                TwoLineItemBinding gameBinding = (TwoLineItemBinding) binding;
                gameBinding.title.setText(game.name);
                setIcon(gameBinding.icon, game.icon, game.background);
                // With details ["Hard", "3 times"] both lines show. With one entry, lineTwo is
                // emptied and hidden. With none, lineOne is emptied too, and the guards avoid an
                // out-of-range get.
                gameBinding.lineOne.setText(game.details.isEmpty() ? "" : game.details.get(0));
                gameBinding.lineTwo.setText(game.details.size() < 2 ? "" : game.details.get(1));
                gameBinding.lineTwo.setVisibility(game.details.size() < 2 ? View.GONE : View.VISIBLE);
                // The delete tap passes the icon's view, while a tap on the rest of the row passes
                // itemView, so the listener can tell them apart by view.
                gameBinding.deleteIcon.setOnClickListener(view -> listener.onItemClick(game, view));
                break;
            }
            case 4: {
                EditPowerUpItem powerUp = (EditPowerUpItem) item;
                SettingItemBinding2 powerUpBinding = (SettingItemBinding2) binding;
                powerUpBinding.title.setText(powerUp.name);
                setIcon(powerUpBinding.icon, powerUp.icon, powerUp.background);
                // A power-up without a setting shows its name only.
                powerUpBinding.settingView.setText(TextUtils.join(", ", powerUp.settings.values()));
                // For settings {"Level": "Easy", "Time": "5"} the line reads "Easy, 5", in the
                // map's iteration order.
                powerUpBinding.settingView.setVisibility(powerUp.settings.isEmpty() ? View.GONE : View.VISIBLE);
                powerUpBinding.deleteIcon.setOnClickListener(view -> listener.onItemClick(powerUp, view));
                break;
            }
            case 8: {
                ProductItem product = (ProductItem) item;
                PurchaseItemBinding productBinding = (PurchaseItemBinding) binding;
                productBinding.titleView.setText(product.getTitle());
                productBinding.bodyView.setText(product.getDescription());
                setIcon(productBinding.iconView, product.getIconRes(), product.getBackgroundRes());
                // The price, or "Buy" when the store gives none; "Owned", and off, once bought.
                if (product.getOwned()) {
                    productBinding.buyButton.setText(R.string.label_product_owned);
                } else if (product.getPrice().isEmpty()) {
                    productBinding.buyButton.setText(R.string.layout_buy);
                } else {
                    productBinding.buyButton.setText(product.getPrice());
                }
                // A bought product's button stays disabled, so its click listener only fires for
                // products not yet owned.
                productBinding.buyButton.setEnabled(!product.getOwned());
                productBinding.buyButton.setOnClickListener(view -> listener.onItemClick(product, view));
                // Only the buy button reacts; the row itself takes no click.
                return;
            }
            case 9: {
                EditButtonItem button = (EditButtonItem) item;
                FrameTitleBinding buttonBinding = (FrameTitleBinding) binding;
                buttonBinding.title.setText(button.title);
                // The click sits on the title view, not on itemView, and the return keeps it that
                // way.
                buttonBinding.title.setOnClickListener(view -> listener.onItemClick(button, view));
                return;
            }
            case 10: {
                PremiumBinding premiumBinding = (PremiumBinding) binding;
                // The item is passed on uncast, since this kind reads no field of it.
                premiumBinding.premiumButton.setOnClickListener(view -> listener.onItemClick(item, view));
                return;
            }
            case 11: {
                SongViewModel sound = (SongViewModel) item;
                RadioItemBinding soundBinding = (RadioItemBinding) binding;
                soundBinding.title.setText(sound.title);
                soundBinding.radio.setChecked(sound.selected);
                // The radio only shows the selection; picking happens through the row click set
                // after the switch.
                break;
            }
            case 13: {
                SettingsOptionItem option = (SettingsOptionItem) item;
                TextCardBinding optionBinding = (TextCardBinding) binding;
                optionBinding.titleView.setText(option.getTitle());
                optionBinding.bodyView.setText(option.getBody());
                break;
            }
            default:
                throw new UnsupportedOperationException("The row kind " + kind + " belongs to a screen whose rows are not written yet");
        }
        // Reached only by kinds 0, 3, 4, 11 and 13.
        itemView.setOnClickListener(view -> listener.onItemClick(item, view));
    }

    /**
     * -1 means "leave as is", so a reused row keeps the image or background it had before for that
     * resource.
     */
    private void setIcon(android.widget.ImageView icon, int iconRes, int backgroundRes) {
        if (iconRes != -1) {
            icon.setImageResource(iconRes);
        }
        if (backgroundRes != -1) {
            icon.setBackgroundResource(backgroundRes);
        }
    }

    @Override
    public void onViewRecycled() {
        // Rows of other kinds, and kind 0 rows already cleared, pass through. Nulling the field
        // also makes a still-pending post's comparison fail.
        if (iconJob != null) {
            iconJob.cancel(null);
            iconJob = null;
        }
    }
}
