package com.lorvetro.mini.app.repository;

import c.b.d.f_2;

import com.lorvetro.mini.app.database.dao.News;

/**
 * Saves each received object through cardStore. The object must be a News; anything else throws
 * ClassCastException.
 */
final class CardConsumer implements f_2 {

    private final CustomCardRepository cardStore;

    private CardConsumer(CustomCardRepository cardStore) {
        this.cardStore = cardStore;
    }

    static f_2 create(CustomCardRepository cardStore) {
        return new CardConsumer(cardStore);
    }

    @Override
    public void a(Object object) {
        cardStore.saveCard((News) object);
    }
}
