package org.telegram.ui;

import org.telegram.ui.Components.MessageListLayout;

import ui.blur.ViewStateBinder;

/** Message list of a chat shown as a preview page; taps go to its preview delegate. */
public class ChatPreviewView extends MessageListLayout {
    public Object previewDelegate;
    public ViewStateBinder blurredBackgroundFactory;

    public ChatPreviewView(ChatContext chat) {
        super(chat.context, chat);
    }

    public void setChatPreviewDelegate(Object delegate) {
        previewDelegate = delegate;
    }

    /** Backgrounds over the list are drawn with this factory (glass), instead of plain colours. */
    public void setBlurredBackgroundDrawableFactory(ViewStateBinder factory) {
        blurredBackgroundFactory = factory;
        invalidate();
    }
}
