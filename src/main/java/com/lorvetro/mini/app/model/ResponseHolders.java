/*
 * Two empty nested classes, ItemResponse and ItemListResponse, with no members.
 */
package com.lorvetro.mini.app.model;

public class ResponseHolders {

	public static class ItemResponse {
	}

	public static class ItemListResponse {
	}

}
