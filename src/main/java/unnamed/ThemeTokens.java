/*
 * Defines thirty fixed style groups, each made of a color, a size, a text size, a stroke value and
 * a shape, all computed once in the static block. Every color is ColorPalette.defaultColor, and
 * the shapes come from ShapeTypography's primary, secondary and tertiary entries. Most color and
 * shape tokens copy the token of the same kind in the group before instead of reading the source
 * again, so changing an early assignment can change many later groups.
 */
package unnamed;

/**
 * Abstract and holding only static members; values are read straight from its fields.
 */
public abstract class ThemeTokens {
   /**
    * Tokens with the same number form one group; the long tokens hold packed SpUnits values, not
    * plain numbers.
    */
   public static final ColorToken colorToken1;
   public static final long sizeDpToken1;
   /**
    * Every text size comes from fromInt and every size from fromDouble, while strokes mix both
    * calls.
    */
   public static final long textSizeSpToken1;
   public static final long strokeDpToken1;
   public static final ShapeToken shapeToken1;
   /**
    * Color and shape tokens are assigned from the previous group's, so the static block must run
    * in this order; since the fields are final, moving an assignment above the one it copies would
    * not compile.
    */
   public static final ColorToken colorToken2;
   public static final long sizeDpToken2;
   public static final long textSizeSpToken2;
   public static final long strokeDpToken2;
   public static final ShapeToken shapeToken2;
   public static final ColorToken colorToken3;
   public static final long sizeDpToken3;
   public static final long textSizeSpToken3;
   public static final long strokeDpToken3;
   public static final ShapeToken shapeToken3;
   public static final ColorToken colorToken4;
   public static final long sizeDpToken4;
   public static final long textSizeSpToken4;
   public static final long strokeDpToken4;
   public static final ShapeToken shapeToken4;
   public static final ColorToken colorToken5;
   public static final long sizeDpToken5;
   public static final long textSizeSpToken5;
   public static final long strokeDpToken5;
   public static final ShapeToken shapeToken5;
   public static final ColorToken colorToken6;
   public static final long sizeDpToken6;
   public static final long textSizeSpToken6;
   public static final long strokeDpToken6;
   public static final ShapeToken shapeToken6;
   public static final ColorToken colorToken7;
   public static final long sizeDpToken7;
   public static final long textSizeSpToken7;
   public static final long strokeDpToken7;
   public static final ShapeToken shapeToken7;
   public static final ColorToken colorToken8;
   public static final long sizeDpToken8;
   public static final long textSizeSpToken8;
   public static final long strokeDpToken8;
   public static final ShapeToken shapeToken8;
   public static final ColorToken colorToken9;
   public static final long sizeDpToken9;
   public static final long textSizeSpToken9;
   public static final long strokeDpToken9;
   public static final ShapeToken shapeToken9;
   public static final ColorToken colorToken10;
   public static final long sizeDpToken10;
   public static final long textSizeSpToken10;
   public static final long strokeDpToken10;
   public static final ShapeToken shapeToken10;
   public static final ColorToken colorToken11;
   public static final long sizeDpToken11;
   public static final long textSizeSpToken11;
   public static final long strokeDpToken11;
   public static final ShapeToken shapeToken11;
   public static final ColorToken colorToken12;
   public static final long sizeDpToken12;
   public static final long textSizeSpToken12;
   public static final long strokeDpToken12;
   public static final ShapeToken shapeToken12;
   public static final ColorToken colorToken13;
   public static final long sizeDpToken13;
   public static final long textSizeSpToken13;
   public static final long strokeDpToken13;
   public static final ShapeToken shapeToken13;
   public static final ColorToken colorToken14;
   public static final long sizeDpToken14;
   public static final long textSizeSpToken14;
   public static final long strokeDpToken14;
   public static final ShapeToken shapeToken14;
   public static final ColorToken colorToken15;
   public static final long sizeDpToken15;
   public static final long textSizeSpToken15;
   public static final long strokeDpToken15;
   public static final ShapeToken shapeToken15;
   public static final ColorToken colorToken16;
   public static final long sizeDpToken16;
   public static final long textSizeSpToken16;
   public static final long strokeDpToken16;
   public static final ShapeToken shapeToken16;
   public static final ColorToken colorToken17;
   public static final long sizeDpToken17;
   public static final long textSizeSpToken17;
   public static final long strokeDpToken17;
   public static final ShapeToken shapeToken17;
   public static final ColorToken colorToken18;
   public static final long sizeDpToken18;
   public static final long textSizeSpToken18;
   public static final long strokeDpToken18;
   public static final ShapeToken shapeToken18;
   public static final ColorToken colorToken19;
   public static final long sizeDpToken19;
   public static final long textSizeSpToken19;
   public static final long strokeDpToken19;
   public static final ShapeToken shapeToken19;
   public static final ColorToken colorToken20;
   public static final long sizeDpToken20;
   public static final long textSizeSpToken20;
   public static final long strokeDpToken20;
   public static final ShapeToken shapeToken20;
   public static final ColorToken colorToken21;
   public static final long sizeDpToken21;
   public static final long textSizeSpToken21;
   public static final long strokeDpToken21;
   public static final ShapeToken shapeToken21;
   public static final ColorToken colorToken22;
   public static final long sizeDpToken22;
   public static final long textSizeSpToken22;
   public static final long strokeDpToken22;
   public static final ShapeToken shapeToken22;
   public static final ColorToken colorToken23;
   public static final long sizeDpToken23;
   public static final long textSizeSpToken23;
   public static final long strokeDpToken23;
   public static final ShapeToken shapeToken23;
   public static final ColorToken colorToken24;
   public static final long sizeDpToken24;
   public static final long textSizeSpToken24;
   public static final long strokeDpToken24;
   public static final ShapeToken shapeToken24;
   public static final ColorToken colorToken25;
   public static final long sizeDpToken25;
   public static final long textSizeSpToken25;
   public static final long strokeDpToken25;
   public static final ShapeToken shapeToken25;
   public static final ColorToken colorToken26;
   public static final long sizeDpToken26;
   public static final long textSizeSpToken26;
   public static final long strokeDpToken26;
   public static final ShapeToken shapeToken26;
   public static final ColorToken colorToken27;
   public static final long sizeDpToken27;
   public static final long textSizeSpToken27;
   public static final long strokeDpToken27;
   public static final ShapeToken shapeToken27;
   public static final ColorToken colorToken28;
   public static final long sizeDpToken28;
   public static final long textSizeSpToken28;
   public static final long strokeDpToken28;
   public static final ShapeToken shapeToken28;
   public static final ColorToken colorToken29;
   public static final long sizeDpToken29;
   public static final long textSizeSpToken29;
   public static final long strokeDpToken29;
   public static final ShapeToken shapeToken29;
   public static final ColorToken colorToken30;
   public static final long sizeDpToken30;
   public static final long textSizeSpToken30;
   public static final long strokeDpToken30;
   public static final ShapeToken shapeToken30;

   static {
      ShapeToken primaryShape = ShapeTypography.primary;
      // The only color read; every later colorTokenN copies the one before, so all thirty hold
      // this value.
      colorToken1 = ColorPalette.defaultColor;
      sizeDpToken1 = SpUnits.fromDouble(24.0D);
      textSizeSpToken1 = SpUnits.fromInt(16);
      strokeDpToken1 = SpUnits.fromDouble(0.5D);
      // Tertiary shape, passed down the chain to groups 2 to 9 and, through shapeToken9, to group
      // 13.
      shapeToken1 = ShapeTypography.tertiary;
      colorToken2 = colorToken1;
      sizeDpToken2 = SpUnits.fromDouble(20.0D);
      textSizeSpToken2 = SpUnits.fromInt(14);
      // Strokes in the table range from -0.2 in group 4 up to 0.5 in groups 1, 11, 12, 26 and 27.
      strokeDpToken2 = SpUnits.fromDouble(0.2D);
      shapeToken2 = shapeToken1;
      colorToken3 = colorToken2;
      sizeDpToken3 = SpUnits.fromDouble(16.0D);
      textSizeSpToken3 = SpUnits.fromInt(12);
      strokeDpToken3 = SpUnits.fromDouble(0.4D);
      shapeToken3 = shapeToken2;
      colorToken4 = colorToken3;
      sizeDpToken4 = SpUnits.fromDouble(64.0D);
      // Groups 4 to 9 step sizes down 64, 52, 44, 40, 36, 32 against text sizes 57, 45, 36, 32,
      // 28, 24; groups 19 to 24 repeat these pairs.
      textSizeSpToken4 = SpUnits.fromInt(57);
      // Negated 0.2 value, keeping its unit type
      long baseValue = SpUnits.fromDouble(0.2D);
      SpUnitType[] unitTypes = SpValues.UNIT_TYPES;
      // The mask keeps bits 32 to 39, where the packed value holds its unit type; the negation
      // keeps these bits and replaces only the number.
      long unitType = baseValue & 0xff00000000L;
      // Zero unit bits mark an Unspecified value, which cannot be negated and is rejected.
      if (unitType == 0L) {
         Checks.failArgument("Cannot perform operation for Unspecified type.");
      }
      // Group 4 is the only group with a negative stroke; its twin, group 19, uses zero.
      strokeDpToken4 = SpUnits.pack(unitType, -SpValues.floatValue(baseValue));
      shapeToken4 = shapeToken3;
      colorToken5 = colorToken4;
      sizeDpToken5 = SpUnits.fromDouble(52.0D);
      textSizeSpToken5 = SpUnits.fromInt(45);
      // Groups 5 to 9 build zero strokes with fromDouble(0.0D), while groups 19 to 24 and 28 use
      // fromInt(0).
      strokeDpToken5 = SpUnits.fromDouble(0.0D);
      shapeToken5 = shapeToken4;
      colorToken6 = colorToken5;
      sizeDpToken6 = SpUnits.fromDouble(44.0D);
      textSizeSpToken6 = SpUnits.fromInt(36);
      strokeDpToken6 = SpUnits.fromDouble(0.0D);
      shapeToken6 = shapeToken5;
      colorToken7 = colorToken6;
      sizeDpToken7 = SpUnits.fromDouble(40.0D);
      textSizeSpToken7 = SpUnits.fromInt(32);
      strokeDpToken7 = SpUnits.fromDouble(0.0D);
      shapeToken7 = shapeToken6;
      colorToken8 = colorToken7;
      sizeDpToken8 = SpUnits.fromDouble(36.0D);
      textSizeSpToken8 = SpUnits.fromInt(28);
      strokeDpToken8 = SpUnits.fromDouble(0.0D);
      shapeToken8 = shapeToken7;
      colorToken9 = colorToken8;
      sizeDpToken9 = SpUnits.fromDouble(32.0D);
      textSizeSpToken9 = SpUnits.fromInt(24);
      strokeDpToken9 = SpUnits.fromDouble(0.0D);
      shapeToken9 = shapeToken8;
      colorToken10 = colorToken9;
      sizeDpToken10 = SpUnits.fromDouble(20.0D);
      textSizeSpToken10 = SpUnits.fromInt(14);
      strokeDpToken10 = SpUnits.fromDouble(0.1D);
      // The chain switches to the secondary shape here for groups 10 to 12.
      shapeToken10 = ShapeTypography.secondary;
      colorToken11 = colorToken10;
      sizeDpToken11 = SpUnits.fromDouble(16.0D);
      textSizeSpToken11 = SpUnits.fromInt(12);
      strokeDpToken11 = SpUnits.fromDouble(0.5D);
      shapeToken11 = shapeToken10;
      colorToken12 = colorToken11;
      sizeDpToken12 = SpUnits.fromDouble(16.0D);
      textSizeSpToken12 = SpUnits.fromInt(11);
      strokeDpToken12 = SpUnits.fromDouble(0.5D);
      shapeToken12 = shapeToken11;
      colorToken13 = colorToken12;
      sizeDpToken13 = SpUnits.fromDouble(28.0D);
      textSizeSpToken13 = SpUnits.fromInt(22);
      strokeDpToken13 = SpUnits.fromDouble(0.0D);
      // Group 13 takes its shape from shapeToken9, not shapeToken12, so it is tertiary like groups
      // 1 to 9.
      shapeToken13 = shapeToken9;
      colorToken14 = colorToken13;
      sizeDpToken14 = SpUnits.fromDouble(24.0D);
      textSizeSpToken14 = SpUnits.fromInt(16);
      strokeDpToken14 = SpUnits.fromDouble(0.2D);
      // Skipping group 13, shapeToken12 brings back the secondary shape, which passes on to groups
      // 14 to 24.
      shapeToken14 = shapeToken12;
      colorToken15 = colorToken14;
      sizeDpToken15 = SpUnits.fromDouble(20.0D);
      textSizeSpToken15 = SpUnits.fromInt(14);
      strokeDpToken15 = SpUnits.fromDouble(0.1D);
      shapeToken15 = shapeToken14;
      colorToken16 = colorToken15;
      // Groups 16 to 18 share sizes and text sizes with groups 1 to 3; strokes differ in 16 and 17
      // (0.15 against 0.5, 0.25 against 0.2), while 18 matches 3 in all numbers and differs only
      // in shape.
      sizeDpToken16 = SpUnits.fromDouble(24.0D);
      textSizeSpToken16 = SpUnits.fromInt(16);
      strokeDpToken16 = SpUnits.fromDouble(0.15D);
      shapeToken16 = shapeToken15;
      colorToken17 = colorToken16;
      sizeDpToken17 = SpUnits.fromDouble(20.0D);
      textSizeSpToken17 = SpUnits.fromInt(14);
      strokeDpToken17 = SpUnits.fromDouble(0.25D);
      shapeToken17 = shapeToken16;
      colorToken18 = colorToken17;
      sizeDpToken18 = SpUnits.fromDouble(16.0D);
      textSizeSpToken18 = SpUnits.fromInt(12);
      strokeDpToken18 = SpUnits.fromDouble(0.4D);
      shapeToken18 = shapeToken17;
      colorToken19 = colorToken18;
      sizeDpToken19 = SpUnits.fromDouble(64.0D);
      textSizeSpToken19 = SpUnits.fromInt(57);
      // Group 19 starts the repeat of groups 4 to 9, with zero strokes throughout.
      strokeDpToken19 = SpUnits.fromInt(0);
      shapeToken19 = shapeToken18;
      colorToken20 = colorToken19;
      sizeDpToken20 = SpUnits.fromDouble(52.0D);
      textSizeSpToken20 = SpUnits.fromInt(45);
      strokeDpToken20 = SpUnits.fromInt(0);
      shapeToken20 = shapeToken19;
      colorToken21 = colorToken20;
      sizeDpToken21 = SpUnits.fromDouble(44.0D);
      textSizeSpToken21 = SpUnits.fromInt(36);
      strokeDpToken21 = SpUnits.fromInt(0);
      shapeToken21 = shapeToken20;
      colorToken22 = colorToken21;
      sizeDpToken22 = SpUnits.fromDouble(40.0D);
      textSizeSpToken22 = SpUnits.fromInt(32);
      strokeDpToken22 = SpUnits.fromInt(0);
      shapeToken22 = shapeToken21;
      colorToken23 = colorToken22;
      sizeDpToken23 = SpUnits.fromDouble(36.0D);
      textSizeSpToken23 = SpUnits.fromInt(28);
      strokeDpToken23 = SpUnits.fromInt(0);
      shapeToken23 = shapeToken22;
      colorToken24 = colorToken23;
      sizeDpToken24 = SpUnits.fromDouble(32.0D);
      textSizeSpToken24 = SpUnits.fromInt(24);
      strokeDpToken24 = SpUnits.fromInt(0);
      shapeToken24 = shapeToken23;
      colorToken25 = colorToken24;
      // Groups 25 to 27 copy the numbers of groups 10 to 12 but take the primary shape.
      sizeDpToken25 = SpUnits.fromDouble(20.0D);
      textSizeSpToken25 = SpUnits.fromInt(14);
      strokeDpToken25 = SpUnits.fromDouble(0.1D);
      // The primary shape enters the chain here and passes to groups 26 and 27.
      shapeToken25 = ShapeTypography.primary;
      colorToken26 = colorToken25;
      sizeDpToken26 = SpUnits.fromDouble(16.0D);
      textSizeSpToken26 = SpUnits.fromInt(12);
      strokeDpToken26 = SpUnits.fromDouble(0.5D);
      shapeToken26 = shapeToken25;
      colorToken27 = colorToken26;
      sizeDpToken27 = SpUnits.fromDouble(16.0D);
      textSizeSpToken27 = SpUnits.fromInt(11);
      strokeDpToken27 = SpUnits.fromDouble(0.5D);
      shapeToken27 = shapeToken26;
      colorToken28 = colorToken27;
      // Group 28 repeats group 13's numbers, but its shape comes from shapeToken24, so it is
      // secondary while group 13 is tertiary.
      sizeDpToken28 = SpUnits.fromDouble(28.0D);
      textSizeSpToken28 = SpUnits.fromInt(22);
      strokeDpToken28 = SpUnits.fromInt(0);
      shapeToken28 = shapeToken24;
      colorToken29 = colorToken28;
      // Group 29 differs from group 14 in stroke (0.15 against 0.2) and in shape (primary through
      // shapeToken27 against secondary); group 30 matches group 15 except for its primary shape.
      sizeDpToken29 = SpUnits.fromDouble(24.0D);
      textSizeSpToken29 = SpUnits.fromInt(16);
      strokeDpToken29 = SpUnits.fromDouble(0.15D);
      shapeToken29 = shapeToken27;
      colorToken30 = colorToken29;
      sizeDpToken30 = SpUnits.fromDouble(20.0D);
      textSizeSpToken30 = SpUnits.fromInt(14);
      strokeDpToken30 = SpUnits.fromDouble(0.1D);
      // The last group ends both chains; colorToken30 and shapeToken30 are not read again inside
      // this class.
      shapeToken30 = shapeToken29;

   }
}
