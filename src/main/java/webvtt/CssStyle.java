package webvtt;

public class CssStyle {
}
