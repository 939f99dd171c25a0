package business;

public class OpeningHoursFragment {
}
