/*
 * Callback a page uses to ask its host to show another page, given by name.
 */
package com.zentero.qcoinpay;

public interface PageSwitcher {
    void switchTo(String name);
}
