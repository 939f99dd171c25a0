package app.cloudmsg;

public class MessagingServiceClient {
}
