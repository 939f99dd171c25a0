package media;

public class SandboxHost {
}
