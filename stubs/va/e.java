// Stand-in for ML Kit's model-backed task: b loads, e runs on an input, c releases.
package va;

public abstract class e {
    public abstract void b() throws ra.a_2;

    public abstract void c();

    public abstract Object e(ab.a_2 input) throws ra.a_2;
}
