// Stands in for androidx dynamicanimation's OnAnimationEndListener.
package spring;

public interface ValueChangeListener {
    void onAnimationEnd(AnimatedValue animation, boolean canceled, float value, float velocity);
}
