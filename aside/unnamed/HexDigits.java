/*
 * Builds hex lookup tables when the class loads, hashes part of a char sequence with ASCII case
 * folded, and throws for bad digits.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class HexDigits {

    public static final int FLAGS_NONE = 0;

    static {
        rv0.e(cp0.j, new r0((byte) 27), new xd((byte) 1));

        // Holds 256 entries, one per byte value: '0'-'9' map to 0-9, 'a'-'f' and 'A'-'F' to 10-15,
        // and anything else to -1; 'B' (66) gives 66 - 55 = 11.
        su0 range = new uu0(0, 255, 1);
        ArrayList cc = new ArrayList(lr.t0(range, 10));
        Iterator iterator = range.iterator();
        while (true) {
            tu0 progression = (tu0) iterator;
            // Iteration ends once the progression's h flag is false.
            if (!progression.h) break;
            long it = progression.nextInt();
            long parsed = 48L <= it && it < 58L ? it - 48 :
                    97L <= it && it <= 102L ? it - 87 :
                            65L <= it && it <= 70L ? it - 55 :
                                    -1L;
            cc.add(parsed);
        }
        long[] digitValues = new long[cc.size()];
        int index = 0;
        Iterator it2 = cc.iterator();
        while (it2.hasNext()) {
            Number number = (Number) it2.next();
            digitValues[index++] = number.longValue();
        }

        // Holds 16 lower-case hex digit codes; 11 gives 11 + 97 - 10 = 98, which is 'b'.
        su0 range1 = new uu0(0, 15, 1);
        ArrayList cc1 = new ArrayList(lr.t0(range1, 10));
        Iterator iterator1 = range1.iterator();
        while (true) {
            tu0 progression1 = (tu0) iterator1;
            if (!progression1.h) break;
            int it1 = progression1.nextInt();
            char parsed = (char) (it1 < 10 ? it1 + 48 : it1 + 97 - 10);
            cc1.add((byte) parsed);
        }
        byte[] hexChars = new byte[cc1.size()];
        int index1 = 0;
        Iterator it3 = cc1.iterator();
        while (it3.hasNext()) {
            Number number1 = (Number) it3.next();
            hexChars[index1++] = number1.byteValue();
        }
    }

    // Hash of the given range with ASCII upper-case letters folded to lower case.
    public static final int hashIgnoreCase(CharSequence $receiver, int start, int end) {
        // A null receiver fails here, before any hashing.
        $receiver.getClass();
        int result = 0;
        // An empty range (start >= end) returns 0; otherwise the result equals String.hashCode of
        // the lower-cased text, so "Ab" gives 97 * 31 + 98 = 3105.
        for (int index = start; index < end; index++) {
            int it = $receiver.charAt(index);
            int lc = 65 <= it && it < 91 ? it + 32 : it;
            result = result * 31 + lc;
        }
        return result;
    }

    public static final void reportInvalidDigit(final ao text, final int index) {
        // Always throws; the message shows the text, the character at index and the index.
        throw new NumberFormatException("Invalid number: " + text + ", wrong digit: " + text.charAt(index) + " at position " + index);
    }
}
