/*
 * Plain data holder for a named option with an enabled flag that starts false.
 */
package app.model2;

public class OptionState {
    public boolean enabled=false;

    public String name;
}
