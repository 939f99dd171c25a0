package ecmath;

public class LookupTable {
}
