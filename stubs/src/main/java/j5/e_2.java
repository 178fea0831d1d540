// Stand-in for Firebase Remote Config's component (declared, never made).
package j5;

public final class e_2 {
}
