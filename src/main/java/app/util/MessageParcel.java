package app.util;

public class MessageParcel {
}
