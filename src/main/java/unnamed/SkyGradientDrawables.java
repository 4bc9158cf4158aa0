/*
 * Builds a layered sky background with one rectangular gradient layer per time band, and makes
 * exactly one layer opaque for the given time of day. hourColors and hourStops are read by index
 * in parallel, and hourAlphas returns the layer alphas in that same order.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

import kotlin.jvm.internal.Intrinsics;

public abstract class SkyGradientDrawables
{
    /**
     * Six layers, index-aligned with hourStops and with the alpha slots filled in hourAlphas.
     */
    public static final int[][] hourColors = new int[][] {
        new int[] {
            Color.parseColor("#00121e"),
            Color.parseColor("#002239"),
            Color.parseColor("#00456d")
        },
        new int[] {
            Color.parseColor("#19394f"),
            Color.parseColor("#3476a3"),
            Color.parseColor("#48a2e0")
        },
        new int[] {
            Color.parseColor("#f2698d"),
            Color.parseColor("#fc7987"),
            Color.parseColor("#ff9c6e"),
            Color.parseColor("#feb155")
        },
        new int[] {
            Color.parseColor("#1a75bd"),
            Color.parseColor("#b2ebf2")
        },
        new int[] {
                Color.parseColor("#6491DA"),
                Color.parseColor("#AAAAB2"),
                Color.parseColor("#e3c093")
        },
        new int[] {
            Color.parseColor("#322262"),
            Color.parseColor("#3c2b72"),
            Color.parseColor("#614da4"),
            Color.parseColor("#a075ba"),
            Color.parseColor("#eaaeb4")
        }
    };

    /**
     * Each row has the same length as the matching hourColors row (3, 3, 4, 2, 3, 5); layer 4
     * places its first color at 0.2 rather than 0.
     */
    public static final float[][] hourStops = new float[][] {
            new float[] { 0f, 0.6f, 1f },
            new float[] { 0f, 0.65f, 1f },
            new float[] { 0f, 0.4f, 0.7f, 1f },
            new float[] { 0f, 1f },
            new float[] { 0.2f, 0.7f, 1f },
            new float[] { 0f, 0.1f, 0.4f, 0.7f, 1f }
    };

    /**
     *
     * @param hours in 24-hour format.
     */
    public static int[] hourAlphas(int hours, int minutes)
    {
        int[] alphas = new int[hourColors.length];

        // Minutes become a fraction of an hour, e.g. 7:30 gives 7.5, which matches only alphas[3],
        // and 5:00 gives 5.0, which matches only alphas[5].
        float time = hours + minutes / 60f;

        // The six ranges together cover every possible value without overlap, so exactly one alpha
        // is 0xff for any input; an out-of-range hour such as 25 falls into layer 0.
        alphas[0] = time >= 22f || time < 5f ? 0xff : 0; // 00:00-04:59 & 22:00-00:00
        alphas[1] = time >= 20f && time < 22f ? 0xff : 0; // 20:00-21:59
        alphas[2] = time >= 19f && time < 20f ? 0xff : 0; // 19:00-19:59
        alphas[3] = time >= 7.5f && time < 19f ? 0xff : 0; // 07:30 - 18:59
        alphas[4] = time >= 6f && time < 7.5f ? 0xff : 0; // 06:00-07:29
        alphas[5] = time >= 5f && time < 6f ? 0xff : 0; // 05:00-05:59

        return alphas;
    }

    public static AlphaBlendDrawable createSkyDrawable(int hours, int minutes)
    {
        Drawable[] paintDrawables = new Drawable[hourColors.length];

        for (int i = 0, hourColorsLength = hourColors.length; i < hourColorsLength; i++) {
            int[] colors = hourColors[i];
            float[] stops = hourStops[i];
            ShapeDrawable d = new PaintDrawable();
            d.setShape(new RectShape());
            d.setShaderFactory(new GradientShaderFactory(colors, stops));
            paintDrawables[i] = d;
        }

        AlphaBlendDrawable layeredDrawable = new AlphaBlendDrawable(paintDrawables);

        // alphas has hourColors.length entries, the same count used for the drawable array, and is
        // checked against the number of layers AlphaBlendDrawable reports.
        int[] alphas = hourAlphas(hours, minutes);
        if (alphas.length != layeredDrawable.drawableCount) {
            Intrinsics.throwIllegalArgument("alphas length and drawableCount are not equal");
            return null;
        }
        layeredDrawable.alphas = alphas;
        layeredDrawable.invalidateSelf();

        return layeredDrawable;
    }
}
