// Stand-in for ML Kit's logging list helper type.
package z7;

public class l_2 {
}
