package unnamed;

/**
 * What KeyboardEditText.setOnKeyboardListener takes. Nothing calls it yet, so it has no members
 * (so too its older twin, ui.views.widgets.KeyboardEditText.KeyboardListener).
 */
public interface KeyboardListener {
}
