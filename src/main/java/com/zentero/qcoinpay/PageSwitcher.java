package com.zentero.qcoinpay;

/** Handed in by the page host: shows the page of the given name. */
public interface PageSwitcher {
    void switchTo(String name);
}
