package session;

public class RemoteCaller {
}
