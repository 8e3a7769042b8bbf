/*
 * An immutable, serializable key whose identity is the full set of its fields. equals and hashCode
 * cover the same seven fields, so equal keys hash alike.
 */
package unnamed;

import java.io.Serializable;

public abstract class ScopedKey implements KeyType, Serializable {
    public final Object value;
    public final Class type;
    public final String name;
    public final String tag;
    public final boolean transparent;
    public final byte order;
    public final int index;


    /**
     * transparent is always false from this constructor. order is cut to a byte. index drops the
     * lowest flag bit: flags 7 gives index 3.
     */
    public ScopedKey(int order, Object value, Class type, String name, String tag, int flags) {
        this.value = value;
        this.type = type;
        this.name = name;
        this.tag = tag;
        this.transparent = false;
        this.order = (byte) order;
        this.index = flags >> 1;
    }

    @Override
    public final int getOrder() {
        return this.order;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof ScopedKey)) {
            ScopedKey other = (ScopedKey) obj;
            // value is compared through StringUtils.areEqual. type, name and tag are dereferenced
            // directly, so they must be non-null.
            if (this.transparent == other.transparent && this.order == other.order && this.index == other.index && StringUtils.areEqual(this.value, other.value) && this.type.equals(other.type) && this.name.equals(other.name) && this.tag.equals(other.tag)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Object obj = this.value;
        // A null value counts as 0.
        int val = (obj != null ? obj.hashCode() : 0) * 31;
        // 1231 and 1237 are the hash values Boolean.hashCode uses for true and false.
        return ((HashCombiner.combine(HashCombiner.combine((this.type.hashCode() + val) * 31, 31, this.name), 31, this.tag) + (this.transparent ? 1231 : 1237)) * 31 + this.order) * 31 + this.index;
    }

    @Override
    public final String toString() {
        // Dereferences FACTORY first, so a null FACTORY throws NullPointerException before
        // rendering.
        ClassLookup.FACTORY.getClass();
        return ToStringHelper.render(this);
    }
}
