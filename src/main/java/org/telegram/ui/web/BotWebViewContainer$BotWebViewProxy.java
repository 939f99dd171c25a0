package org.telegram.ui.web;

/** What a bot's web page calls into: it goes on to the controller of the page. */
public class BotWebViewContainer$BotWebViewProxy {
    public WebViewController controller;
}
