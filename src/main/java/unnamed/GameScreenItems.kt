/*
 * The rows of the games list, of a game's settings (beside its difficulty carousel,
 * DifficultyCarouselViewModel) and of the power-ups list. Each row's id is its key, which also
 * orders the rows (ItemComparator 6 and 7), and its model type is its layout.
 */
package unnamed

/**
 * A game of the games list (viewholder_games_list_game): key is its place in the games, gameId and
 * difficultyId the game and the difficulty it starts with, locked a scanner game (qr, nfc) the
 * user doesn't own.
 */
data class GameEditAction(
    @JvmField val key: String,
    @JvmField val layoutId: Int,
    @JvmField val name: String,
    @JvmField val gameId: String,
    @JvmField val difficultyId: String,
    @JvmField val permissions: List<String>,
    @JvmField val iconId: Int,
    @JvmField val backgroundId: Int,
    @JvmField val locked: Boolean,
) : ActionItem() {
    override fun getId(): String = key

    override fun getModelType(): Int = layoutId
}

/**
 * A tag of a scanner game's settings (viewholder_tag): key "A" is "any tag", "C__<tag id>" a
 * stored tag. selected shows the switch on, enabled lets it be switched, renamable shows the
 * options button.
 */
data class TagRowItem(
    @JvmField val key: String,
    @JvmField val title: String,
    @JvmField val selected: Boolean,
    @JvmField val layoutId: Int,
    @JvmField val enabled: Boolean,
    @JvmField val renamable: Boolean,
) : ActionItem() {
    override fun getId(): String = key

    override fun getModelType(): Int = layoutId
}

/**
 * An option row with a title and its value (viewholder_settings_option), such as "2", the number
 * of times a game is played; a disabled one can't be clicked.
 */
data class SettingsOption(
    @JvmField val key: String,
    @JvmField val layoutId: Int,
    @JvmField val title: String,
    @JvmField val body: String,
    @JvmField val enabled: Boolean,
) : ActionItem() {
    override fun getId(): String = key

    override fun getModelType(): Int = layoutId
}

/**
 * A power-up of the power-ups list (viewholder_game_powerup_option): enabled when it's free or
 * owned, checked when the alarm has it, settings its setting's summary by key. enabledOverride,
 * when set, is where the list keeps the row (ItemComparator 13) while the screen is open, so that a
 * purchase doesn't move it; pendingAction is left for the adapter (LayoutAdapter.addToPool).
 */
data class PowerUpOption(
    @JvmField val key: String,
    @JvmField val layoutId: Int,
    @JvmField val name: String,
    @JvmField val description: String,
    @JvmField val permissions: List<String>,
    @JvmField val iconId: Int,
    @JvmField val backgroundId: Int,
    @JvmField val enabled: Boolean,
    @JvmField val settings: Map<String, String>,
    @JvmField val checked: Boolean,
    @JvmField var pendingAction: Any?,
) : ActionItem() {
    @JvmField
    var enabledOverride: Boolean? = null

    override fun getId(): String = key

    override fun getModelType(): Int = layoutId
}

/**
 * A header of the power-ups list (viewholder_game_powerup_header): the free power-ups' or, with
 * paid set, the paid ones'.
 */
data class PowerUpHeader(
    @JvmField val key: String,
    @JvmField val layoutId: Int,
    @JvmField val title: String,
    @JvmField val description: String,
    @JvmField val paid: Boolean,
) : ActionItem() {
    override fun getId(): String = key

    override fun getModelType(): Int = layoutId
}
