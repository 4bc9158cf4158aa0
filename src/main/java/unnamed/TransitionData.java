/*
 * Immutable value holding an optional fade, an optional scale, a hold flag and an effects map,
 * with equality over all four. The mask constructor can leave parts out: bit 1 drops fade, bit 8
 * drops scale, bit 32 makes hold false, and bit 64 swaps the map for EmptyMap.INSTANCE. For
 * example, mask 9 gives null fade and null scale, hold true and the given map.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TransitionData {
    public final FadeData fade;
    public final ScaleData scale;
    public final boolean hold;
    public final Map effectsMap;

    public TransitionData(FadeData fade, ScaleData scale, LinkedHashMap effectsMap, int mask) {
        this(((mask & 1) == 0 ? fade : null), ((mask & 8) == 0 ? scale : null), ((mask & 32) == 0),
                ((mask & 64) == 0 ? effectsMap : EmptyMap.INSTANCE));
    }

    public TransitionData(FadeData fade, ScaleData scale, boolean hold, Map effectsMap) {
        this.fade = fade;
        this.scale = scale;
        this.hold = hold;
        this.effectsMap = effectsMap;
    }

    /**
     * Fields are compared in order with Objects2.equal; the first difference returns false.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TransitionData)) {
            return false;
        } else {
            TransitionData data = (TransitionData) other;
            if (!Objects2.equal(this.fade, data.fade)) {
                return false;
            } else if (!Objects2.equal(this.scale, data.scale)) {
                return false;
            } else if (this.hold != data.hold) {
                return false;
            } else {
                return Objects2.equal(this.effectsMap, data.effectsMap);
            }
        }
    }

    public final int hashCode() {
        // slide, changeSize and veil are always null and add nothing but the multipliers
        FadeData fade = this.fade;
        // 29791 is 31 cubed and 961 is 31 squared, so fade's hash is weighted by 31^5 overall,
        // with scale's weighted by 31^2, before the hold flag is mixed in.
        int fadeHash = (fade == null ? 0 : fade.hashCode()) * 29791;
        ScaleData scale = this.scale;
        int combined = HashCodes.mixBoolean((fadeHash + (scale != null ? scale.hashCode() : 0)) * 961, 31, this.hold);
        return this.effectsMap.hashCode() + combined;
    }

    public final String toString() {
        // Slide, changeSize and veil print as null so the string still lists every named part.
        return "TransitionData(fade=" + this.fade + ", slide=" + null + ", changeSize=" + null + ", scale=" + this.scale + ", veil=" + null + ", hold=" + this.hold + ", effectsMap=" + this.effectsMap + ')';
    }
}
