// Stand-in for ML Kit's labeler options log builder: a is the confidence.
package x7;

public final class h6_2 {
    public float a;
}
