/*
 * Stand-in for the phone's SMS service, which MicroEmulator leaves empty.
 * The emulator's Connector looks this class up for "sms://" addresses; it
 * must come ahead of microemu-jsr-120 on the classpath and is never part of
 * the MIDlet jar. A sent message is delivered as one line on standard
 * output: "SMS <address>: <text>".
 */
package org.microemu.cldc.sms;

import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection {
    private String address;

    public javax.microedition.io.Connection open(String name) {
        String number = name.substring(name.indexOf("://") + 3);
        int start = number.startsWith("+") ? 1 : 0;
        for (int i = start; i < number.length(); i++) {
            if (!Character.isDigit(number.charAt(i))) {
                throw new IllegalArgumentException(name);
            }
        }
        this.address = name;
        return this;
    }

    public Message newMessage(String type) {
        return newMessage(type, address);
    }

    public Message newMessage(String type, String address) {
        Text msg = new Text();
        msg.setAddress(address);
        return msg;
    }

    public int numberOfSegments(Message msg) {
        return 1;
    }

    /**
     * Returns null at once, whereas JSR 120's receive blocks until a message arrives.
     */
    public Message receive() {
        return null;
    }

    public void send(Message msg) {
        System.out.println("SMS " + msg.getAddress() + ": " + ((TextMessage) msg).getPayloadText());
    }

    public void setMessageListener(MessageListener listener) {
    }

    public void close() {
    }

    private static class Text implements TextMessage {
        private String address;
        private String text;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Date getTimestamp() {
            return null;
        }

        public String getPayloadText() {
            return text;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }
    }
}
