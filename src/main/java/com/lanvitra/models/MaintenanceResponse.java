/*
 * Wraps a maintenance flag and message. getMaintenance returns null when no maintenance object was
 * set, and enabled defaults to false.
 */
package com.lanvitra.models;

public class MaintenanceResponse {

    private MaintenanceInfo maintenance;

    public MaintenanceInfo getMaintenance() {
        return maintenance;
    }

    public static class MaintenanceInfo {
        private boolean enabled;
        private String message;

        public boolean isEnabled() {
            return enabled;
        }

        public String getMessage() {
            return message;
        }
    }
}
