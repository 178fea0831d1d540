// Stands in for Firebase's InstanceIdResult: the token that an instance-id request gave.
package iid;

public interface InstanceIdResult {
    String getToken();
}
