// Stand-in for the player library's stream metadata: sample rate e and total samples j.
package e3;

public final class u_2 {
    public long e;
    public long j;
}
