package app.net;

/**
 * Consumes the back and search keys, as BookingDialogKeyListener does, so the dialog is closed only
 * with one of its buttons.
 */
class UpdateDialogKeyListener extends BookingDialogKeyListener {
    /**
     * Behaves exactly as BookingDialogKeyListener; all key handling is inherited unchanged.
     */
    UpdateDialogKeyListener(DialogHelper helper) {
        super(helper);
    }
}
