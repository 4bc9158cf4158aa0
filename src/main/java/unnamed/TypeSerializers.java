/*
 * Serializer that also exposes serializers for its children and its type parameters.
 */
package unnamed;

public interface TypeSerializers extends Serializer {

   Serializer[] childSerializers();

   Serializer[] typeParametersSerializers();
}
