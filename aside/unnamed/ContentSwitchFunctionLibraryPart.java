/*
 * Runs one of six small lambda bodies selected by the kind argument, and each casts first and
 * second to its own types. Kinds 0 and 1 return the character at an index, from a CharSequence or
 * from a ContentType's text. Kind 2 joins a prefix and a value, and kind 3 appends a part to a
 * builder. Kinds 4 and 5 are empty composable bodies that only decide whether to skip their group.
 * Unmatched kinds return the unit argument.
 */
package unnamed;

// The library-copy kinds 0 to 5 of ContentSwitchFunction.java (string and character helpers and two
// empty composable lambdas), moved here out of the build.
final class ContentSwitchFunctionLibraryPart {
    final Object invoke(byte kind, Object first, Object second, UnitValue unit) {
        switch (kind) {
            case 0:
                // Both arguments are cast without checks. A wrong type throws ClassCastException,
                // a null index throws NullPointerException on unboxing, and an index out of range
                // throws IndexOutOfBoundsException from charAt.
                return Character.valueOf(((CharSequence) first).charAt((Integer) second));
            case 1:
                // Works like kind 0, but reads from the text field of a ContentType. A null text
                // throws NullPointerException.
                return Character.valueOf(((ContentType) first).text.charAt((Integer) second));
            case 2:
                // This joins with ", " unless the first string is empty. For example, "" and X
                // give "X", and "A" and X give "A, X". A null second argument throws on the empty
                // path but prints as "null" on the other.
                return ((String) first).length() == 0 ? ((ErrorCallback) second).toString() : ((String) first) + ", " + ((ErrorCallback) second);
            case 3: {
                StringBuilder builder = (StringBuilder) first;
                Part part = (Part) second;
                // The separator is appended only once the builder holds more than one character,
                // so the first part after a single leading character gets none. For example, "["
                // plus p gives "[p", then q gives "[p, q". The same builder is returned, so it can
                // serve as a fold accumulator.
                if (builder.length() > 1) {
                    builder.append(", ");
                }
                return builder.append(part);
            }
            case 4: {
                Composer composer = (Composer) first;
                int changedFlags = (Integer) second;
                // Bit 0 of the flags and whether the low two bits differ from 2 decide whether
                // this group runs. For example, flags 2 give (0, false) and flags 3 give (1,
                // true). When shouldExecute returns false, the group must be skipped with
                // skipToGroupEnd.
                if (!composer.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 5: {
                Composer composer = (Composer) first;
                int changedFlags = (Integer) second;
                // Kind 5 repeats the check of kind 4 exactly and likewise composes nothing.
                if (!composer.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
        return unit;
    }
}
