/*
 * Growable list of primitive longs: add appends, enlarging the backing array as needed. Equality,
 * hashing and text look only at the first size slots, so spare capacity never affects them.
 */
package unnamed;

import java.util.Arrays;

public final class LongList {
    public long[] elements;
    public int size;

    public LongList() {
        this(16);
    }

    public LongList(int initialCapacity) {
        // A capacity of 0 uses the shared ca1.a array instead of allocating; a negative capacity
        // makes new long[] throw NegativeArraySizeException.
        this.elements = initialCapacity == 0 ? ca1.a : new long[initialCapacity];
    }

    public final void add(long value) {
        int newSize = this.size + 1;
        long[] current = this.elements;
        if (current.length < newSize) {
            // Grows to the larger of newSize and 1.5 times the length: from length 16, adding the
            // 17th value gives max(17, 24) = 24, while length 1 gives 1 * 3 / 2 = 1, so max(2, 1)
            // = 2 keeps growth moving.
            this.elements = Arrays.copyOf(current, Math.max(newSize, current.length * 3 / 2));
        }
        long[] target = this.elements;
        int index = this.size;
        target[index] = value;
        this.size = index + 1;
    }

    public boolean equals(Object other) {
        if (!(other instanceof LongList)) {
            return false;
        }
        LongList otherList = (LongList) other;
        if (otherList.size != this.size) {
            return false;
        }
        long[] values = this.elements;
        long[] otherValues = otherList.elements;
        // Compares slots from range.f through range.g inclusive and returns false at the first
        // mismatch; if f is greater than g, the lists count as equal.
        su0 range = pu1.R(0, this.size);
        int index = range.f;
        int last = range.g;
        if (index <= last) {
            while (values[index] == otherValues[index]) {
                if (index == last) {
                    return true;
                }
                index++;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        long[] values = this.elements;
        int count = this.size;
        int hash = 0;
        for (int index = 0; index < count; index++) {
            // The sum does not depend on order, so [1, 2] and [2, 1] get the same hash; equal
            // lists still always hash alike.
            hash += Long.hashCode(values[index]) * 31;
        }
        return hash;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        long[] values = this.elements;
        int count = this.size;
        for (int index = 0; index < count; index++) {
            long value = values[index];
            boolean isFirst = true;
            if (index == -1) {
                sb.append("...");
                return sb.toString();
            }
            if (index != 0) {
                isFirst = false;
            }
            if (!isFirst) {
                // Each element after index 0 is preceded by a comma, so values 1 and 2 print as
                // "[1, 2]".
                sb.append(", ");
            }
            sb.append(value);
        }
        sb.append("]");
        String result = sb.toString();
        return result;
    }
}
