package app.net;

/**
 * The dialog's negative button, as ContinueListener: closes the dialog and leaves everything as it
 * was.
 */
class SkipInstallListener extends ContinueListener {
    /**
     * Behaves exactly as ContinueListener; onClick is inherited and only dismisses.
     */
    SkipInstallListener(DialogHelper helper) {
        super(helper);
    }
}
