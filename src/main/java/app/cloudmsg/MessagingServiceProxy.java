package app.cloudmsg;

public class MessagingServiceProxy {
}
