package app.dispatch2;

public class c0_2 {
}
