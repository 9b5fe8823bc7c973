package com.dorrerix.spigot.htwm;

/**
 * Outcomes of TeleportManager.testPlayer plus the passenger-toggle notices. Each path is the
 * language key for its message.
 */
public enum TeleportTestResult {
    PASS(null),
    PASS_OP(null),
    NOT_TAMED("MUST_BE_TAMED"),
    NOT_ADULT("MUST_BE_ADULT"),
    MISSING_SADDLE("MUST_HAVE_SADDLE"),
    NO_PERMISSION("NO_TELEPORT_PERMISSION"),
    PASS_CLEAR_CHEST_FROM("CHEST_EMPTIED_FROM_WORLD"),
    PASS_CLEAR_CHEST_TO("CHEST_EMPTIED_TO_WORLD"),
    DISABLED_WORLD("DESTINATION_WORLD_DISABLED"),
    DENIED_CROSS_WORLD("CANNOT_LEAVE_WORLD"),
    TELEPORT_AS_PASSENGER_ENABLED("TELEPORT_AS_PASSENGER_ENABLED"),
    TELEPORT_AS_PASSENGER_DISABLED("TELEPORT_AS_PASSENGER_DISABLED"),
    /**
     * A null path means no message is sent and no message permission is registered for this
     * result.
     */
    UNKNOWN(null);

    final String path;

    TeleportTestResult(String path) {
        this.path = path;
    }

    /**
     * Tests if a broadcast should not be sent (the result has no message path).
     *
     * @return Returns true if a broadcast should not be sent
     */
    public boolean shouldNotBroadcast() {
        // An empty path is treated the same as null.
        return (path == null) || path.isEmpty();
    }

    /**
     * Returns the Language Config path for the response message based of the passed result.
     *
     * @return The Message path to be used in the language config
     */
    public String getPath() {
        return path;
    }
}
