/*
 * Accepts a position but keeps nothing, so instances hold no data.
 */
package app.model.media;

public class IntWrapper {

    public IntWrapper(int position) {
    }
}
