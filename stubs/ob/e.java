// PLACEHOLDER stand-in (being written)
package ob;

public class e {
}
