/*
 * RxJava Consumer that stores each emitted value as a card through CustomCardRepository.saveCard;
 * FeedRepository.fetchCard uses it in a doOnNext step.
 */
package com.lorvetro.mini.app.repository;

import io.reactivex.functions.Consumer;

import com.lorvetro.mini.app.database.dao.News;

final class CardConsumer implements Consumer {

    private final CustomCardRepository cardStore;

    private CardConsumer(CustomCardRepository cardStore) {
        this.cardStore = cardStore;
    }

    static Consumer<Object> create(CustomCardRepository cardStore) {
        return new CardConsumer(cardStore);
    }

    @Override
    public void accept(Object object) {
        // Any value that is not a News fails this cast with ClassCastException.
        cardStore.saveCard((News) object);
    }
}
