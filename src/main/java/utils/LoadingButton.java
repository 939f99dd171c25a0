package utils;

public class LoadingButton {
}
