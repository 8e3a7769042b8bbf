/*
 * Builds one shared Codec at class load from CodecOptions((byte) 8) and kind 0.
 */
package unnamed;

public abstract class DefaultCodec {

    public static final Codec DEFAULT;

    static {
        CodecOptions options = new CodecOptions((byte) 8);
        DEFAULT = new Codec(options, (byte) 0);
    }
}
