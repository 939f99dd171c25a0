package app.cyrimex;

import java.util.ArrayList;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.utils.twidget.WidgetCache;

/** A link typed into the editor that a widget can show, turned into an embed block. */
public final class EngineSession {
    public final String url;

    public EngineSession(String url) {
        this.url = url;
    }

    public static ArrayList<EngineSession> find(String link) {
        ArrayList<EngineSession> list = new ArrayList<>();
        if (link != null && WidgetCache.isSupported(link)) list.add(new EngineSession(link));
        return list;
    }

    public TL_iv.pageBlockEmbed toBlock() {
        TL_iv.pageBlockEmbed embed = new TL_iv.pageBlockEmbed();
        embed.url = url;
        embed.html = "";
        embed.text = new TL_iv.textEmpty();
        return embed;
    }
}
