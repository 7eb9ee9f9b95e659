/*
 * Holds a base suggestion URL that ends in an empty q= parameter, so text appended to it becomes
 * the query.
 */
package app.util;

public class SuggestConfig {

    public static String suggestUrl = "http://suggestqueries.google.com/complete/search?client=youtube&q=";
}
