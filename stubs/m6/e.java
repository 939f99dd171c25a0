// PLACEHOLDER stand-in (being written)
package m6;

public class e {
}
