/*
 * Starts the app's screens with explicit intents. The sound picker and the game editor start for a
 * result, with request codes 103 and 109, from the Activity that findActivity gets by unwrapping
 * the given Context. Purchase and game preview start straight from the context, so any Context
 * works for them. The result-returning calls need a context whose wrapper chain reaches an
 * Activity, or findActivity throws.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.cyvalor.puzzlealarmclock.features.alarm.GamePreviewActivityImpl;
import com.cyvalor.puzzlealarmclock.api.models.AlarmGameModel;
import com.cyvalor.puzzlealarmclock.api.models.AlarmSound;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AlarmNavigator {
    public static void showSoundPicker(Context context, AlarmSound selected) {
        // A null selection and a selection with a null id both end up as the empty string, so the
        // picker always gets a non-null extra.
        String selUri = selected != null ? selected.id() : null;
        if (selUri == null) {
            selUri = "";
        }

        Activity activity = findActivity(context);
        Intent intent = new Intent().setClassName(context, "com.cyvalor.puzzlealarmclock.features.popup.PopupActivityImpl");
        intent.putExtra("extra_selected_uri", selUri);
        intent.putExtra("extra_sound", 1);
        activity.startActivityForResult(intent, 103);
    }

    public static void openGameEditor(Context context, AlarmGameModel game, boolean isSelectedMode) {
        // getClass() makes a null game throw a NullPointerException here, before any intent is
        // built.
        game.getClass();
        Activity activity = findActivity(context);
        Intent intent = new Intent().setClassName(context, "com.cyvalor.puzzlealarmclock.features.editgame.GameEditActivityImpl");
        intent.putExtra("extra_game", game);
        intent.putExtra("extra_is_selected", isSelectedMode);
        activity.startActivityForResult(intent, 109);
    }

    public static void openPurchase(Context context, String clickedProductId) {
        clickedProductId.getClass();
        Intent intent = new Intent().setClassName(context, "com.cyvalor.puzzlealarmclock.features.purchase.PurchaseActivityImpl");
        intent.putExtra("extra_clicked_product", clickedProductId);
        context.startActivity(intent);
    }

    public static void openGamePreview(Context context, String gameId, String gameName, List<String> tags) {
        gameId.getClass();
        gameName.getClass();
        tags.getClass();
        Intent intent = new Intent(context, GamePreviewActivityImpl.class);
        intent.putExtra("extra_game_id", gameId);
        intent.putExtra("extra_difficulty", gameName);
        // The list is copied into an ArrayList because putStringArrayListExtra only takes an
        // ArrayList, whatever List type the caller passed.
        intent.putStringArrayListExtra("extra_tags", new ArrayList<String>((Collection)tags));
        context.startActivity(intent);
    }

    /**
     * Unwraps ContextWrapper layers until the first Activity. Throws IllegalStateException when the
     * chain ends without one.
     */
    public static Activity findActivity(Context context) {
        Context ctx = context;

        Activity activity;
        // The loop stops at the first Activity or once ctx is no longer a ContextWrapper. A plain
        // Context that is not a wrapper leaves activity null.
        for(activity = null; ctx instanceof ContextWrapper; ) {
            if (ctx instanceof Activity) {
                activity = (Activity)ctx;
                break;
            }

            ctx = ((ContextWrapper)ctx).getBaseContext();
            // A base context that turns out null throws here instead of ending the walk quietly.
            ctx.getClass();
        }

        if (activity == null) {
            Intrinsics.throwIllegalState("No Activity found in context chain");
        }

        return activity;
    }
}
