package app.cloudmsg;

public class MessagingClient {
}
