/*
 * A Runnable that walks the given currencies. For each one whose flag icon path is not the empty
 * string, it downloads the bitmap from the address ServerSetting.url builds and stores it on that
 * same Currency object.
 */
package com.fenlevex;

import com.fenlevex.common.utils.http.ServerSetting;
import com.fenlevex.data.Currency;

import java.util.List;

/** Loads the flag of each currency in the background. */
class CurrencySaveTask implements Runnable {
    final App app;
    final List<Currency> currencies;

    CurrencySaveTask(App app, List<Currency> currencies) {
        this.app = app;
        this.currencies = currencies;
    }

    @Override
    public void run() {
        for (Currency currency : currencies) {
            if (!"".equals(currency.getFlagIcon())) {
                // The bitmap is written into the shared Currency in place, so readers of the list
                // see flags appear one by one as the loop advances.
                currency.setBitmap(app.downloadBitmap(ServerSetting.url(currency.getFlagIcon())));
            }
        }
    }
}
