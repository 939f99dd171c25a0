package org.telegram.ui;

/** A form a bot asks to fill: the bot and the scope and key it gives. */
public class BotFormRequest {
}
