// Stand-in for protobuf-lite's MessageInfo: a message type's schema description.
package app.messaging;

public interface MessageInfo {
}
