// PLACEHOLDER stand-in (being written)
package t5;

public class e {
}
