// Stand-in for Play services' account accessor that a signed-in client hands to the service.
package common;

public interface AccountAccessor {
}
