// Stand-in for androidx dynamicanimation's OnAnimationUpdateListener.
package q1;

public interface d {
    void a(f_2 animation, float value, float velocity);
}
