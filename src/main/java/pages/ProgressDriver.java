package pages;

public class ProgressDriver {
}
