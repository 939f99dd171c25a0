package tasks;

public class AccountTask {
}
