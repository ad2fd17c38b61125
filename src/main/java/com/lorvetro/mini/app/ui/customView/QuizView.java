/*
 * Callbacks QuizViewModel makes: showQuestion after each state refresh, showShareOptions when
 * offline.
 */
package com.lorvetro.mini.app.ui.customView;

public interface QuizView {
    void showQuestion();

    void showShareOptions();
}
