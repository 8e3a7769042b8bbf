/*
 * Maps primitive long keys to objects through two parallel arrays kept sorted by key, so lookups
 * use binary search over the first size slots. remove shifts nothing: it overwrites the value with
 * the DELETED marker and sets garbage. Live entries are compacted to the front by the next size,
 * keyAt or valueAt call, or by a put into a full array. Deleted keys stay in the keys array until
 * then, which keeps the array sorted for binary search. Capacities round up to (1 << shift) - 12
 * bytes divided by 8.
 */
package unnamed;

import java.util.Arrays;

public final class SortedLongMap implements Cloneable {
    /**
     * True while at least one slot below size holds DELETED; size then counts those slots too.
     */
    public boolean garbage;
    public int size;
    public long[] keys;
    public Object[] values;

    public SortedLongMap(int initialCapacity) {
        // Zero capacity shares the empty arrays from ContainerHelpers, and the first put grows
        // them.
        if (initialCapacity == 0) {
            keys = ContainerHelpers.EMPTY_LONGS;
            values = ContainerHelpers.EMPTY_OBJECTS;
            return;
        }
        // Rounds the byte count up to the first (1 << shift) - 12 that holds it, then converts
        // back to slots. A request for 10 gives 80 bytes, rounded to 116 at shift 7, so 14 slots.
        int bytes = initialCapacity * 8;
        for (int shift = 4; shift < 32; shift++) {
            int candidate = (1 << shift) - 12;
            if (bytes <= candidate) {
                bytes = candidate;
                break;
            }
        }
        int capacity = bytes / 8;
        keys = new long[capacity];
        values = new Object[capacity];
    }

    public final long keyAt(int index) {
        if (index >= 0) {
            int currentSize = this.size;
            if (index < currentSize) {
                // Compacts before indexing so index counts only live entries. The bound is checked
                // again afterwards because size may have shrunk.
                if (garbage) {
                    long[] keys = this.keys;
                    Object[] values = this.values;
                    int live = 0;
                    for (int i = 0; i < currentSize; i++) {
                        Object value = values[i];
                        if (value != ComposeHelpers.DELETED) {
                            if (i != live) {
                                keys[live] = keys[i];
                                values[live] = value;
                                // Clearing the moved-from slot keeps no stale reference in the
                                // vacated tail.
                                values[i] = null;
                            }
                            live++;
                        }
                    }
                    garbage = false;
                    this.size = live;
                }
                if (index < this.size) return this.keys[index];
            }
        }
        Preconditions.throwIllegalArgument(StringConcat.concat("Expected index to be within 0..size()-1, but was ", index));
        return 0L;
    }

    public final void put(long key, Object value) {
        Object deleted = ComposeHelpers.DELETED;
        // A negative result is the bitwise complement of the insertion point. A found key just has
        // its value replaced, which also revives it if it was DELETED.
        int found = ContainerHelpers.binarySearch(this.keys, this.size, key);
        if (found >= 0) {
            this.values[found] = value;
            return;
        }
        int index = ~found;
        int currentSize = this.size;
        if (index < currentSize) {
            Object[] values = this.values;
            // Reusing a DELETED slot at the insertion point keeps the order, because its old key
            // sat between the same neighbours the new key does, so nothing has to shift.
            if (values[index] == deleted) {
                this.keys[index] = key;
                values[index] = value;
                return;
            }
        }
        // Compaction runs here only when the arrays are full. The insertion point is searched
        // again because entries have moved.
        if (garbage) {
            long[] keys = this.keys;
            if (currentSize >= keys.length) {
                Object[] values = this.values;
                int live = 0;
                for (int i = 0; i < currentSize; i++) {
                    Object existing = values[i];
                    if (existing != deleted) {
                        if (i != live) {
                            keys[live] = keys[i];
                            values[live] = existing;
                            values[i] = null;
                        }
                        live++;
                    }
                }
                garbage = false;
                this.size = live;
                index = ~ContainerHelpers.binarySearch(this.keys, live, key);
            }
        }
        int grownSize = this.size;
        // Growth rounds size + 1 entries the same way as the constructor. A full 14 gives 120
        // bytes, rounded to 244 at shift 8, so 30 slots.
        if (grownSize >= this.keys.length) {
            int bytes = (grownSize + 1) * 8;
            for (int shift = 4; shift < 32; shift++) {
                int candidate = (1 << shift) - 12;
                if (bytes <= candidate) {
                    bytes = candidate;
                    break;
                }
            }
            int capacity = bytes / 8;
            this.keys = Arrays.copyOf(this.keys, capacity);
            this.values = Arrays.copyOf(this.values, capacity);
        }
        int tail = this.size;
        // Opens the slot at index by moving the entries from index to the end one place right;
        // inserting at the end moves nothing.
        if (tail - index != 0) {
            long[] keys = this.keys;
            int next = index + 1;
            ArrayCopies.copyInto(keys, keys, next, index, tail);
            Object[] values = this.values;
            ArrayCopies.copyInto(values, values, next, index, this.size);
        }
        this.keys[index] = key;
        this.values[index] = value;
        this.size++;
    }

    public final void remove(long key) {
        int index = ContainerHelpers.binarySearch(this.keys, size, key);
        if (index >= 0) {
            Object[] values = this.values;
            Object value = values[index];
            Object deleted = ComposeHelpers.DELETED;
            // Removing an absent key, or one already DELETED, changes nothing and leaves garbage
            // as it was.
            if (value != deleted) {
                values[index] = deleted;
                garbage = true;
            }
        }
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // The arrays are cloned so the copy and this map can change independently; the stored
        // values themselves are shared.
        SortedLongMap copy = (SortedLongMap) super.clone();
        copy.keys = (long[]) keys.clone();
        copy.values = (Object[]) values.clone();
        return copy;
    }

    public final int size() {
        // Runs the same compaction as keyAt, so the count returned excludes removed entries.
        if (garbage) {
            int currentSize = this.size;
            long[] keys = this.keys;
            Object[] values = this.values;
            int live = 0;
            for (int i = 0; i < currentSize; i++) {
                Object value = values[i];
                if (value != ComposeHelpers.DELETED) {
                    if (i != live) {
                        keys[live] = keys[i];
                        values[live] = value;
                        values[i] = null;
                    }
                    live++;
                }
            }
            garbage = false;
            this.size = live;
        }
        return this.size;
    }

    public final Object valueAt(int index) {
        if (index >= 0) {
            int currentSize = this.size;
            if (index < currentSize) {
                if (garbage) {
                    long[] keys = this.keys;
                    Object[] values = this.values;
                    int live = 0;
                    for (int i = 0; i < currentSize; i++) {
                        Object value = values[i];
                        if (value != ComposeHelpers.DELETED) {
                            if (i != live) {
                                keys[live] = keys[i];
                                values[live] = value;
                                values[i] = null;
                            }
                            live++;
                        }
                    }
                    garbage = false;
                    this.size = live;
                }
                if (index < this.size) return this.values[index];
            }
        }
        Preconditions.throwIllegalArgument(StringConcat.concat("Expected index to be within 0..size()-1, but was ", index));
        return null;
    }

    @Override
    public final String toString() {
        // size() compacts first, so the loop below sees only live entries, and keyAt and valueAt
        // do no further work.
        if (size() <= 0) {
            return "{}";
        }
        // 28 characters per entry is only an initial capacity; the builder grows as needed.
        StringBuilder string = new StringBuilder(this.size * 28);
        string.append('{');
        int count = this.size;
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                string.append(", ");
            }
            string.append(keyAt(i));
            string.append('=');
            Object value = valueAt(i);
            // A map that holds itself as a value prints a placeholder instead of recursing into
            // its own toString.
            if (value != this) {
                string.append(value);
            } else {
                string.append("(this Map)");
            }
        }
        return string.append('}').toString();
    }

    public SortedLongMap() {
        // The default request of 10 rounds up to 14 slots.
        this(10);
    }
}
