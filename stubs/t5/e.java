// Stand-in for the data transport library's uploader.
package t5;

public class e {
}
