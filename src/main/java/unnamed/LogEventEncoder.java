/*
 * Firebase ObjectEncoder that writes an ItemList as two tagged fields: title as logSource with tag
 * 1 and items as logEventDropped with tag 2. It keeps no state, so the single INSTANCE can be
 * shared.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class LogEventEncoder implements ObjectEncoder {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();

    public static final FieldDescriptor logSourceField = FieldDescriptors.withTag(1, FieldDescriptor.builder("logSource"));
    public static final FieldDescriptor logEventDroppedField = FieldDescriptors.withTag(2, FieldDescriptor.builder("logEventDropped"));

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        ItemList itemList = (ItemList) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        objectEncoderContext.add(logSourceField, itemList.title);
        objectEncoderContext.add(logEventDroppedField, itemList.items);
    }
}
