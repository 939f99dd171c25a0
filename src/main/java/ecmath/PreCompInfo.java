package ecmath;

public class PreCompInfo {
}
