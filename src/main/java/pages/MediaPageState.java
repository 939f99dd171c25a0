package pages;

public class MediaPageState {
}
