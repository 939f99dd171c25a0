package crypto;

public class ListOps {
}
