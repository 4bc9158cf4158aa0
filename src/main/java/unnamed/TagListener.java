package unnamed;

import com.cyvalor.puzzlealarmclock.api.models.TagModel;

/**
 * Tag callbacks take a module and a position within it.
 */
public interface TagListener extends Presenter2 {
    void clearSelection();

    void dismiss();

    void refresh();

    void updateTag(AlarmModule module, int position, TagModel taggedModel);

    void removeTag(AlarmModule module, int position);
}
