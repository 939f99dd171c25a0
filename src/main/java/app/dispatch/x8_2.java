package app.dispatch;

public class x8_2 {
}
