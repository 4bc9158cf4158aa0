/*
 * Adds nothing to MessageBuilder: the constructor hands its input to the superclass.
 */
package unnamed;

public final class PreferencesSerializer extends MessageBuilder {
    public PreferencesSerializer(final androidx.datastore.preferences.protobuf.e input) {
        super(input);
    }
}
