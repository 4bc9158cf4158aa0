package unnamed;

import android.os.Bundle;

/**
 * What a screen's fragment asks of its presenter over the fragment's life.
 */
public interface Presenter2 {
    /**
     * The screen is created; args are the fragment's arguments, or null when created anew.
     */
    void onCreate(Bundle args);

    /**
     * The screen shows again after it was left.
     */
    void onResume();

    void onRestoreState(Bundle state);

    void onSaveState(Bundle state);

    /**
     * The view is gone: the presenter's jobs and subscriptions end.
     */
    void clear();
}
