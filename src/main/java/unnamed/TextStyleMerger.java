/*
 * Merges override values into a SpanStyleData. An override counts as given only when it is
 * non-null, a color other than 16L, or a text unit with a nonzero type field. If no given override
 * differs, the source object itself is returned. Otherwise the foreground is chosen from the
 * brush, the color and the current foreground, and each remaining field takes the given override
 * or else the source value.
 */
package unnamed;

public abstract class TextStyleMerger {

    public static final long defaultFontSize = DensityUnits.sp(14);
    public static final long zeroTextUnit = DensityUnits.sp(0);
    public static final long unspecifiedColor = Color2.Unspecified;
    /**
     * A ColorStyle of Color2.Black, or StyleDefaults.UNSPECIFIED when Black equals 16L, the
     * not-given color.
     */
    public static final TimedSource defaultBrush =
            Color2.Black != 16L ? new ColorStyle(Color2.Black) : StyleDefaults.UNSPECIFIED;

    public static final SpanStyleData mergeTextStyle(
            SpanStyleData source,
            long otherColor,
            BaseFragment2 otherBrush,
            float otherAlpha,
            long otherFontSize,
            ShapeToken otherWeight,
            FontSlant otherFontStyle,
            FontSynthesisMode otherSynthesis,
            ColorPalette otherFontFamily,
            String otherFontFeatureSettings,
            long otherLetterSpacing,
            BaselineOffset otherBaselineShift,
            TextGeometricTransform otherTextGeometricTransform,
            LocaleListHolder otherLocaleList,
            long otherBackground,
            TextDecorationLine otherTextDecoration,
            TextShadow otherShadow1,
            ResultKt otherDrawStyle) {
        StyleDefaults unspecified = StyleDefaults.UNSPECIFIED;
        TextUnitKind[] unitTypes = TextUnits.UNIT_TYPES;
        // Bits 32 to 39 of a packed text unit hold its type. A zero type means not given, and the
        // source value is kept.
        long fontSizeType = otherFontSize & 0xff00000000L;

        // Nothing given differs from the source, so it is returned unchanged.
        if ((fontSizeType == 0L || TextUnits.isEqual(otherFontSize, source.fontSize))
                && (otherBrush != null || otherColor == 16L || Color2.sameColor(otherColor, source.foreground.getColor()))
                && (otherFontStyle == null || otherFontStyle.equals(source.fontStyle))
                && (otherWeight == null || otherWeight.equals(source.fontWeight))
                && (otherFontFamily == null || otherFontFamily == source.fontFamily)
                && ((otherLetterSpacing & 0xff00000000L) == 0L || TextUnits.isEqual(otherLetterSpacing, source.letterSpacing))
                && (otherTextDecoration == null || otherTextDecoration.equals(source.textDecoration))
                && Objects2.areEqual(otherBrush, source.foreground.getBrush())
                && (otherBrush == null || otherAlpha == source.foreground.getAlpha())
                && (otherSynthesis == null || otherSynthesis.equals(source.fontSynthesis))
                && (otherFontFeatureSettings == null || otherFontFeatureSettings.equals(source.fontFeatureSettings))
                && (otherBaselineShift == null || otherBaselineShift.equals(source.baselineShift))
                && (otherTextGeometricTransform == null || otherTextGeometricTransform.equals(source.textGeometricTransform))
                && (otherLocaleList == null || otherLocaleList.equals(source.localeList))
                && (otherBackground == 16L || Color2.sameColor(otherBackground, source.background))
                && (otherShadow1 == null || otherShadow1.equals(source.shadow))
                && (otherDrawStyle == null || otherDrawStyle.equals(source.drawStyle))) {
            // Reached only when the brush equals the source's brush, with two nulls counting as
            // equal. A given brush's alpha must also match. A color is compared only when no brush
            // is given.
            return source;
        }

        // Builds the foreground from otherBrush, or from otherColor when no brush is given.
        TimedSource selectedBrush;
        if (otherBrush != null) {
            // A solid brush becomes a ColorStyle of its color with otherAlpha applied, or
            // unspecified if that yields 16L. A gradient keeps the brush with otherAlpha. Any
            // other brush type is reported through Logger.noWhenBranch and makes the method return
            // null.
            if (!(otherBrush instanceof SolidColorBrush)) {
                if (!(otherBrush instanceof GradientBrush)) {
                    Logger.noWhenBranch();
                    return null;
                }
                selectedBrush = new BrushStyle((GradientBrush) otherBrush, otherAlpha);
            } else {
                long brushColor = ColorUtils.withAlpha(((SolidColorBrush) otherBrush).color, otherAlpha);
                if (brushColor != 16L) {
                    selectedBrush = new ColorStyle(brushColor);
                } else {
                    selectedBrush = unspecified;
                }
            }
        } else if (otherColor != 16L) {
            selectedBrush = new ColorStyle(otherColor);
        } else {
            selectedBrush = unspecified;
        }

        TimedSource currentBrush = source.foreground;
        currentBrush.getClass();
        boolean isBrushStyle = selectedBrush instanceof BrushStyle;
        // Two brush styles keep the new brush and take the current alpha when the new one is NaN.
        // A brush style replaces a non-brush current, and a non-brush choice never replaces a
        // current brush style. Between two non-brush styles, the current wins only when the choice
        // is unspecified. For example, current red with no brush and otherColor 16L keeps red, and
        // a current gradient with otherColor blue keeps the gradient.
        if (isBrushStyle && currentBrush instanceof BrushStyle) {
            float alpha = ((BrushStyle) selectedBrush).alpha;
            selectedBrush = new BrushStyle((GradientBrush) selectedBrush.getBrush(),
                    Float.isNaN(alpha) ? ((BrushStyle) currentBrush).alpha : alpha);
        } else if ((!isBrushStyle || currentBrush instanceof BrushStyle)
                && (!isBrushStyle && currentBrush instanceof BrushStyle || selectedBrush.equals(unspecified))) {
            selectedBrush = currentBrush;
        }
        TimedSource mergedBrush = selectedBrush;

        // lineHeight1 carries the font size and lineAlignment the letter spacing, each taking the
        // override only when given.
        ColorPalette fontFamily1 = otherFontFamily != null ? otherFontFamily : source.fontFamily;
        long lineHeight1 = fontSizeType == 0L ? source.fontSize : otherFontSize;
        ShapeToken fontWeight1 = otherWeight != null ? otherWeight : source.fontWeight;
        FontSlant fontStyle1 = otherFontStyle != null ? otherFontStyle : source.fontStyle;
        FontSynthesisMode fontSynthesis1 = otherSynthesis != null ? otherSynthesis : source.fontSynthesis;
        String fontFeatureSettings1 =
                otherFontFeatureSettings != null ? otherFontFeatureSettings : source.fontFeatureSettings;
        long lineAlignment = (otherLetterSpacing & 0xff00000000L) == 0L
                ? source.letterSpacing
                : otherLetterSpacing;
        BaselineOffset baselineShift1 = otherBaselineShift == null ? source.baselineShift : otherBaselineShift;
        TextGeometricTransform textGeometricTransform1 =
                otherTextGeometricTransform == null ? source.textGeometricTransform : otherTextGeometricTransform;
        LocaleListHolder localeList1 = otherLocaleList != null ? otherLocaleList : source.localeList;
        // The background uses the same 16L not-given rule as otherColor.
        long background1 = otherBackground != 16L ? otherBackground : source.background;
        TextDecorationLine textDecoration1 = otherTextDecoration != null ? otherTextDecoration : source.textDecoration;
        TextShadow shadow1 = otherShadow1 != null ? otherShadow1 : source.shadow;
        ResultKt drawStyle1 = otherDrawStyle != null ? otherDrawStyle : source.drawStyle;
        return new SpanStyleData(
                mergedBrush,
                lineHeight1,
                fontWeight1,
                fontStyle1,
                fontSynthesis1,
                fontFamily1,
                fontFeatureSettings1,
                lineAlignment,
                baselineShift1,
                textGeometricTransform1,
                localeList1,
                background1,
                textDecoration1,
                shadow1,
                drawStyle1);
    }

}
