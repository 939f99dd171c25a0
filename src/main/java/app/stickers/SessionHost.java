package app.stickers;

/**
 * The media filters of a search, in tab order: media, links, files, music, voice. A search
 * section's page shows the label of the filter its data value indexes (MultiTypeAdapter kinds 2
 * and 6).
 */
public final class SessionHost {
    public static final int FILTER_MEDIA = 0, FILTER_LINKS = 1, FILTER_FILES = 2, FILTER_MUSIC = 3, FILTER_VOICE = 4;

    public static final StringResource[] stringResources = {
            new StringResource("Медиа", 0),
            new StringResource("Ссылки", 0),
            new StringResource("Файлы", 0),
            new StringResource("Музыка", 0),
            new StringResource("Голосовые", 0),
    };

    private SessionHost() {
    }
}
