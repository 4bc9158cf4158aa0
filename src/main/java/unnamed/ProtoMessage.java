/*
 * Interface for a message that reports its serialized size, writes itself to a ProtoOutput and
 * creates a builder of its own type.
 */
package unnamed;

public interface ProtoMessage extends ProtoMessageOrBuilder {
    int getSerializedSize();

    ProtoMessageBuilder newBuilderForType();

    void writeTo(ProtoOutput output);

}
