/*
 * Carries one name string, set once at construction and never changed.
 */
package app.model;

public class NameHolder {
    private String name;

    public NameHolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
