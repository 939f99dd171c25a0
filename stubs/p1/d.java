// Stand-in for a library value that a holder of kind 14 describes by its text form.
package p1;

public interface d {
}
