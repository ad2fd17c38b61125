package com.lorvetro.mini.app.api.facade;

import c.b.j_2;

import com.lorvetro.mini.app.network.api.NewsApi;
import com.lorvetro.mini.app.network.models.poll.PollAnswerRequest;
import com.lorvetro.mini.app.network.models.poll.PollResult;
import com.lorvetro.mini.app.network.models.poll.PollResultsRequest;
import com.lorvetro.mini.app.network.models.poll.PollResultsResponse;

/**
 * Wraps NewsApi for poll answers and results; id and body reach the service unchanged.
 */
public class PollClient {

    private final NewsApi service;

    public PollClient(NewsApi service) {
        this.service = service;
    }

    public j_2<PollResult> submitPollAnswer(String id, PollAnswerRequest body) {
        return service.submitPollAnswer(id, body);
    }

    /**
     * The result is returned as received, with no filtering or merging here.
     */
    public j_2<PollResultsResponse> fetchPollResults(String id, PollResultsRequest body) {
        return service.fetchPollResults(id, body);
    }
}
