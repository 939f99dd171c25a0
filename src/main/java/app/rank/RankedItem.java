package app.rank;

public class RankedItem {
}
