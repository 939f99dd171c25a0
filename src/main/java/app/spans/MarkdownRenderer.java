package app.spans;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui2.DispatchRunnable;
import billing.PendingRequestCache;

/**
 * Highlights code: a text and its language go to the highlighter (loaded from the "grammars.dat"
 * asset on first use) on one worker thread; each answer (style ranges, or the error) reaches the
 * callbacks waiting for that text and language (DispatchRunnable 27 does one request). Answers are
 * cached by the job until flush().
 */
public final class MarkdownRenderer {
    /** Languages the grammars cover, by their canonical names. */
    public static final Set<String> KNOWN_LANGUAGES;
    /** Other names of a language, mapped to the canonical one. */
    public static final Map<String, String> ALIASES = new HashMap<>();

    static {
        String[] names = {"markup", "css", "clike", "javascript", "c", "cpp", "csharp", "java", "kotlin", "swift",
                "go", "rust", "python", "ruby", "php", "bash", "sql", "json", "yaml", "markdown", "typescript",
                "dart", "scala", "haskell", "lua", "perl", "r", "objectivec", "diff", "docker", "ini", "toml",
                "graphql", "groovy", "powershell", "matlab", "latex", "solidity", "elixir", "erlang", "clojure"};
        HashSet<String> set = new HashSet<>();
        Collections.addAll(set, names);
        KNOWN_LANGUAGES = Collections.unmodifiableSet(set);
        String[][] aliases = {{"html", "markup"}, {"xml", "markup"}, {"svg", "markup"}, {"js", "javascript"},
                {"jsx", "javascript"}, {"ts", "typescript"}, {"tsx", "typescript"}, {"c++", "cpp"}, {"h", "c"},
                {"hpp", "cpp"}, {"cs", "csharp"}, {"c#", "csharp"}, {"dotnet", "csharp"}, {"kt", "kotlin"},
                {"kts", "kotlin"}, {"golang", "go"}, {"rs", "rust"}, {"py", "python"}, {"rb", "ruby"},
                {"sh", "bash"}, {"shell", "bash"}, {"zsh", "bash"}, {"yml", "yaml"}, {"md", "markdown"},
                {"objc", "objectivec"}, {"dockerfile", "docker"}, {"ps1", "powershell"}, {"tex", "latex"},
                {"sol", "solidity"}, {"ex", "elixir"}, {"erl", "erlang"}, {"clj", "clojure"}, {"pl", "perl"}};
        for (String[] alias : aliases) {
            ALIASES.put(alias[0], alias[1]);
        }
    }

    /** The two dispatchers the renderer was made with: the grammar loader (21) and its closer (22). */
    public final Object grammarLoader;
    public final Object grammarCloser;
    public final PendingRequestCache job = new PendingRequestCache();
    public final Set<String> languages = KNOWN_LANGUAGES;
    public final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "CodeHighlighter");
        thread.setDaemon(true);
        return thread;
    });
    public volatile HighlighterHandle handle;
    private boolean loadQueued;

    public MarkdownRenderer(Object grammarLoader, Object grammarCloser) {
        this.grammarLoader = grammarLoader;
        this.grammarCloser = grammarCloser;
    }

    /** The language's canonical name in lower case ("" for none); unknown names stay as they are. */
    public static String normalize(String language) {
        if (language == null) {
            return "";
        }
        String name = language.trim().toLowerCase(Locale.ROOT);
        String canonical = ALIASES.get(name);
        return canonical != null ? canonical : name;
    }

    /** The canonical name of a language the grammars cover, "" for any other. */
    public static String normalizeLanguage(String language) {
        String name = normalize(language);
        return KNOWN_LANGUAGES.contains(name) ? name : "";
    }

    /**
     * Starts highlighting text in language; the callback gets the answer on the worker thread
     * unless the returned holder's callback is cleared first.
     */
    public CallbackHolder render(String text, String language, ResultCallback callback) {
        CallbackHolder holder = new CallbackHolder();
        holder.callback = callback;
        StyleKey key = new StyleKey(text, normalize(language));
        boolean first;
        synchronized (job.lock) {
            if (!loadQueued) {
                loadQueued = true;
                worker.execute(this::loadGrammars);
            }
            ArrayList<CallbackHolder> waiting = job.pending.get(key);
            first = waiting == null;
            if (first) {
                waiting = new ArrayList<>();
                job.pending.put(key, waiting);
            }
            waiting.add(holder);
        }
        if (first) {
            worker.execute(new DispatchRunnable(27, job, key));
        }
        return holder;
    }

    /** The same as render, for callers that do not keep the holder. */
    public void highlight(String code, String language, ResultCallback callback) {
        render(code, language, callback);
    }

    private void loadGrammars() {
        try {
            HighlighterHandle loaded = analytics.CallbackDispatcher.loadGrammar();
            synchronized (job.lock) {
                handle = loaded;
                job.connection = new PendingRequestCache.Connection(loaded.highlighter);
            }
        } catch (IOException | RuntimeException | LinkageError e) {
            synchronized (job.lock) {
                job.unavailableError = e;
            }
        }
    }

    /** Drops the cached answers. */
    public void flush() {
        synchronized (job.lock) {
            job.cache.clear();
        }
    }
}
