package de.zenvevan.presentation.components.interfaces;

/**
 * A fragment that can take the back button before its activity does.
 */
public interface FragmentBackHandlerInterface {

    /**
     * @return true when the fragment handled it.
     */
    boolean couldHandleOnBackPressed();
}
