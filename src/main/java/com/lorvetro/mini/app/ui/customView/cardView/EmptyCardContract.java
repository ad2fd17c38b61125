/*
 * Contract that AbstractCardView cards implement; it adds nothing to CardLifecycle.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

public interface EmptyCardContract extends CardLifecycle {

}
