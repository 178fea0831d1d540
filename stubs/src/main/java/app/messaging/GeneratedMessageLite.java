// Stand-in for protobuf-lite's generated message base: subclasses answer dynamicMethod.
package app.messaging;

import java.lang.reflect.Constructor;

public abstract class GeneratedMessageLite {
    // The default instance is the one built with no arguments.
    public static <T extends GeneratedMessageLite> T getDefaultInstance(Class<T> clazz) throws ReflectiveOperationException {
        Constructor<T> constructor = clazz.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    public abstract Object dynamicMethod(int method);
}
