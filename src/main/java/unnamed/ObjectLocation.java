/*
 * Immutable value pairing an int group with an optional Integer dataOffset, compared and hashed on
 * both fields and printed as ObjectLocation(group=..., dataOffset=...).
 */
package unnamed;

public final class ObjectLocation {
    public final int group;
    public final Integer dataOffset;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ObjectLocation)) {
            return false;
        }
        ObjectLocation objectLocation = (ObjectLocation) obj;
        return this.group == objectLocation.group && Objects2.areEqual(this.dataOffset, objectLocation.dataOffset);
    }

    @Override
    public final int hashCode() {
        // The hash is group times 31 plus the offset's hash, with null counting as 0: group 2 with
        // offset 5 gives 67, and with a null offset gives 62.
        int result = Integer.hashCode(this.group) * 31;
        Integer num = this.dataOffset;
        return result + (num == null ? 0 : num.hashCode());
    }

    @Override
    public final String toString() {
        return "ObjectLocation(group=" + this.group + ", dataOffset=" + this.dataOffset + ")";
    }

    public ObjectLocation(int i, Integer num) {
        this.group = i;
        this.dataOffset = num;
    }
}
