package app.pages;

public class SwitchingHeader {
}
