/*
 * Carries a public, mutable DISPLAY or DISMISS action, null until assigned.
 */
package app.model;

public class ActionHolder {
    public enum DisplayAction {DISPLAY, DISMISS}
    public DisplayAction action;
}
