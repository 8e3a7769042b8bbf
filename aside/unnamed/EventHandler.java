/*
 * Callback contract: handle receives an fo0 client and one ih2 update.
 */
package unnamed;

public interface EventHandler {

    void handle(fo0 client, ih2 update);

}
