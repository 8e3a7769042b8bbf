/*
 * Implements several single-method interfaces in one class, and the kind byte fixed at
 * construction decides what transfer computes. isSkippable always reports false, cancel does
 * nothing and identity returns its input, whatever the kind. transfer maps a double through an
 * encoding or decoding curve picked by kind. The curve is either computed inline or forwarded to
 * ColorTransfers with a matching parameter set.
 */
package unnamed;

// The library-copy part moved out of CommonUtils.java (colour transfer curves etc.); out of the build.
public final class CommonUtilsLibraryPart implements CancelHandle, FloatMapper, DoubleTransfer, BooleanFlag {
   /**
    * Set once by the constructor and read only by transfer. Values outside 7 to 12 make transfer a
    * pass-through.
    */
   public final byte kind;

   public CommonUtils(byte kind) {
      this.kind = kind;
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
      // Kinds 9 and 11 encode and kinds 10 and 12 decode, and each pair shares one parameter set
      // from ColorTransfers.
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
               // The constants are 1 / 1.055 and 0.055 / 1.055, so this line computes the
               // expression in the comment above as a multiply-add instead of a division.
               magnitude = Math.pow(0.9478672985781991D * magnitude + 0.05213270142180095D, 2.4D);
            } else {
               magnitude *= 0.07739938080495357D;
            }

            // copySign restores the input's sign, so the curve is symmetric about zero. For
            // example, decoding -0.5 gives the negated result of 0.5.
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
            // Raising to 0.41666... takes the 2.4th root. Removing the offset and dividing by 1 /
            // 1.055 then undoes the two steps of kind 8 in reverse order.
            magnitude = (Math.pow(magnitude, 0.4166666666666667D) - 0.05213270142180095D) / 0.9478672985781991D;
         } else {
            magnitude /= 0.07739938080495357D;
         }

         return Math.copySign(magnitude, value);
      }
   }
}
