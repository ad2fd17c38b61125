package com.lorvetro.mini.app.api.facade;

import io.reactivex.Observable;

import com.lorvetro.mini.app.network.api.NewsApi;
import com.lorvetro.mini.app.network.models.poll.PollAnswerRequest;
import com.lorvetro.mini.app.network.models.poll.PollResult;
import com.lorvetro.mini.app.network.models.poll.PollResultsRequest;
import com.lorvetro.mini.app.network.models.poll.PollResultsResponse;

/**
 * Submits poll answers and fetches poll results through NewsApi. Each method forwards the poll id
 * and its request body to the matching service method. Neither call alters the request or the
 * response, so the Observables reach callers exactly as the service produces them.
 */
public class PollClient {

    private final NewsApi service;

    public PollClient(NewsApi service) {
        this.service = service;
    }

    public Observable<PollResult> submitPollAnswer(String id, PollAnswerRequest body) {
        return service.submitPollAnswer(id, body);
    }

    public Observable<PollResultsResponse> fetchPollResults(String id, PollResultsRequest body) {
        return service.fetchPollResults(id, body);
    }
}
