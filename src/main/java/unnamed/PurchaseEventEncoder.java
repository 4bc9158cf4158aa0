/*
 * Firebase ObjectEncoder that writes a purchase event as two fields. The first is the privacy
 * context read from the event. The second is productIdOrigin, always EVENT_OVERRIDE. INSTANCE and
 * both descriptors are static, so one encoder is shared.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class PurchaseEventEncoder implements ObjectEncoder {
    public static final PurchaseEventEncoder INSTANCE = new PurchaseEventEncoder();
    public static final FieldDescriptor privacyContextDescriptor = FieldDescriptor.of("privacyContext");
    public static final FieldDescriptor productIdOriginDescriptor = FieldDescriptor.of("productIdOrigin");

    @Override
    public final void encode(Object value, Object encoderContext) throws IOException {
        PurchaseEvent event = (PurchaseEvent) value;
        ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
        // The event must be a PurchaseEventWrapper; any other PurchaseEvent fails the cast with a
        // ClassCastException.
        PurchaseModel privacyContext = ((PurchaseEventWrapper) event).privacyContext;
        context.add(privacyContextDescriptor, privacyContext);
        context.add(productIdOriginDescriptor, ProductIdOrigin.EVENT_OVERRIDE);
    }
}
