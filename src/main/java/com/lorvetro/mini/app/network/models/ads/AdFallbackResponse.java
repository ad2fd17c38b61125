package com.lorvetro.mini.app.network.models.ads;

import com.google.b.a.c_2;
import com.lorvetro.mini.app.network.models.news.CustomCardFromApi;

public class AdFallbackResponse {

  @c_2(a = "card")
  CustomCardFromApi card ;

  /**
   * May return null; nothing in this class sets a default card.
   */
  public CustomCardFromApi getCard() {
    return card;
  }

}
