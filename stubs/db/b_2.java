// PLACEHOLDER stand-in (being written)
package db;

public class b_2 {
}
