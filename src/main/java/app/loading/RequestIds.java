package app.loading;

public class RequestIds {
}
