/*
 * Supplies schema info for message classes that extend GeneratedMessageLite by asking the default
 * instance of the class, through dynamicMethod(3), to return its MessageInfo. Any other class is
 * rejected with IllegalArgumentException.
 */
package app.messaging;

public final class MessageInfoFactory implements MessageInfoProvider {
    public static final MessageInfoFactory INSTANCE = new MessageInfoFactory();

    @Override
    public final boolean isSupported(Class<?> clazz) {
        return GeneratedMessageLite.class.isAssignableFrom(clazz);
    }

    @Override
    public final MessageInfo messageInfoFor(Class<?> clazz) {
        if (GeneratedMessageLite.class.isAssignableFrom(clazz)) {
            try {
                return (MessageInfo) GeneratedMessageLite.getDefaultInstance(clazz.asSubclass(GeneratedMessageLite.class)).dynamicMethod(3);
            } catch (Exception e) {
                // Failures from the default instance lookup are rethrown unchecked, with the class
                // name added.
                throw new RuntimeException("Unable to get message info for " + clazz.getName(), e);
            }
        } else {
            throw new IllegalArgumentException("Unsupported message type: " + clazz.getName());
        }
    }
}
