// Stand-in for a player library holder: c is the service it holds.
package l6;

public final class l_2 {
    public Object c;
}
