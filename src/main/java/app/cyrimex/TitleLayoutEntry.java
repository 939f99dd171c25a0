package app.cyrimex;

public final class TitleLayoutEntry {
}
