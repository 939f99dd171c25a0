package subtitles;

public class OutputOptions {
}
