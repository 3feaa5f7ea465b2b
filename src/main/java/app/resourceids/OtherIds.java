/*
 * Three more public, non-final int ids, each a fixed literal.
 */
package app.resourceids;

/**
 * Further resource ids.
 */
public final class OtherIds {
  public static int idA = 2132017167;

  public static int idB = 2132017550;

  public static int idC = 2132017551;
}
