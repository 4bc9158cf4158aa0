/*
 * Builds one shared ProtobufEncoder when the class loads, with its encoders supplied by
 * EdgeTreatment2.CONFIGURATOR.
 */
package unnamed;

import com.google.firebase.encoders.proto.ProtobufEncoder;

public abstract class ProtobufEncoders {

    public static final ProtobufEncoder encoder;

    static {
        ProtobufEncoder.Builder builder = ProtobufEncoder.builder();
        builder = builder.configureWith(EdgeTreatment2.CONFIGURATOR);
        encoder = builder.build();
    }
}
