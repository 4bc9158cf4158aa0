/*
 * Packs colors into a single long and reads them back, with ColorSpaceTable.byId giving the space
 * for each id. In space 0 the components are 8-bit values scaled by 255: alpha in bits 56–63, red
 * in 48–55, green in 40–47 and blue in 32–39. In every other space, red, green and blue are
 * half-precision floats at bits 48, 32 and 16, and alpha is a 10-bit value at bits 6–15 scaled by
 * 1023. transform converts between spaces through connectors cached by id pair, and instances give
 * value equality over the packed bits.
 */
package unnamed;

/**
 * Helpers for colors packed into a long value. The low six bits hold the id of
 * the color space.
 */
public final class Color2 {
   public static final int UNKNOWN_INDEX;
   public static final long Black;
   public static final long Red;
   public static final long Blue;
   public static final long Unspecified;
   public static final long Transparent;
   public final long packedValue;

   static {
      UNKNOWN_INDEX = 0;
      Black = SharedHelpers.shiftToHigh(4278190080L);
      // the other predefined colors are packed but not kept
      SharedHelpers.shiftToHigh(4282664004L);
      SharedHelpers.shiftToHigh(4287137928L);
      SharedHelpers.shiftToHigh(4291611852L);
      SharedHelpers.shiftToHigh(4294967295L);
      Red = SharedHelpers.shiftToHigh(4294901760L);
      SharedHelpers.shiftToHigh(4278255360L);
      Blue = SharedHelpers.shiftToHigh(4278190335L);
      SharedHelpers.shiftToHigh(4294967040L);
      SharedHelpers.shiftToHigh(4278255615L);
      SharedHelpers.shiftToHigh(4294902015L);
      Unspecified = SharedHelpers.pack(0);
      // All four float components are zero, in sRGB.
      Transparent = SharedHelpers.packColorFloats(0.0F, 0.0F, 0.0F, 0.0F, ColorSpaceTable.Srgb);
   }

   public Color2(final long packedValue) {
      this.packedValue = packedValue;
   }

   public static final long transform(final long color, final ColorSpace colorSpace) {
      final ColorSpace from = getColorSpace(color);
      final int fromId = from.id;
      final int toId = colorSpace.id;
      ColorTransform transform;
      // A negative id on either side skips the cache, because the key below packs each id into six
      // bits.
      if ((fromId | toId) < 0) {
         transform = ApplyResult.connect(from, colorSpace);
      } else {
         // transforms between registered color spaces are cached by their id pair
         final IntKeyMap cache = ColorTransformRegistry.cache;
         // Example: from id 1 to id 2 gives the key 1 | 2<<6 = 129.
         final int key = fromId | toId << 6;
         Object cached = cache.get(key);
         if (cached == null) {
            cached = ApplyResult.connect(from, colorSpace);
            cache.put(key, cached);
         }
         transform = (ColorTransform) cached;
      }
      return transform.apply(color);
   }

   public static long withAlpha(final long color, final float alpha) {
      // Decodes red, green, blue and the color space, then repacks them with the given alpha.
      return SharedHelpers.packColorFloats(getRed(color), getGreen(color), getBlue(color), alpha, getColorSpace(color));
   }

   public static final boolean areEqual(final long first, final long second) {
      // Compares the raw bits, so the same visible color stored in two different spaces compares
      // unequal.
      return first == second;
   }

   public static final float getAlpha(final long color) {
      float value;
      float max;
      // In space 0, alpha is the top byte, so 0xFF gives 255/255 = 1.0. In other spaces it is a
      // 10-bit field, so 1023 gives 1.0.
      if ((0x3fL & color) == 0L) {
         value = (float) UnsignedMath.toDouble(color >>> 56 & 0xffL);
         max = 255.0F;
      } else {
         value = (float) UnsignedMath.toDouble(color >>> 6 & 0x3ffL);
         max = 1023.0F;
      }
      return value / max;
   }

   public static final float getBlue(final long color) {
      if ((0x3fL & color) == 0L) {
         return (float) UnsignedMath.toDouble(color >>> 32 & 0xffL) / 255.0F;
      }
      // the component is stored as a half-precision float
      short half = (short) (int) (color >>> 16 & 0xffffL);
      int sign = 0x8000 & half;
      int exponent = (0xffff & half) >>> 10 & 0x1f;
      int mantissa = half & 0x3ff;
      int bits;
      // A zero exponent means either signed zero, where the result bits stay zero apart from the
      // sign, or a subnormal value. A subnormal is rebuilt from float bits minus a stored offset
      // and then given its sign.
      if (exponent == 0) {
         if (mantissa != 0) {
            float subnormal = Float.intBitsToFloat(mantissa + 1056964608) - HalfFloatConstants.subnormalOffset;
            if (sign == 0) {
               return subnormal;
            }
            return -subnormal;
         }
         exponent = 0;
         bits = 0;
      } else {
         bits = mantissa << 13;
         // Exponent 31 marks infinity or NaN and becomes float exponent 255. For NaN the quiet bit
         // is set so that the result stays a NaN.
         if (exponent == 31) {
            exponent = 255;
            if (bits != 0) {
               bits |= 0x400000;
            }
         } else {
            // Normal values are rebiased from the half-float bias of 15 to the float bias of 127
            // by adding 112. For example, 1.0 has half exponent 15, which becomes 127.
            exponent += 112;
         }
      }
      // The sign moves from bit 15 to bit 31 through the 16-bit shift, and the earlier shift of 13
      // widens the mantissa from 10 to 23 bits.
      return Float.intBitsToFloat(exponent << 23 | sign << 16 | bits);
   }

   public static final ColorSpace getColorSpace(final long color) {
      // The id indexes the table directly, and six bits allow ids 0–63.
      return ColorSpaceTable.byId[(int) (color & 0x3fL)];
   }

   public static final float getGreen(final long color) {
      if ((0x3fL & color) == 0L) {
         return (float) UnsignedMath.toDouble(color >>> 40 & 0xffL) / 255.0F;
      }
      // the component is stored as a half-precision float
      short half = (short) (int) (color >>> 32 & 0xffffL);
      int sign = 0x8000 & half;
      int exponent = (0xffff & half) >>> 10 & 0x1f;
      int mantissa = half & 0x3ff;
      int bits;
      if (exponent == 0) {
         if (mantissa != 0) {
            float subnormal = Float.intBitsToFloat(mantissa + 1056964608) - HalfFloatConstants.subnormalOffset;
            if (sign == 0) {
               return subnormal;
            }
            return -subnormal;
         }
         exponent = 0;
         bits = 0;
      } else {
         bits = mantissa << 13;
         if (exponent == 31) {
            exponent = 255;
            if (bits != 0) {
               bits |= 0x400000;
            }
         } else {
            exponent += 112;
         }
      }
      return Float.intBitsToFloat(exponent << 23 | sign << 16 | bits);
   }

   public static final float getRed(final long color) {
      if ((0x3fL & color) == 0L) {
         return (float) UnsignedMath.toDouble(color >>> 48 & 0xffL) / 255.0F;
      }
      // the component is stored as a half-precision float
      short half = (short) (int) (color >>> 48 & 0xffffL);
      int sign = 0x8000 & half;
      int exponent = (0xffff & half) >>> 10 & 0x1f;
      int mantissa = half & 0x3ff;
      int bits;
      if (exponent == 0) {
         if (mantissa != 0) {
            float subnormal = Float.intBitsToFloat(mantissa + 1056964608) - HalfFloatConstants.subnormalOffset;
            if (sign == 0) {
               return subnormal;
            }
            return -subnormal;
         }
         exponent = 0;
         bits = 0;
      } else {
         bits = mantissa << 13;
         if (exponent == 31) {
            exponent = 255;
            if (bits != 0) {
               bits |= 0x400000;
            }
         } else {
            exponent += 112;
         }
      }
      return Float.intBitsToFloat(exponent << 23 | sign << 16 | bits);
   }

   public static String toDisplayString(final long color) {
      // Formats the color as Color(red, green, blue, alpha, space name), with each component as a
      // float.
      return StringHelpers.appendAndBuild(new StringBuilder("Color(").append(getRed(color)).append(", ").append(getGreen(color)).append(", ").append(getBlue(color))
            .append(", ").append(getAlpha(color)).append(", "), getColorSpace(color).name, ')');
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof Color2) {
         long otherValue = ((Color2) other).packedValue;
         if (this.packedValue == otherValue) {
            return true;
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      return Long.hashCode(packedValue);
   }

   @Override
   public final String toString() {
      return toDisplayString(packedValue);
   }
}
