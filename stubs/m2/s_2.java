// Stand-in for the player library's audio sink listener base.
package m2;

public class s_2 {
}
