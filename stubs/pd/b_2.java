// Stand-in for a boolean animator's target: b0 on every frame, J when the animation finishes.
package pd;

public interface b_2 {
    void b0(int id, float state, float interpolated, c_2 animator);

    void J(float finalState, int id);
}
