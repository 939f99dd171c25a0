// Stand-in for the data transport library's upload request.
package m5;

public final class i_2 {
}
