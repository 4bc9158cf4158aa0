/*
 * Stands in for the generated mapper of androidx.databinding:adapters (the base adapters
 * library), which Maven Central doesn't serve. That library has no layouts, so it maps none.
 */
package androidx.databinding.library.baseAdapters;

import android.view.View;

import java.util.Collections;
import java.util.List;

import unnamed.BinderMapper;
import unnamed.ViewBinding;

public class DataBinderMapperImpl extends BinderMapper {

    @Override
    public ViewBinding getBinding(View view, int layoutId) {
        return null;
    }

    @Override
    public ViewBinding getBindingForViews(View[] views, int layoutId) {
        return null;
    }

    @Override
    public List dependencies() {
        return Collections.emptyList();
    }
}
