/*
 * Maps known aliases of code languages to fixed display names, ignoring case. Any other id is
 * returned with its first character upper-cased and the rest kept as written.
 */
package org.telegram.messenger;

import java.util.Locale;

/** Names of code languages. */
public class CodeLanguageNames {
    /** The shown name of a language id, e.g. "js" gives "JavaScript"; an empty id gives "". */
    public static String b(String language) {
        if (language == null || language.isEmpty()) {
            return "";
        }
        switch (language.toLowerCase(Locale.ROOT)) {
            case "js": case "javascript": return "JavaScript";
            case "ts": case "typescript": return "TypeScript";
            case "py": case "python": return "Python";
            case "kt": case "kotlin": return "Kotlin";
            case "cpp": case "c++": return "C++";
            case "cs": case "csharp": return "C#";
            case "sh": case "bash": case "shell": return "Shell";
            case "html": return "HTML";
            case "css": return "CSS";
            case "sql": return "SQL";
            case "json": return "JSON";
            case "xml": return "XML";
            // "rust" gives "Rust" and "goLang" gives "GoLang"; the original case after the first
            // character is kept.
            default: return Character.toUpperCase(language.charAt(0)) + language.substring(1);
        }
    }
}
