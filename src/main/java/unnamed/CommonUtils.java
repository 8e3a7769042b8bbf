/*
 * Collects static helpers that build a message and throw, so a caller can raise an error with one
 * call. Every method throws and none returns normally. Most build the message with a StringBuilder
 * from a prefix and a value. The two IOException helpers differ: one declares the checked
 * exception, and the other throws it through sneakyThrow without declaring it.
 */
package unnamed;

import java.io.IOException;
import java.util.NoSuchElementException;
import kotlin.NotImplementedError;

/**
 * Holds static throw helpers. Its library-copy part (a kinded instance serving as transfer function,
 * identity mapper, no-op cancel handle and never-skippable flag) is in
 * aside/unnamed/CommonUtilsLibraryPart.java, out of the build.
 */
public final class CommonUtils {
   /** The kind of a kinded instance; MarkdownKt hands kind 0 to SpacedArrangement as its alignment. */
   public final byte kind;

   /**
    * The kind is only stored; nothing in this class reads it.
    */
   public CommonUtils(byte kind) {
      this.kind = kind;
   }

   public static void throwUnsupported() {
      throw new NotImplementedError();
   }

   /**
    * suffix is an int code that is cast to char. For example, prefix "x=", value 5 and suffix 41
    * give the message "x=5)".
    */
   public static void throwIllegalArgumentWithChar(int value, int suffix, String prefix) {
      throw new IllegalArgumentException(new StringBuilder(prefix).append(value).append((char)suffix).toString().toString());
   }

   public static void throwIllegalArgumentValue(Object value) {
      throw new IllegalArgumentException(value.toString());
   }

   /**
    * The message is "network interceptor " followed by the two values, with nothing between them.
    */
   public static void throwNetworkInterceptorState(Object interceptor, Object detail) {
      throw new IllegalStateException(("network interceptor " + interceptor + detail).toString());
   }

   public static void throwIllegalStateWithValue(Object value, String prefix) {
      throw new IllegalStateException(new StringBuilder(prefix).append(value).toString());
   }

   public static void throwIllegalArgumentMessage(String message) {
      throw new IllegalArgumentException(message);
   }

   /**
    * The cause is kept on the RuntimeException, so its stack trace stays attached.
    */
   public static void throwRuntimeWithCause(String prefix, Object value, Throwable cause) {
      throw new RuntimeException(new StringBuilder(prefix).append(value).toString(), cause);
   }

   /**
    * Both values are appended to the caller's own builder, so that builder has already changed
    * when the exception is thrown.
    */
   public static void throwIllegalArgumentWithBuilder(StringBuilder builder, Object first, Object second) {
      builder.append(first);
      builder.append(second);
      throw new IllegalArgumentException(builder.toString().toString());
   }

   public static void throwNotImplemented() {
      throw new NotImplementedError();
   }

   public static void throwIllegalStateWithMessage(Object value, String prefix) {
      throw new IllegalStateException(new StringBuilder(prefix).append(value).toString().toString());
   }

   public static void throwIllegalStateMessage(String message) {
      throw new IllegalStateException(message);
   }

   /**
    * ElementIterator calls this when next goes past the end of the map.
    */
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
    * The IOException is caught right away and rethrown through sneakyThrow. This method therefore
    * needs no throws clause, yet callers still receive the checked IOException unchanged.
    */
   public static void throwIOException(String message) {
      try {
         throw new IOException(message);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * A closing double quote follows the value. For example, prefix bad " and value abc give the
    * message bad "abc".
    */
   public static void throwIllegalArgumentQuoted(Object value, String prefix) {
      throw new IllegalArgumentException(new StringBuilder(prefix).append(value).append('"').toString().toString());
   }

   public static void throwIllegalStateWithPrefix(Object value, String prefix) {
      throw new IllegalStateException(new StringBuilder(prefix).append(value).toString());
   }

   public static void throwIllegalStateWithValueText(Object value, String prefix) {
      throw new IllegalStateException(new StringBuilder(prefix).append(value).toString().toString());
   }

   // Throws a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // At the call site T is inferred as RuntimeException, so this unchecked cast passes and the
      // original Throwable is thrown unchanged.
      throw (T) thrown;
   }
}
