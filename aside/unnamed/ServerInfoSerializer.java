/*
 * Converts ServerInfo to and from a structured encoding through a descriptor of five nullable
 * elements: version, api_url, share_url, privacy and words_hash, at indices 0 to 4. The
 * descriptor, childSerializers, deserialize and serialize refer to elements only by number, so all
 * four must keep that same order. Decoding accepts elements in any order the input gives and
 * records in a bitmask which ones arrived. Encoding writes them in index order and leaves out null
 * values unless the encoder asks for every element.
 */
package unnamed;

public final class ServerInfoSerializer implements ObjectSerializer {
    public static final ServerInfoSerializer INSTANCE = new ServerInfoSerializer();
    /**
     * Built once in the static block below; the same instance is passed to beginStructure, each
     * element call and endStructure.
     */
    private static final SerialDescriptor descriptor;

    static {
        // The builder is told to expect five elements, so the addElement calls must match that
        // count and the 0 to 4 order used everywhere else.
        SerialDescriptorBuilder descriptorBuilder = new SerialDescriptorBuilder("app.wocheneinkauf.ServerInfo", INSTANCE, 5);
        descriptorBuilder.addElement("version", true);
        descriptorBuilder.addElement("api_url", true);
        descriptorBuilder.addElement("share_url", true);
        descriptorBuilder.addElement("privacy", true);
        descriptorBuilder.addElement("words_hash", true);
        descriptor = descriptorBuilder;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor = ServerInfoSerializer.descriptor;
        CompositeDecoder input = decoder.beginStructure(descriptor);
        // One bit per element present: version 1, api_url 2, share_url 4, privacy 8, words_hash
        // 0x10. An input holding only version and privacy gives 1 | 8 = 9, which ServerInfo
        // receives with the values. An element read as null still sets its bit, unlike one that
        // never appeared.
        int mask = 0;
        String version = null;
        String apiUrl = null;
        String shareUrl = null;
        PrivacyLevel privacy = null;
        String wordsHash = null;
        boolean reading = true;
        while (reading) {
            // -1 ends the structure, 0 to 4 select an element, and any other index throws
            // UnknownFieldException. The current value is passed back into each decode call, so an
            // element that repeats is decoded with the earlier value given as the previous one.
            int index = input.decodeElementIndex(descriptor);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    version = (String) input.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, version);
                    mask |= 1;
                    break;
                case 1:
                    apiUrl = (String) input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, apiUrl);
                    mask |= 2;
                    break;
                case 2:
                    shareUrl = (String) input.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, shareUrl);
                    mask |= 4;
                    break;
                case 3:
                    privacy = (PrivacyLevel) input.decodeNullableSerializableElement(descriptor, 3, PrivacySerializer.INSTANCE, privacy);
                    mask |= 8;
                    break;
                case 4:
                    wordsHash = (String) input.decodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, wordsHash);
                    mask |= 0x10;
                    break;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        // endStructure closes the structure opened by beginStructure and must run before the
        // object is built.
        input.endStructure(descriptor);
        return new ServerInfo(mask, version, apiUrl, shareUrl, privacy, wordsHash);
    }

    @Override
    public final SerializerBase[] childSerializers() {
        // The order must match the descriptor indices: nullable strings for 0 to 2 and 4, and the
        // nullable privacy serializer for 3.
        StringSerializer string = StringSerializer.INSTANCE;
        return new SerializerBase[] {
            Builtins.nullable(string),
            Builtins.nullable(string),
            Builtins.nullable(string),
            Builtins.nullable(PrivacySerializer.INSTANCE),
            Builtins.nullable(string)
        };
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        ServerInfo info = (ServerInfo) obj;
        String wordsHash = info.wordsHash;
        PrivacyLevel privacy = info.privacy;
        String shareUrl = info.shareUrl;
        String apiUrl = info.apiUrl;
        String version = info.version;
        SerialDescriptor descriptor = ServerInfoSerializer.descriptor;
        Encoder output = encoder.beginStructure(descriptor);
        // A null field is written only when shouldEncode returns true for the descriptor.
        // Otherwise it is left out, and deserialize then leaves its mask bit clear.
        if (output.shouldEncode(descriptor) || version != null) {
            output.encodeNullable(descriptor, 0, StringSerializer.INSTANCE, version);
        }
        if (output.shouldEncode(descriptor) || apiUrl != null) {
            output.encodeNullable(descriptor, 1, StringSerializer.INSTANCE, apiUrl);
        }
        if (output.shouldEncode(descriptor) || shareUrl != null) {
            output.encodeNullable(descriptor, 2, StringSerializer.INSTANCE, shareUrl);
        }
        if (output.shouldEncode(descriptor) || privacy != null) {
            output.encodeNullable(descriptor, 3, PrivacySerializer.INSTANCE, privacy);
        }
        if (output.shouldEncode(descriptor) || wordsHash != null) {
            output.encodeNullable(descriptor, 4, StringSerializer.INSTANCE, wordsHash);
        }
        output.endStructure(descriptor);
    }
}
