package unnamed;

/**
 * A power-up's texts and pictures: its name, description, icon and the icon's background.
 */
public final class PowerUpTemplate {
    public final int nameRes;
    public final int descriptionRes;
    public final int iconRes;
    public final int backgroundRes;

    public PowerUpTemplate(int nameRes, int descriptionRes, int iconRes, int backgroundRes) {
        this.nameRes = nameRes;
        this.descriptionRes = descriptionRes;
        this.iconRes = iconRes;
        this.backgroundRes = backgroundRes;
    }
}
