/*
 * Holds one shared integer constant, ZERO, with the value 0.
 */
package app.web;

public final class Defaults {

    public static final int ZERO = 0;

}
