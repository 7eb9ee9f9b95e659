/*
 * Carries one visibility flag; the constructor always overwrites the true initializer.
 */
package app.model;

public class VisibilityHolder {
    private boolean visible = true;

    public VisibilityHolder(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }
}
