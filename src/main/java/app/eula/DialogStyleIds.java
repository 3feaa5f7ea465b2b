/*
 * Holds four style id values as non-final static int fields.
 */
package app.eula;

public final class DialogStyleIds {

  public static int alertDialogStyle = 2131951671;
  public static int confirmDialogStyle = 2131952103;
  public static int shareDialogStyle = 2131952280;
  public static int eulaDialogStyle = 2131952403;
}
