package search;

public class ChatSearchResult {
}
