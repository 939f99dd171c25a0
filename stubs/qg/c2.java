// PLACEHOLDER stand-in (being written)
package qg;

public class c2 {
}
