// Stand-in for OkHttp's raw Response as p9.y exposes it: l is the HTTP status code.
package p9;

public final class RawResponse {
    public final int l;

    public RawResponse(int code) {
        l = code;
    }
}
