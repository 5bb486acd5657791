package Dialogs;

/**
 * Names the logger of the configuration reader in Miscellaneus.loadProperties.
 */
public class DUpdate {
}
