// PLACEHOLDER stand-in (being written)
package la;

public class s_2 {
}
