/*
 * Settings class with no fields; store returns an empty object for it, and bind adds no rows.
 */
package settings;

public class EmptySettings {
}
