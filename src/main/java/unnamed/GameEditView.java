package unnamed;

/**
 * What the game settings' presenter (GameEditPresenter) asks of its screen (GameEditFragment)
 * beside the list of rows (BindingFragment.getAdapter).
 */
public interface GameEditView {
    /**
     * The toolbar's title, the header's text, and its try and buy buttons (buy opens the purchase
     * of productId).
     */
    void bindContent(String title, String text, boolean showTry, boolean showBuy, String productId);

    /**
     * The snackbar that adds the game to the alarm, or with remove set takes it off.
     */
    void showAddRemoveSnackbar(boolean remove);

    /**
     * The dialog that renames the tag with this id, showing its name.
     */
    void showRenameDialog(String tagId, String tagName);
}
