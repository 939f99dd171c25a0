package screens;

public class MainFragment {
}
