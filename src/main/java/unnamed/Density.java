/*
 * Converts between px, dp and sp using two values the implementer supplies, getDensity for dp
 * scaling and getFontScale for sp. Sp conversions are linear below a font scale of 1.03 and
 * otherwise go through the FontScaleConverter that FontScaleConverters.forScale returns, when it
 * returns one. Packed sizes carry two floats in the high and low 32 bits of a long.
 */
package unnamed;

public interface Density {
    default float pxToDp(float f) {
        return f / getDensity();
    }

    default float dpToPx(float f) {
        return getDensity() * f;
    }

    /**
     * Example: density 2.5 and 3 dp give 7.5 px, rounded to 8; an infinite product returns
     * Integer.MAX_VALUE instead of being rounded.
     */
    default int dpToRoundedPx(float f) {
        float px = dpToPx(f);
        if (Float.isInfinite(px)) {
            return Integer.MAX_VALUE;
        }
        return Math.round(px);
    }

    default long dpSizeToPxSize(long j) {
        // The value 9205357640488583168L passes through unchanged; any other long has its width
        // taken from the high half and its height from the low half, each scaled, then repacked.
        if (j != 9205357640488583168L) {
            float width = dpToPx(Float.intBitsToFloat((int) (j >> 32)));
            float height = dpToPx(Float.intBitsToFloat((int) (j & 0xffffffffL)));
            return (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL;
        }
        return 9205357640488583168L;
    }

    default float spToPxChecked(long j) {
        // A unit other than 4294967296L is only logged; the conversion still runs.
        if (!ValueComparator.isEqual(TextUnit.unitValue(j), 4294967296L)) {
            ErrorLogger.log("Only Sp can convert to Px");
        }
        return dpToPx(spToDp(j));
    }

    default long dpToSp(float f) {
        float[] scales = FontScaleConverters.scales;
        // font scales from 1.03 on may use a non-linear conversion
        if (getFontScale() >= 1.03F) {
            FontScaleConverter converter = FontScaleConverters.forScale(getFontScale());
            return TextUnitFactory.create(4294967296L, converter != null ? converter.toSp(f) : f / getFontScale());
        }
        return TextUnitFactory.create(4294967296L, f / getFontScale());
    }

    default long pxSizeToDpSize(long j) {
        if (j != 9205357640488583168L) {
            return SizeFactory.of(pxToDp(Float.intBitsToFloat((int) (j >> 32))), pxToDp(Float.intBitsToFloat((int) (j & 0xffffffffL))));
        }
        return 9205357640488583168L;
    }

    default float spToDp(long j) {
        if (!ValueComparator.isEqual(TextUnit.unitValue(j), 4294967296L)) {
            ErrorLogger.log("Only Sp can convert to Px");
        }
        float[] scales = FontScaleConverters.scales;
        // Example below 1.03: font scale 1.0 turns 14 sp into 14 dp; a null converter falls back
        // to the same linear product.
        if (getFontScale() >= 1.03F) {
            FontScaleConverter converter = FontScaleConverters.forScale(getFontScale());
            if (converter == null) {
                float value = TextUnit.value(j);
                return getFontScale() * value;
            }
            return converter.toDp(TextUnit.value(j));
        }
        float value = TextUnit.value(j);
        return getFontScale() * value;
    }

    default long pxToSp(float f) {
        return dpToSp(pxToDp(f));
    }

    default float intPxToDp(int i) {
        return i / getDensity();
    }

    float getFontScale();

    float getDensity();
}
