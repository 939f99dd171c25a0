package units;

public class UnitConverter {
}
