package app.stats;

public class StatsData {
}
