package app.stats;

public class StatsDialogController {
}
