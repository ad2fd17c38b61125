/*
 * Lets injection code fill a CustomCardContent's repository field.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import com.lorvetro.mini.app.repository.CustomCardRepository;

/**
 * Sets CustomCardContent's package-private card repository from outside the class, for use by
 * injection code.
 */
public final class CustomCardContentInjector {
    /**
     * Overwrites any repository that was already injected.
     */
    public static void injectCardRepository(CustomCardContent content, CustomCardRepository cardRepository) {
        content.cardRepository = cardRepository;
    }
}
