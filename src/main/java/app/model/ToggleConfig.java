/*
 * Takes a selection flag and a position but stores neither; instances hold no data.
 */
package app.model;

public class ToggleConfig {

    public ToggleConfig(boolean isSelected, int position) {}
}
