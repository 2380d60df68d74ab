package app.data.model;

/**
 * Holds only a display label and has no equals override, so two values compare by identity.
 */
public class NamedValue {
    public String label;

    // Only the label is kept; the code argument is not stored.
    public NamedValue(String code, String label) {
        this.label = label;
    }
}
