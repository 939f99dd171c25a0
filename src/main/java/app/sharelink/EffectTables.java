package app.sharelink;

public class EffectTables {
}
