package datasource;

public class FlagDataSource {
}
