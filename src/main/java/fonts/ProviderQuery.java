package fonts;

public interface ProviderQuery {
}
