package app.net;

/**
 * The dialog's negative button, as ContinueListener: closes the dialog and leaves everything as it
 * was.
 */
class QueuingState extends ContinueListener {
    /**
     * Behaves exactly as ContinueListener; onClick is inherited and only dismisses.
     */
    QueuingState(DialogHelper helper) {
        super(helper);
    }
}
