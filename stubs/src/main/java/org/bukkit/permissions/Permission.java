// Spigot API stand-in.
package org.bukkit.permissions;

import java.util.*;
import lombok.*;

@RequiredArgsConstructor
public class Permission {
    @Getter
    private final String name;
    private final PermissionDefault defaultValue;
    private final Map<Permission, Boolean> parents = new HashMap<>();

    /**
     * Unlike Bukkit, the link lives only here: the parent gains no child and no permissions are
     * recalculated.
     */
    public Permission addParent(Permission parent, boolean value) { parents.put(parent, value); return parent; }

    // The value set for this permission or a parent; null when none is.
    public Boolean getValueSetIn(Map<String, Boolean> values) {
        Boolean value = values.get(name);
        for (Map.Entry<Permission, Boolean> parent : parents.entrySet()) {
            Boolean inherited = value == null ? parent.getKey().getValueSetIn(values) : null;
            if (inherited != null) {
                value = inherited == parent.getValue();
            }
        }
        return value;
    }

    public boolean isDefaultFor(boolean op) {
        boolean byDefault = defaultValue == PermissionDefault.TRUE || defaultValue == PermissionDefault.OP && op;
        return byDefault || parents.entrySet().stream().anyMatch(parent -> parent.getValue() && parent.getKey().isDefaultFor(op));
    }
}
