package unnamed;

import javax.inject.Provider;

/**
 * What the alarm lists' adapters take from the graph: itemSource gives the ad row its
 * AdMobInitializer (MainAdapter's adSource).
 */
public final class EditAlarmAdapterFactory {
    public final Provider itemSource;

    public EditAlarmAdapterFactory(Provider itemSource) {
        this.itemSource = itemSource;
    }
}
