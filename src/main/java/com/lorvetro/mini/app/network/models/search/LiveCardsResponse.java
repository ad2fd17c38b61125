/*
 * Wraps the card_details list and converts it into LiveCard entities sorted by rank.
 */
package com.lorvetro.mini.app.network.models.search;

import com.google.gson.annotations.SerializedName;
import com.lorvetro.mini.app.database.dao.LiveCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unused")
public class LiveCardsResponse {
    @SerializedName("card_details")
    private List<LiveCardData> cardDetails;

    public LiveCardsResponse() {
    }

    public LiveCardsResponse(List<LiveCardData> cardDetails) {
        this.cardDetails = cardDetails;
    }

    public List<LiveCardData> getCardDetails() {
        return cardDetails;
    }

    /**
     * Always returns a non-null list. A null card_details gives an empty list, and null entries or
     * entries whose convert() returns null are skipped. Collections.sort is stable, so cards with
     * equal rank keep their server order; for example, ranks 3, 1, 3 come out as 1, 3, 3.
     */
    public List<LiveCard> convert() {
        List<LiveCard> liveCards = new ArrayList<>();

        if (cardDetails != null) {
            for (LiveCardData liveCardData : cardDetails) {
                LiveCard liveCard = (liveCardData != null) ? liveCardData.convert() : null;

                if (liveCard != null) {
                    liveCards.add(liveCard);
                }
            }

            if (!liveCards.isEmpty()) {
                Collections.sort(liveCards, (card1, card2) -> Integer.compare(card1.getRank(), card2.getRank()));
            }
        }

        return liveCards;
    }
}
