package timeformat;

public class TimeFormat {
}
