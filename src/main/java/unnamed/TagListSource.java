/*
 * A ModelSource for tags: it names TagModel as the model class and "tags" as the collection, and
 * passes the provider to the superclass.
 */
package unnamed;

import com.cyvalor.puzzlealarmclock.api.models.TagModel;

public final class TagListSource extends ModelSource {

    public TagListSource(final LazyProvider context) {
        super(context);
    }

    @Override
    public final Class modelClass() {
        return TagModel.class;
    }

    @Override
    public final String collectionName() {
        return "tags";
    }
}
