package webvtt;

public class CueParser {
}
