// Stand-in for the player library's section payload reader: c sets it up, f consumes a section.
package l4;

public interface a0_2 {
    void c(g2.k0_2 adjuster, e3.q_2 output, f0_2 idGenerator);

    void f(g2.x_2 data);
}
