/*
 * Carries one enabled flag, set at construction, read through getEnabled.
 */
package app.model;

public class FlagHolder {
    boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
