/*
 * Two event payloads, each carrying one string fixed at construction; because they are separate
 * types, a receiver can tell contact text from conversation text.
 */
package com.telnonix.android.utils;

public class Events {

    public static class TextEventContact {
        private String text;

        public TextEventContact(String string) {
            text = string;
        }

        public String getText() {
            return text;
        }
    }

    public static class TextEventConversation {
        private String text;

        public TextEventConversation(String string) {
            text = string;
        }

        public String getText() {
            return text;
        }
    }

}
