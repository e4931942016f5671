/*
 * Empty type with only a no-argument constructor; it holds no state.
 */
package com.jalvaza.store.model;

public class ShoppingItem {
	
	public ShoppingItem() {
	}
}
