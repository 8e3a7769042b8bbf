/*
 * Value writer that prints byte, short, int and long values as unsigned decimal text. It quotes
 * each value when the unsigned flag is set and writes it raw otherwise.
 */
package unnamed;

public final class UnsignedWriter
        extends ValueWriter {

    public final boolean unsigned;

    public UnsignedWriter(OutputBuffer stream, boolean unsigned) {
        super(stream);
        this.unsigned = unsigned;
    }

    private void print(String value) {
        if (this.unsigned) {
            printQuoted(value);
        } else {
            ((OutputBuffer) sink).write(value);
        }

    }

    @Override
    public final void writeByte(byte value) {
        // Masking to 8 bits turns -1 into 255.
        final int fi = value & 0xFF;
        final String string = String.valueOf(fi);
        print(string);
    }

    @Override
    public final void writeInt(int value) {
        // Treats the int as unsigned, so -1 prints as 4294967295.
        final String string = Integer.toUnsignedString(value);
        print(string);
    }

    @Override
    public final void writeLong(long value) {
        final String string = Long.toUnsignedString(value);
        print(string);
    }

    @Override
    public final void writeShort(short value) {
        // Masking with 0xFFFF turns -1 into 65535.
        final int fi = value & '\uffff';
        final String string = String.valueOf(fi);
        print(string);
    }
}
