// Stand-in for a media session library callback value.
package o4;

public final class v0_2 {
}
