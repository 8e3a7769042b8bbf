/*
 * Subclass of BaseController adding nothing; the constructor forwards both arguments unchanged.
 */
package unnamed;

public class ExtendedController extends BaseController {
    public ExtendedController(ControllerConfig config, boolean active) {
        super(config, active);
    }
}
