/*
 * Acts as a standalone menu item for the home entry: getItemId always returns android.R.id.home,
 * and group, order, action view, submenu and menu info are fixed at zero, null or false. State is
 * kept in plain fields, and checkable, checked, hidden and enabled share one int of bit flags.
 * Every icon setter and tint setter ends in applyIconTint, so whichever is called last, the stored
 * icon carries the stored tint. Action providers, action views and expand listeners throw
 * UnsupportedOperationException. setTitle(int) and setIcon(int) read context, so it must be set
 * before either is called.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public final class HomeMenuItem implements CompatMenuItem {

    public Context context;

    /**
     * Bit flags: 1 checkable, 2 checked, 8 hidden, 16 enabled. With flags at 0 the item is visible
     * but unchecked and disabled.
     */
    public int flags;

    public CharSequence title;

    public CharSequence titleCondensed;

    public Drawable icon;

    public Intent intent;

    public char alphabeticShortcut;

    public int alphabeticModifiers;

    public char numericShortcut;

    public int numericModifiers;

    public ColorStateList iconTintList;

    /**
     * Set by setIconTintList and never cleared, so every icon set afterwards gets the same tint.
     */
    public boolean hasIconTint;

    public PorterDuff.Mode iconTintMode;

    public boolean hasIconTintMode;

    public CharSequence contentDescription;

    public CharSequence tooltipText;

    @Override
    public final boolean isVisible() {
        // Bit 8 marks the item hidden, so visible is the clear state.
        return (flags & 8) == 0;
    }

    /**
     * Does nothing until a tint list or mode has been given. mutate() gives this item its own
     * drawable state, so tinting it does not spread to other users of the same drawable.
     */
    public final void applyIconTint() {
        Drawable drawable = this.icon;
        if (drawable != null && (hasIconTint || hasIconTintMode)) {
            this.icon = drawable;
            Drawable mutate = drawable.mutate();
            this.icon = mutate;
            // Each part is applied on its own, so a tint mode set without a tint list still
            // reaches the drawable.
            if (hasIconTint) {
                mutate.setTintList(iconTintList);
            }
            if (hasIconTintMode) {
                this.icon.setTintMode(iconTintMode);
            }
        }
    }

    @Override
    public final boolean collapseActionView() {
        return false;
    }

    @Override
    public final boolean expandActionView() {
        return false;
    }

    @Override
    public final ActionProvider getActionProvider() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final View getActionView() {
        return null;
    }

    @Override
    public final int getAlphabeticModifiers() {
        return this.alphabeticModifiers;
    }

    @Override
    public final char getAlphabeticShortcut() {
        return this.alphabeticShortcut;
    }

    @Override
    public final CharSequence getContentDescription() {
        return this.contentDescription;
    }

    @Override
    public final int getGroupId() {
        return 0;
    }

    @Override
    public final Drawable getIcon() {
        return this.icon;
    }

    @Override
    public final ColorStateList getIconTintList() {
        return this.iconTintList;
    }

    @Override
    public final PorterDuff.Mode getIconTintMode() {
        return this.iconTintMode;
    }

    @Override
    public final Intent getIntent() {
        return this.intent;
    }

    @Override
    public final int getItemId() {
        // The id is fixed; no setter changes it.
        return android.R.id.home;
    }

    @Override
    public final ContextMenu.ContextMenuInfo getMenuInfo() {
        return null;
    }

    @Override
    public final int getNumericModifiers() {
        return this.numericModifiers;
    }

    @Override
    public final char getNumericShortcut() {
        return this.numericShortcut;
    }

    @Override
    public final int getOrder() {
        return 0;
    }

    @Override
    public final SubMenu getSubMenu() {
        return null;
    }

    @Override
    public final SupportActionProvider getSupportActionProvider() {
        return null;
    }

    @Override
    public final CharSequence getTitle() {
        return this.title;
    }

    @Override
    public final CharSequence getTitleCondensed() {
        CharSequence charSequence = this.titleCondensed;
        // Falls back to the full title when no condensed title was set.
        return charSequence != null ? charSequence : this.title;
    }

    @Override
    public final CharSequence getTooltipText() {
        return this.tooltipText;
    }

    @Override
    public final boolean hasSubMenu() {
        return false;
    }

    @Override
    public final boolean isActionViewExpanded() {
        return false;
    }

    @Override
    public final boolean isCheckable() {
        return (this.flags & 1) != 0;
    }

    @Override
    public final boolean isChecked() {
        return (this.flags & 2) != 0;
    }

    @Override
    public final boolean isEnabled() {
        return (this.flags & 16) != 0;
    }

    @Override
    public final void setShowAsAction(int actionEnum) {
    }

    @Override
    public final MenuItem setActionProvider(ActionProvider actionProvider) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final MenuItem setActionView(View view) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final MenuItem setAlphabeticShortcut(char alphaChar, int alphaModifiers) {
        // Stored lower-case, so 'A' and 'a' give the same shortcut; normalizeMetaState adds the
        // generic modifier bit when a left or right modifier bit is set.
        this.alphabeticShortcut = Character.toLowerCase(alphaChar);
        this.alphabeticModifiers = KeyEvent.normalizeMetaState(alphaModifiers);
        return this;
    }

    @Override
    public final MenuItem setCheckable(boolean z) {
        // -2 is ~1, so only the checkable bit changes: flags 18 (checked, enabled) with true gives
        // 19.
        this.flags = (z ? 1 : 0) | (this.flags & -2);
        return this;
    }

    @Override
    public final MenuItem setChecked(boolean z) {
        // -3 is ~2, so only the checked bit changes.
        this.flags = (z ? 2 : 0) | (this.flags & -3);
        return this;
    }

    @Override
    public final CompatMenuItem setContentDescriptionCompat(CharSequence contentDescription) {
        this.contentDescription = contentDescription;
        return this;
    }

    @Override
    public final MenuItem setEnabled(boolean z) {
        // -17 is ~16; setEnabled(false) on 19 gives 3.
        this.flags = (z ? 16 : 0) | (this.flags & -17);
        return this;
    }

    @Override
    public final MenuItem setIcon(int iconResId) {
        // Needs context to be non-null; the new drawable gets any tint set earlier.
        this.icon = this.context.getDrawable(iconResId);
        applyIconTint();
        return this;
    }

    @Override
    public final MenuItem setIconTintList(ColorStateList iconTintList) {
        this.iconTintList = iconTintList;
        this.hasIconTint = true;
        // Re-tints the icon already held, so the order of setIcon and setIconTintList does not
        // matter.
        applyIconTint();
        return this;
    }

    @Override
    public final MenuItem setIconTintMode(PorterDuff.Mode iconTintMode) {
        this.iconTintMode = iconTintMode;
        this.hasIconTintMode = true;
        applyIconTint();
        return this;
    }

    @Override
    public final MenuItem setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    @Override
    public final MenuItem setNumericShortcut(char numericChar, int numericModifiers) {
        this.numericShortcut = numericChar;
        this.numericModifiers = KeyEvent.normalizeMetaState(numericModifiers);
        return this;
    }

    @Override
    public final MenuItem setOnActionExpandListener(MenuItem.OnActionExpandListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final MenuItem setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener menuItemClickListener) {
        return this;
    }

    @Override
    public final MenuItem setShortcut(char numericChar, char alphaChar, int numericModifiers, int alphaModifiers) {
        this.numericShortcut = numericChar;
        this.numericModifiers = KeyEvent.normalizeMetaState(numericModifiers);
        this.alphabeticShortcut = Character.toLowerCase(alphaChar);
        this.alphabeticModifiers = KeyEvent.normalizeMetaState(alphaModifiers);
        return this;
    }

    @Override
    public final MenuItem setShowAsActionFlags(int actionEnum) {
        return this;
    }

    @Override
    public final CompatMenuItem setSupportActionProvider(SupportActionProvider actionProvider) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final MenuItem setTitle(int titleRes) {
        // Resolved once through context; the stored text does not follow later resource changes.
        this.title = this.context.getResources().getString(titleRes);
        return this;
    }

    @Override
    public final MenuItem setTitleCondensed(CharSequence charSequence) {
        this.titleCondensed = charSequence;
        return this;
    }

    @Override
    public final CompatMenuItem setTooltipTextCompat(CharSequence charSequence) {
        this.tooltipText = charSequence;
        return this;
    }

    @Override
    public final MenuItem setVisible(boolean z) {
        // true clears bit 8 and false sets it: setVisible(false) on 16 gives 24.
        this.flags = (z ? 0 : 8) | (this.flags & ~8);
        return this;
    }

    @Override
    public final MenuItem setContentDescription(CharSequence contentDescription) {
        this.contentDescription = contentDescription;
        return this;
    }

    @Override
    public final MenuItem setTooltipText(CharSequence tooltipText) {
        this.tooltipText = tooltipText;
        return this;
    }

    @Override
    public final MenuItem setActionView(int resId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final MenuItem setNumericShortcut(char numericChar) {
        // Only the char changes; modifiers from an earlier two-argument call stay.
        this.numericShortcut = numericChar;
        return this;
    }

    @Override
    public final MenuItem setIcon(Drawable icon) {
        // The caller's drawable is replaced by a mutated copy only when a tint was set.
        this.icon = icon;
        applyIconTint();
        return this;
    }

    @Override
    public final MenuItem setAlphabeticShortcut(char alphaChar) {
        // Lower-cased like the two-argument form; modifiers stay as they were.
        this.alphabeticShortcut = Character.toLowerCase(alphaChar);
        return this;
    }

    @Override
    public final MenuItem setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    @Override
    public final MenuItem setShortcut(char numericChar, char alphaChar) {
        // Neither modifier value changes here.
        this.numericShortcut = numericChar;
        this.alphabeticShortcut = Character.toLowerCase(alphaChar);
        return this;
    }

}
