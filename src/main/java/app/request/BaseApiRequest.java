/*
 * Abstract base with only a no-argument constructor, implementing da.c_2.
 */
package app.request;

public abstract class BaseApiRequest implements da.c_2 {
    public BaseApiRequest() {
    }
}
