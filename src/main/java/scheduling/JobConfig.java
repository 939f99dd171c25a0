package scheduling;

public class JobConfig {
}
