package display;

public class DisplayList {
}
