// Replacement for XXPermissions' callback: the granted ones (all: every one asked), then the denied ones (never: the system will not ask again).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
