// PLACEHOLDER stand-in (being written)
package y9;

public class c_2 {
}
