/*
 * Static setters that write collaborators straight into QuizViewModel's package-private fields:
 * injectRepository fills preferences and injectQuizRepository fills the poll repository. They must
 * run before attachUser, which reads preferences directly and the poll repository through
 * refreshState.
 */
package com.lorvetro.mini.app.ui.customView;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.repository.PollRepository;

public final class QuizViewModelInjector {
    public static void injectAnalytics(QuizViewModel viewModel, AnalyticsManager analytics) {
        viewModel.analytics = analytics;
    }

    public static void injectRepository(QuizViewModel viewModel, AppPreferences preferences) {
        viewModel.preferences = preferences;
    }

    public static void injectQuizRepository(QuizViewModel viewModel, PollRepository quizRepository) {
        viewModel.quizRepository = quizRepository;
    }

    public static void injectActionDispatcher(QuizViewModel viewModel, RxBus actionDispatcher) {
        viewModel.actionDispatcher = actionDispatcher;
    }
}
