package app.net;

/**
 * Placeholder the queuing and health card screens construct beside DialogHelper; the spinner itself
 * is DialogHelper's, so it holds nothing.
 */
public class LoadingDialog {
}
