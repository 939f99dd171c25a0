package org.telegram.messenger;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Program;

/** The program's texts are Russian, as its own screens are, and counts take the Russian forms. */
@RunWith(RobolectricTestRunner.class)
public class TextsTest {
    @Test
    public void everyStringIsRussian() throws Exception {
        String xml = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), StandardCharsets.UTF_8);
        Matcher value = Pattern.compile("<(?:string name=\"\\w+\"|item quantity=\"\\w+\")>([^<]*)<").matcher(xml);
        List<String> english = new ArrayList<>();
        while (value.find()) {
            // Format specifiers and names that stay in Latin letters in Russian texts.
            String words = value.group(1).replaceAll("%\\d\\$[sd]|\\b(TON|NFT|GIF|QR|Google Play)\\b", "");
            if (words.matches("(?s).*[A-Za-z]{2,}.*")) {
                english.add(value.group(1));
            }
        }
        assertEquals(new ArrayList<String>(), english);
    }

    @Test
    public void countsTakeTheRussianForms() {
        Program.enter();
        assertEquals("1 чат", LocaleController.formatPluralString(1, "Chats"));
        assertEquals("3 чата", LocaleController.formatPluralString(3, "Chats"));
        assertEquals("11 чатов", LocaleController.formatPluralString(11, "Chats"));
        assertEquals("21 заявка", LocaleController.formatPluralString(21, "CommunityPendingRequestsRow"));
        assertEquals("Подарок обменян на 1 500 звёзд", LocaleController.formatPlural(' ', "Gift2Converted", 1500));
    }
}
