/*
 * Value type for a photo reference with an id, a name and a thumbnail flag, built from a presence
 * mask that is checked against PhotoRefSerializer's descriptor.
 */
package unnamed;

public final class PhotoRef {
    public final long id;
    public final String name;
    public final boolean thumb;

    public PhotoRef(final int mask, final long id, final String name, final boolean thumb) {
        // Bits 0 and 1 (id and name) are required; throw null is reached only if throwMissingFieldException returns.
        if (0x3 != (mask & 0x3)) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(mask, 3, PhotoRefSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.id = id;
        this.name = name;
        // Bit 2 marks thumb as present, and without it the argument is dropped: mask 3 gives
        // false, while mask 7 keeps the value passed in.
        this.thumb = ((mask & 0x4) == 0) ? false : thumb;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PhotoRef)) {
            return false;
        }
        final PhotoRef photoRef = (PhotoRef) o;
        return this.id == photoRef.id && java.util.Objects.equals(this.name, photoRef.name) && this.thumb == photoRef.thumb;
    }

    @Override
    public final int hashCode() {
        // Folds id, name and thumb with factor 31, covering the fields that equals compares.
        return Boolean.hashCode(this.thumb) + (Long.hashCode(this.id) * 31 + this.name.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        return "PhotoRef(id=" + this.id + ", name=" + this.name + ", thumb=" + this.thumb + ")";
    }

}
