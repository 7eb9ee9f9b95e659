/*
 * Holds two strings and parses either one as a decimal int on request, giving 0 for text that is
 * not a number.
 */
package app.model;

public class ParsedPair {

    private String first;
    private String second;

    public ParsedPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public int parseFirst() {
        try {
            // parseInt also throws for null or padded text such as " 5", so those give 0 too.
            return Integer.parseInt(first);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int parseSecond() {
        try {
            return Integer.parseInt(second);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
