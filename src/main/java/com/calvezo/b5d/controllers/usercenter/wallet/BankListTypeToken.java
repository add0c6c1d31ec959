/*
 * Captures the generic List<BankItem> type so Gson in BankListCallback can deserialize the "banks"
 * array.
 */
package com.calvezo.b5d.controllers.usercenter.wallet;

import com.google.gson.reflect.TypeToken;
import com.calvezo.b5d.models.user.BankItem;

import java.util.List;

class BankListTypeToken extends TypeToken<List<BankItem>> {
    final BankListCallback parent;

    BankListTypeToken(BankListCallback parent) {

        super();
        this.parent = parent;

    }
}
