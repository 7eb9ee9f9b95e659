/*
 * Carries one title string, set once at construction and never changed.
 */
package app.model;

public class TitleHolder {
    private String title;

    public TitleHolder(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
