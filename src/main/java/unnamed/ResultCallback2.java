/*
 * Single-method callback that receives one int result.
 */
package unnamed;

public interface ResultCallback2 {
    void onResult(int value);
}
