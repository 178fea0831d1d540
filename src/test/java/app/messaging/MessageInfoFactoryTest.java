/*
 * Checks that MessageInfoFactory accepts a GeneratedMessageLite subclass and produces its
 * MessageInfo, and refuses a class that is not one.
 */
package app.messaging;

import static org.junit.Assert.*;

import org.junit.Test;

public class MessageInfoFactoryTest {
    static class Message extends GeneratedMessageLite implements MessageInfo {
        @Override
        public Object dynamicMethod(int method) {
            // Returns this instance only for method 3, so the Message the factory returns comes
            // through that call.
            return method == 3 ? this : null;
        }
    }

    @Test
    public void messageInfoComesFromTheDefaultInstanceAndOtherClassesAreRefused() {
        assertTrue(MessageInfoFactory.INSTANCE.isSupported(Message.class));
        assertTrue(MessageInfoFactory.INSTANCE.messageInfoFor(Message.class) instanceof Message);
        assertFalse(MessageInfoFactory.INSTANCE.isSupported(String.class));
        assertThrows(IllegalArgumentException.class, () -> MessageInfoFactory.INSTANCE.messageInfoFor(String.class));
    }
}
