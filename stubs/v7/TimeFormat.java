// PLACEHOLDER stand-in (being written)
package v7;

public class TimeFormat {
}
