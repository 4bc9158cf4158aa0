package unnamed;

import java.util.Objects;

/**
 * A tip row of the main list (layout viewholder_main_tip) or the ad row (viewholder_main_ad_banner),
 * made by TipModel.getViewModel. hour and minute place it in the list among the alarms. state is
 * the tip's dismiss type: 0 dismissed by a swipe, 1 acted on by a click, 2 both, -1 the ad. The
 * colours are resource ids: the row's background, and the action button's background and text.
 */
public final class AdItem extends ActionItem {
    public final String id;
    public final int modelType;
    public final String title;
    public final String tipKey;
    public final String actionText;
    public final String body;
    public final int hour;
    public final int minute;
    public final int state;
    public final int backgroundColor;
    public final int actionBackground;
    public final int actionTextColor;

    public AdItem(String id, int modelType, String title, String tipKey, String actionText,
                  String body, int hour, int minute, int state, int backgroundColor,
                  int actionBackground, int actionTextColor) {
        this.id = id;
        this.modelType = modelType;
        this.title = title;
        this.tipKey = tipKey;
        this.actionText = actionText;
        this.body = body;
        this.hour = hour;
        this.minute = minute;
        this.state = state;
        this.backgroundColor = backgroundColor;
        this.actionBackground = actionBackground;
        this.actionTextColor = actionTextColor;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public int getModelType() {
        return modelType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AdItem)) {
            return false;
        }
        AdItem that = (AdItem) other;
        return Objects.equals(id, that.id) && modelType == that.modelType
                && Objects.equals(title, that.title) && Objects.equals(tipKey, that.tipKey)
                && Objects.equals(actionText, that.actionText) && Objects.equals(body, that.body)
                && hour == that.hour && minute == that.minute && state == that.state
                && backgroundColor == that.backgroundColor
                && actionBackground == that.actionBackground
                && actionTextColor == that.actionTextColor;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, modelType, title, tipKey, actionText, body, hour, minute, state,
                backgroundColor, actionBackground, actionTextColor);
    }
}
