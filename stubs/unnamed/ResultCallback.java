/* Stand-in for the image picker library's result consumer (not served by a registry). */
package unnamed;

public interface ResultCallback<T> {
    void onResult(T result);
}
