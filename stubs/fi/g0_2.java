// PLACEHOLDER stand-in (being written)
package fi;

public class g0_2 {
}
