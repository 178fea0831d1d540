// Stand-in for protobuf-lite's MessageInfoFactory interface.
package app.messaging;

public interface MessageInfoProvider {
    boolean isSupported(Class<?> clazz);

    MessageInfo messageInfoFor(Class<?> clazz);
}
