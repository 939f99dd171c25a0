package input;

public interface SuggestionListener {
}
