package app.parcel;

public class ParcelHelper {
}
