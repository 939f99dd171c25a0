// Stand-in for the data transport library's Priority.
package k5;

public enum d { DEFAULT, VERY_LOW, HIGHEST }
