// Stand-in for the data transport library's event scheduler.
package s5;

public class b_2 {
}
