package tablemodel;

public class ApiClient {
}
