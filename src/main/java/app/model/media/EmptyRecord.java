/*
 * Has no fields or methods; an instance carries only its type.
 */
package app.model.media;

public class EmptyRecord {
}
