package common;

import androidx.media.UserSession;

/**
 * The logged-in user's role (USERROLE of the session, e.g. "R1").
 */
public final class RoleHelper {

    private RoleHelper() {
    }

    /** True when the session's user role is role. */
    public static boolean hasRole(String role) {
        return role != null && role.equals(UserSession.getInstance().getRoleType());
    }
}
