package app.media;

public class SearchHeaderView {
}
