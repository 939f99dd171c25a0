package business;

public class OpeningHoursDayFragment {
}
