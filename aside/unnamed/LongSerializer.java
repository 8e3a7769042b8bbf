/*
 * Serializes Kotlin Long values. The shared INSTANCE reads a long from a decoder, writes a
 * Number's long value to an encoder and reports a primitive LONG descriptor.
 */
package unnamed;

public final class LongSerializer implements ValueSerializer {
   public static final LongSerializer INSTANCE = new LongSerializer();
   public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlin.Long", PrimitiveKinds.LONG);

   @Override
   public final Object deserialize(ValueDecoder decoder) {
      return decoder.decodeLong();
   }

   @Override
   public final TypeDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(ValueEncoder encoder, Object value) {
      // Any Number is accepted and a non-integer one is truncated by longValue; a value that is
      // not a Number fails the cast.
      encoder.encodeLong(((Number)value).longValue());
   }
}
