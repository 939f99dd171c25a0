package webvtt;

public class CssParser {
}
