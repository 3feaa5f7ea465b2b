/*
 * Copies R.id.first into a static field when the class loads.
 */
package res.ids.misc;

public final class MiscIds {
   public static int firstResourceId;

   static {
      firstResourceId = R.id.first;
   }
}
