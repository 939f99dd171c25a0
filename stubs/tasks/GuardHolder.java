// Stands in for the Play services location client piece that holds the listener-registration guard (gms internal).
package tasks;

/** Holds the guard whose pending result a location listener reports once. */
public class GuardHolder {
    public androidx.activity.n_2 guard;
}
