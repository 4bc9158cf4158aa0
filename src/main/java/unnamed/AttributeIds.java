/*
 * Two fixed int arrays of attribute ids, two primary and seven extended, built once when the class
 * loads.
 */
package unnamed;

public abstract class AttributeIds {
   public static final int[] ATTRIBUTE_IDS_PRIMARY;
   public static final int[] ATTRIBUTE_IDS_EXTENDED;

   static {
      ATTRIBUTE_IDS_PRIMARY = new int[]{2130969291, 2130969753};
      ATTRIBUTE_IDS_EXTENDED = new int[]{16842931, 2130969306, 2130969307, 2130969309, 2130969358, 2130969369, 2130969370};
   }
}
