/*
 * Holds the name of the app's C2D_MESSAGE push permission as a string constant.
 */
package unnamed;

public final class PermissionConstants {

  public static final class PushPermissions {

    public static final String c2dMessagePermission = "com.cytedor.translate.permission.C2D_MESSAGE";
  }
}
