// Stand-in for androidx dynamicanimation's OnAnimationEndListener.
package q1;

public interface c_2 {
    void a(f_2 animation, boolean canceled, float value, float velocity);
}
