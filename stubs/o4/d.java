// Stand-in for a media session library task run with the player.
package o4;

public interface d {
    void f(l1_2 player);
}
