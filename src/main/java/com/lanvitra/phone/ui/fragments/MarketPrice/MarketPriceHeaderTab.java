/*
 * Declares MarketPriceHeaderTab as an empty class with no fields or methods.
 */
package com.lanvitra.phone.ui.fragments.MarketPrice;

public class MarketPriceHeaderTab {
}
