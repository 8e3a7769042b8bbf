/*
 * Reads and writes a TransferResult as a four-element structure: operation id string, item,
 * revision and target revision. The single instance and its descriptor are built at class load.
 * serialize writes the elements in index order. deserialize accepts them in whatever order the
 * decoder reports and records the ones it saw in a bit mask, which it passes on to the
 * TransferResult constructor.
 */
package unnamed;

public final class TransferResultSerializer implements StructSerializer {

    public static final TransferResultSerializer INSTANCE;
    private static final TypeDescriptor descriptor;

    static {
        TransferResultSerializer transferResultSerializer = new TransferResultSerializer();
        INSTANCE = transferResultSerializer;
        // Element names are added in index order 0 to 3, and this order must match the indexes
        // used in deserialize, serialize and childSerializers.
        GeneratedDescriptor generatedDescriptor = new GeneratedDescriptor("app.wocheneinkauf.TransferResult", transferResultSerializer, 4);
        generatedDescriptor.addElement("operation_id", false);
        generatedDescriptor.addElement("item", false);
        generatedDescriptor.addElement("revision", false);
        generatedDescriptor.addElement("target_revision", false);
        descriptor = generatedDescriptor;
    }

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        TypeDescriptor desc = descriptor;
        StructureDecoder composite = decoder.beginStructure(desc);
        // bit set of the fields that were read
        int mask = 0;
        String str = null;
        Item item = null;
        long revision = 0L;
        long targetRevision = 0L;
        boolean reading = true;
        while (reading) {
            // Each read sets one bit: operation_id sets 1, item 2, revision 4 and target_revision
            // 8. For example, a payload carrying only item and revision yields mask 6. Index -1
            // ends the loop.
            int index = composite.decodeElementIndex(desc);
            switch (index) {
                case 0:
                    str = composite.decodeStringElement(desc, 0);
                    mask |= 1;
                    continue;
                case 1:
                    // The item read so far is passed in as the previous value; it is null on the
                    // first read.
                    item = (Item) composite.decodeSerializableElement(desc, 1, ItemSerializer.INSTANCE, item);
                    mask |= 2;
                    continue;
                case 2:
                    revision = composite.decodeLongElement(desc, 2);
                    mask |= 4;
                    continue;
                case 3:
                    targetRevision = composite.decodeLongElement(desc, 3);
                    mask |= 8;
                    continue;
                case -1:
                    reading = false;
                    continue;
                default:
                    // Any other index is handed to SharedSupport.unknownIndex, and deserialize
                    // then returns null.
                    SharedSupport.unknownIndex(index);
                    return null;
            }
        }
        composite.endStructure(desc);
        // Fields that were never read keep their defaults (null or 0) and are passed along with
        // the mask.
        return new TransferResult(mask, str, item, revision, targetRevision);
    }

    @Override
    public final ValueSerializer[] childSerializers() {
        // The order matches element indexes 0 to 3.
        return new ValueSerializer[]{StringValueSerializer.INSTANCE, ItemSerializer.INSTANCE, LongValueSerializer.INSTANCE, LongValueSerializer.INSTANCE};
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object obj) {
        TransferResult value = (TransferResult) obj;
        TypeDescriptor desc = descriptor;
        ValueEncoder composite = encoder.beginStructure(desc);
        composite.encodeStringElement(desc, 0, value.operationId);
        composite.encodeSerializableElement(desc, 1, ItemSerializer.INSTANCE, value.item);
        composite.encodeLongElement(desc, 2, value.revision);
        composite.encodeLongElement(desc, 3, value.targetRevision);
        composite.endStructure(desc);
    }
}
