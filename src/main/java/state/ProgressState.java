package state;

public class ProgressState {
}
