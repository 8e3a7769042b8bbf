package unnamed;

import java.io.IOException;
import java.util.NoSuchElementException;

/**
 * Holds static throw helpers and a kinded instance. The instance serves as a transfer function, an
 * identity mapper, a no-op cancel handle and a never-skippable flag.
 */
public final class CommonUtils implements CancelHandle, FloatMapper, DoubleTransfer, BooleanFlag {
   public final byte kind;

   public CommonUtils(byte kind) {
      this.kind = kind;
   }

   public static void throwUnsupported() {
      throw new MissingImplementationError();
   }

   /**
    * The suffix is appended as a char: prefix "x=", value 5 and suffix ')' give "x=5)".
    */
   public static void throwIllegalArgumentWithChar(int value, int suffix, String prefix) {
      throw new IllegalArgumentException(new StringBuilder(prefix).append(value).append((char)suffix).toString().toString());
   }

   public static void throwIllegalArgumentValue(Object value) {
      throw new IllegalArgumentException(value.toString());
   }

   public static void throwNetworkInterceptorState(Object interceptor, Object detail) {
      throw new IllegalStateException(("network interceptor " + interceptor + detail).toString());
   }

   public static void throwIllegalStateWithValue(Object value, String prefix) {
      throw new IllegalStateException(new StringBuilder(prefix).append(value).toString());
   }

   public static void throwIllegalArgumentMessage(String message) {
      throw new IllegalArgumentException(message);
   }

   public static void throwRuntimeWithCause(String prefix, Object value, Throwable cause) {
      throw new RuntimeException(new StringBuilder(prefix).append(value).toString(), cause);
   }

   public static void throwIllegalArgumentWithBuilder(StringBuilder builder, Object first, Object second) {
      builder.append(first);
      builder.append(second);
      throw new IllegalArgumentException(builder.toString().toString());
   }

   public static void throwNotImplemented() {
      throw new MissingImplementationError();
   }

   public static void throwIllegalStateWithMessage(Object value, String prefix) {
      throw new IllegalStateException(new StringBuilder(prefix).append(value).toString().toString());
   }

   public static void throwIllegalStateMessage(String message) {
      throw new IllegalStateException(message);
   }

   public static void throwNoSuchElement() {
      throw new NoSuchElementException();
   }

   public static void throwIllegalArgumentWithValue(Object value, String prefix) {
      throw new IllegalArgumentException(new StringBuilder(prefix).append(value).toString());
   }

   public static void throwIndexOutOfBounds(String message) {
      throw new IndexOutOfBoundsException(message);
   }

   public static void throwIOExceptionWithValue(Object value, String prefix) throws IOException {
      throw new IOException(new StringBuilder(prefix).append(value).toString());
   }

   /**
    * The IOException is rethrown through sneakyThrow, so callers need not declare it.
    */
   public static void throwIOException(String message) {
      try {
         throw new IOException(message);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static void throwIllegalArgumentQuoted(Object value, String prefix) {
      throw new IllegalArgumentException(new StringBuilder(prefix).append(value).append('"').toString().toString());
   }

   public static void throwIllegalStateWithPrefix(Object value, String prefix) {
      throw new IllegalStateException(new StringBuilder(prefix).append(value).toString());
   }

   public static void throwIllegalStateWithValueText(Object value, String prefix) {
      throw new IllegalStateException(new StringBuilder(prefix).append(value).toString().toString());
   }

   @Override
   public boolean isSkippable() {
      return false;
   }

   @Override
   public void cancel() {
   }

   @Override
   public float identity(float value) {
      return value;
   }

   /**
    * Kind 7 encodes and kind 8 decodes using the curve inline. Kinds 9 to 12 delegate to
    * ColorTransfers. Any other kind returns the value unchanged.
    */
   @Override
   public double transfer(double value) {
      byte kind = this.kind;
      if (kind != 7) {
         if (kind != 8) {
            if (kind != 9) {
               if (kind != 10) {
                  if (kind != 11) {
                     if (kind == 12) {
                        float[] primaries = ColorTransfers.primaries;
                        return ColorTransfers.decodeSecond(ColorTransfers.secondParams, value);
                     } else {
                        return value;
                     }
                  } else {
                     float[] primaries = ColorTransfers.primaries;
                     return ColorTransfers.encodeSecond(ColorTransfers.secondParams, value);
                  }
               } else {
                  float[] primaries = ColorTransfers.primaries;
                  return ColorTransfers.decodeFirst(ColorTransfers.firstParams, value);
               }
            } else {
               float[] primaries = ColorTransfers.primaries;
               return ColorTransfers.encodeFirst(ColorTransfers.firstParams, value);
            }
         } else {
            // Piecewise decoding curve, applied to the magnitude and signed back.
            double magnitude = value;
            if (value < 0.0D) {
               magnitude = -value;
            }

            // This is the sRGB curve: ((m + 0.055) / 1.055)^2.4, with a linear m / 12.92 below
            // 0.04045. For example, 0.5 becomes about 0.214, and -0.5 becomes about -0.214.
            if (magnitude >= 0.04045D) {
               magnitude = Math.pow(0.9478672985781991D * magnitude + 0.05213270142180095D, 2.4D);
            } else {
               magnitude *= 0.07739938080495357D;
            }

            return Math.copySign(magnitude, value);
         }
      } else {
         // Piecewise encoding curve, applied to the magnitude and signed back.
         double magnitude = value;
         if (value < 0.0D) {
            magnitude = -value;
         }

         // This is the inverse of kind 8, and its threshold 0.0031308 is 0.04045 / 12.92. For
         // example, 0.214 becomes about 0.5.
         if (magnitude >= 0.0031308049535603718D) {
            magnitude = (Math.pow(magnitude, 0.4166666666666667D) - 0.05213270142180095D) / 0.9478672985781991D;
         } else {
            magnitude /= 0.07739938080495357D;
         }

         return Math.copySign(magnitude, value);
      }
   }

   // Throws a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is unchecked, so the original throwable propagates as-is and this method never
      // returns.
      throw (T) thrown;
   }
}
