/*
 * Immutable value holding a required flag, a hash, optional markdown, a loading flag, an optional
 * error and an unavailable flag, with value equality over all six. The short constructor and copy
 * derive some fields from bit masks. copy always clears loading and keeps required and hash.
 */
package unnamed;

public final class PrivacyState {

    public final boolean required;
    public final String hash;
    public final String markdown;
    public final boolean loading;
    public final AppError error;
    public final boolean unavailable;

    public PrivacyState(int mask, String hash, boolean required) {
        // Bit 8 sets loading, and a clear 0x20 bit makes unavailable true; markdown and error
        // start as null. For example, mask 8 gives loading true and unavailable true, while mask
        // 0x20 gives both false.
        this(required, hash, null, (mask & 8) != 0, null, (mask & 0x20) == 0);
    }

    // Bits in mask choose which values are taken over from state.
    public static PrivacyState copy(PrivacyState state, String markdown, AppError error, int mask) {
        boolean required = state.required;
        String hash = state.hash;
        // A set bit keeps the old value and a clear bit takes the argument. For example, mask 4
        // keeps markdown but takes the error argument, and because bit 0x20 is clear, unavailable
        // becomes true.
        String newMarkdown = (mask & 4) != 0 ? state.markdown : markdown;
        AppError newError = (mask & 0x10) != 0 ? state.error : error;
        boolean unavailable = (mask & 0x20) != 0 ? state.unavailable : true;
        return new PrivacyState(required, hash, newMarkdown, false, newError, unavailable);
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PrivacyState) {
                PrivacyState other = (PrivacyState) o;
                // Strings and the error compare with Objects.equals, so two nulls count as equal.
                if (required == other.required && java.util.Objects.equals(hash, other.hash) && java.util.Objects.equals(markdown, other.markdown)
                        && loading == other.loading && java.util.Objects.equals(error, other.error) && unavailable == other.unavailable) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Boolean.hashCode(required) * 31;
        String hash = this.hash;
        int withHash = (result + (hash == null ? 0 : hash.hashCode())) * 31;
        String markdown = this.markdown;
        // The loading flag is folded in between markdown and error, following field order; a null
        // string or error adds 0.
        int withLoading = ((withHash + (markdown == null ? 0 : markdown.hashCode())) * 31 + Boolean.hashCode(loading)) * 31;
        AppError error = this.error;
        int withError = (withLoading + (error != null ? error.hashCode() : 0)) * 31;
        return Boolean.hashCode(unavailable) + withError;
    }

    @Override
    public final String toString() {
        return "PrivacyState(required=" + required + ", hash=" + hash + ", markdown=" + markdown + ", loading=" + loading
                + ", error=" + error + ", unavailable=" + unavailable + ")";
    }

    public PrivacyState(boolean required, String hash, String markdown, boolean loading, AppError error, boolean unavailable) {
        this.required = required;
        this.hash = hash;
        this.markdown = markdown;
        this.loading = loading;
        this.error = error;
        this.unavailable = unavailable;
    }
}
