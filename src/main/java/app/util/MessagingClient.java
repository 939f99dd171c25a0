package app.util;

public class MessagingClient {
}
