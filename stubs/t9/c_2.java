// Stand-in for Firebase's ComponentFactory.
package t9;

public interface c_2 {
    Object H1(si.f_2 container);
}
