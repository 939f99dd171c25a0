package handlers;

public class RequestTask {
}
