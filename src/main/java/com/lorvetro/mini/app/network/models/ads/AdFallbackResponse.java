/*
 * Gson model whose "card" JSON field is read into a CustomCardFromApi; getCard returns null when
 * the response omits that key.
 */
package com.lorvetro.mini.app.network.models.ads;

import com.google.gson.annotations.SerializedName;
import com.lorvetro.mini.app.network.models.news.CustomCardFromApi;

public class AdFallbackResponse {

  @SerializedName(value = "card")
  CustomCardFromApi card ;

  public CustomCardFromApi getCard() {
    return card;
  }

}
