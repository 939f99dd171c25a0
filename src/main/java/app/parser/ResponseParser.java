package app.parser;

public class ResponseParser {
}
