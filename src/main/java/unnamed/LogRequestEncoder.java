/*
 * Encodes a LogRequest for the Firebase encoder framework. Its logRequests collection is written
 * under the single field "logRequest".
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class LogRequestEncoder implements ObjectEncoder {
    /**
     * The encoder keeps no state, so one shared instance serves every call.
     */
    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
    public static final FieldDescriptor LOG_REQUEST_DESCRIPTOR = FieldDescriptor.of("logRequest");

    @Override
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        LogRequest logRequest = (LogRequest) obj;
        // Only the LogRequestData implementation can be encoded; any other LogRequest throws
        // ClassCastException here.
        LogRequestData logRequestData = (LogRequestData) logRequest;
        ((ObjectEncoderContext) objectEncoderContext).add(LOG_REQUEST_DESCRIPTOR, logRequestData.logRequests);
    }
}
