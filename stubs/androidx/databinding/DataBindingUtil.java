/*
 * Stands in for androidx.databinding.DataBindingUtil (androidx.databinding:databinding-runtime),
 * which Maven Central doesn't serve. Only inflate: it inflates the layout and hands its root to
 * the app's generated mapper (com.cyvalor.puzzlealarmclock.DataBinderMapperImpl), then to the
 * mappers that one depends on, for the layout's binding.
 */
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvalor.puzzlealarmclock.DataBinderMapperImpl;

import unnamed.BinderMapper;
import unnamed.ViewBinding;

public final class DataBindingUtil {
    private static final BinderMapper MAPPER = new DataBinderMapperImpl();

    private DataBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent) {
            root = parent.getChildAt(parent.getChildCount() - 1);
        }
        ViewBinding binding = MAPPER.getBinding(root, layoutId);
        if (binding == null) {
            for (Object mapper : MAPPER.dependencies()) {
                binding = ((BinderMapper) mapper).getBinding(root, layoutId);
                if (binding != null) {
                    break;
                }
            }
        }
        return (T) binding;
    }
}
