/*
 * Firebase ObjectEncoder that writes a network connection record as two fields, networkType and
 * mobileSubtype. The shared INSTANCE and both field descriptors are reused for every encode call.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class NetworkInfoEncoder implements ObjectEncoder {
    public static final NetworkInfoEncoder INSTANCE = new NetworkInfoEncoder();
    public static final FieldDescriptor networkTypeDescriptor = FieldDescriptor.of("networkType");
    public static final FieldDescriptor mobileSubtypeDescriptor = FieldDescriptor.of("mobileSubtype");

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object obj2) throws IOException {
        NetworkConnectionData networkInfo = (NetworkConnectionData) obj;
        ObjectEncoderContext add = (ObjectEncoderContext) obj2;
        // The cast to the concrete value class throws ClassCastException for any other
        // NetworkConnectionData implementation.
        NetworkConnectionDataValue value = (NetworkConnectionDataValue) networkInfo;
        NetworkTypeCode networkType = value.networkType;
        add.add(networkTypeDescriptor, networkType);
        add.add(mobileSubtypeDescriptor, value.mobileSubtype);
    }
}
