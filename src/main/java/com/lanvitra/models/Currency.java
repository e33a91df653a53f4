/*
 * A named, selectable currency entry whose equality depends only on stdCurrency.
 */
package com.lanvitra.models;

/**
 * 货币model
 */

public class Currency {

    private boolean isSelected;
    private String name;
    private String stdCurrency;

    public Currency(String name, String stdCurrency, boolean isSelected){
        this.name = name;
        this.stdCurrency = stdCurrency;
        this.isSelected = isSelected;
    }
    /**
     * Two Currency objects are equal when stdCurrency matches, whatever their name or isSelected,
     * so a list contains() check finds an entry even if its selection differs; a null stdCurrency
     * on this side throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, so equals(null) returns false before any field is read.
        if (!(obj instanceof Currency)) {
            return false;
        }

        if (obj == this) {
            return true;
        }

        Currency rhs = (Currency) obj;
        if (this.stdCurrency.equals(rhs.getStdCurrency())) {
            return true;
        }
        return false;
    }
    public String getName() {
        return name;
    }

    public String getStdCurrency() {
        return stdCurrency;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setStdCurrency(String stdCurrency) {
        this.stdCurrency = stdCurrency;
    }
}
