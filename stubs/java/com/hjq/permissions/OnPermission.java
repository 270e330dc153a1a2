// Stand-in for the XXPermissions library's callback (com.hjq.permissions), not served by a registry.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /** Granted permissions; all is true when every requested one is granted. */
    void hasPermission(List<String> granted, boolean all);

    /** Denied permissions; never is true when the system will not ask again. */
    void noPermission(List<String> denied, boolean never);
}
