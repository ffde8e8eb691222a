/*
 * Immutable value pairing a group number with an optional data offset; equality and hashing use
 * both fields, with a null offset equal only to another null.
 */
package app.camera;

import kotlin.jvm.internal.Intrinsics;

public final class ObjectLocation {
    public final int group;
    public final Integer dataOffset;

    public ObjectLocation(int i, Integer num) {
        this.group = i;
        this.dataOffset = num;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ObjectLocation)) {
            return false;
        }
        ObjectLocation objectLocation = (ObjectLocation) obj;
        if (this.group == objectLocation.group && Intrinsics.areEqual(this.dataOffset, objectLocation.dataOffset)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hash is 31 * group plus the offset's hash, or plus 0 for null; e.g. group 2 with offset
        // 5 gives 67, and with null gives 62.
        int hashCode = Integer.hashCode(this.group) * 31;
        Integer num = this.dataOffset;
        int i;
        if (num == null) {
            i = 0;
        } else {
            i = num.hashCode();
        }
        return i + hashCode;
    }

    @Override
    public final String toString() {
        return "ObjectLocation(group=" + this.group + ", dataOffset=" + this.dataOffset + ')';
    }
}
