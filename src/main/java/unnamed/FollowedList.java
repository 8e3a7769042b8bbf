/*
 * Value object pairing a ClassifierConfig with a name; equals, hashCode and toString cover both
 * fields. The seenFields constructor checks that deserialization supplied both fields, and copy
 * takes each field it does not replace from an existing instance.
 */
package unnamed;

import java.util.Objects;

public final class FollowedList {
    public final ClassifierConfig identity;
    public final String name;

    public FollowedList(int seenFields, ClassifierConfig identity, String name) {
        // Both bit 0 and bit 1 of seenFields must be set; for example, a value of 1 lacks name and
        // goes to throwMissingFieldException.
        if (3 != (seenFields & 3)) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seenFields, 3, FollowedListSerializer.INSTANCE.getDescriptor());
            // throwMissingFieldException throws a MissingFieldException, so this line is not
            // reached; it only lets the branch end without assigning the final fields.
            throw null;
        }
        this.identity = identity;
        this.name = name;
    }

    /**
     * Each mask bit set keeps the old field: bit 0 keeps identity and bit 1 keeps name, so mask 2
     * with a new identity yields that identity with the old name.
     */
    public static FollowedList copy(FollowedList followedList, ClassifierConfig identity, String name, int mask) {
        if ((mask & 1) != 0) {
            identity = followedList.identity;
        }
        if ((mask & 2) != 0) {
            name = followedList.name;
        }
        return new FollowedList(identity, name);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FollowedList)) {
            return false;
        }
        FollowedList followedList = (FollowedList) other;
        if (!Objects.equals(this.identity, followedList.identity)) {
            return false;
        }
        if (!Objects.equals(this.name, followedList.name)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Computes 31 times the identity hash plus the name hash; a null field throws
        // NullPointerException here, even though equals accepts nulls.
        return this.name.hashCode() + (this.identity.hashCode() * 31);
    }

    public final String toString() {
        return "FollowedList(identity=" + this.identity + ", name=" + this.name + ")";
    }

    /**
     * Assigns both fields with no presence check; copy builds its result through this constructor.
     */
    public FollowedList(ClassifierConfig identity, String name) {
        this.identity = identity;
        this.name = name;
    }
}
