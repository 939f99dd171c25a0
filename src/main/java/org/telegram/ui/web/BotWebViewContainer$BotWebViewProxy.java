package org.telegram.ui.web;

public class BotWebViewContainer$BotWebViewProxy {
}
