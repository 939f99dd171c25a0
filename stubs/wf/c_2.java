// PLACEHOLDER stand-in (being written)
package wf;

public class c_2 {
}
