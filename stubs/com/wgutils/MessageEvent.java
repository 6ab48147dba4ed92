/*
 * Stand-in for the maker's helper library class com.wgutils.MessageEvent (not served by any
 * registry): the EventBus message, a state code and an optional text.
 */
package com.wgutils;

public class MessageEvent {
    public int state;
    public String content;

    public MessageEvent(int state) {
        this.state = state;
    }

    public MessageEvent(int state, String content) {
        this.state = state;
        this.content = content;
    }
}
