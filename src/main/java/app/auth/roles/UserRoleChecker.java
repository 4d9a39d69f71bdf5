/*
 * Returns true only when the role id equals "user"; null gives false.
 */
package app.auth.roles;

public final class UserRoleChecker {

    public static boolean isUserRole(String roleId) {
        return "user".equals(roleId);
    }
}
