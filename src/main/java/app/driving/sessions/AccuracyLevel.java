/*
 * Three accuracy levels, each carrying a fixed int from 0 to 2.
 */
package app.driving.sessions;

public enum AccuracyLevel {
    None(0),
    Poor(1),
    Good(2);

    public final int value;

    AccuracyLevel(int value) {
        this.value = value;
    }
}
