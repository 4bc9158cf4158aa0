/*
 * Runs Bootstrap.init once, when this class is first initialized.
 */
package unnamed;

public final class ModuleInitializer implements Registrar {

    static {
        Bootstrap.init();
    }
}
