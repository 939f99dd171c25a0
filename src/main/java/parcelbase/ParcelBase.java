package parcelbase;

public class ParcelBase {
}
