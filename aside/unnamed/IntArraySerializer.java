/*
 * Serializer for int[] built on the array-value base, with the int element serializer passed to
 * the base. Decoding appends each element to an IntArrayBuilder. Encoding writes the first size
 * elements in index order. toBuilder seeds a builder from an existing array.
 */
package unnamed;

public final class IntArraySerializer
        extends ArrayValueSerializer {

    public static final IntArraySerializer INSTANCE =
            new IntArraySerializer(IntValueSerializer.INSTANCE);

    @Override
    public final int sizeOf(Object collection) {
        int[] array = (int[]) collection;
        return array.length;
    }

    @Override
    public final void readElement(StructureDecoder decoder, int index, Object builder) {
        IntArrayBuilder arrayBuilder = (IntArrayBuilder) builder;
        int element = decoder.decodeIntElement(this.descriptor, index);
        // Runs before the post-increment write so the buffer has room at position.
        ArrayBuilderBase.growIfNeeded(arrayBuilder);
        arrayBuilder.buffer[arrayBuilder.position++] = element;
    }

    @Override
    public final Object toBuilder(Object collection) {
        int[] array = (int[]) collection;
        IntArrayBuilder arrayBuilder = new IntArrayBuilder();
        // The builder starts from the given array with position at its length, so later elements
        // are appended after the existing ones.
        arrayBuilder.buffer = array;
        arrayBuilder.position = array.length;
        arrayBuilder.ensureCapacity(10);
        return arrayBuilder;
    }

    @Override
    public final Object empty() {
        return new int[0];
    }

    @Override
    public final void writeElements(ValueEncoder encoder, Object collection, int size) {
        int[] array = (int[]) collection;
        // size comes from the caller; any value above array.length throws
        // ArrayIndexOutOfBoundsException.
        for (int index = 0; index < size; ++index) {
            encoder.encodeIntAt(index, array[index], this.descriptor);
        }
    }

    public IntArraySerializer(ValueSerializer primitiveSerializer) {
        super(primitiveSerializer);
    }
}
