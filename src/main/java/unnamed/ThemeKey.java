/*
 * Equality and hashing both use the resources and the theme, so two keys match only when both
 * parts are equal.
 */
package unnamed;

import android.content.res.Resources;

import java.util.Objects;

/**
 * Key based on the Resources and Resources.Theme it was created from.
 */
public final class ThemeKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ThemeKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ThemeKey key = (ThemeKey) object;
        // resources is compared with equals and so must not be null, while theme goes through
        // Objects.equals and may be null.
        return resources.equals(key.resources) && Objects.equals(theme, key.theme);
    }

    @Override
    public final int hashCode() {
        // Hashing the same two fields that equals compares keeps equal keys in the same hash
        // bucket.
        return Objects.hash(resources, theme);
    }
}
