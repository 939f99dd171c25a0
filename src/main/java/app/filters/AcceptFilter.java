package app.filters;

public class AcceptFilter {
}
