/*
 * A view that, on each configuration change, reads the parent group's background color and
 * compares it with the color kept in a shared ColorState. When the two differ, it stores the new
 * color and passes it to each listener registered on that state.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class BackgroundColorView extends View {
    public final ColorState colorHolder;
    public final ViewGroup parentGroup;

    public BackgroundColorView(ColorState colorHolder, Context context, ViewGroup viewGroup) {
        super(context);
        this.colorHolder = colorHolder;
        this.parentGroup = viewGroup;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        ColorState colorState = this.colorHolder;
        ArrayList arrayList = colorState.listeners;
        Drawable background = this.parentGroup.getBackground();
        // A missing background, or any drawable other than a ColorDrawable, counts as color 0.
        int color = 0;
        if (background instanceof ColorDrawable) {
            color = ((ColorDrawable) background).getColor();
        }
        // Listeners fire only on a real change, so repeated configuration changes with the same
        // background notify nobody.
        if (colorState.color != color) {
            colorState.color = color;
            // Walks from the last listener to the first.
            for (int size = arrayList.size() - 1; -1 < size; size--) {
                ((ColorListener) arrayList.get(size)).onColorChanged(color);
            }
        }
    }
}
