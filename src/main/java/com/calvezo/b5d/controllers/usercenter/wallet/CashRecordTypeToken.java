/*
 * Captures the generic List<CashRecordItem> type so Gson in CashRecordsCallback can turn the
 * "records" array into typed items.
 */
package com.calvezo.b5d.controllers.usercenter.wallet;

import com.google.gson.reflect.TypeToken;
import com.calvezo.b5d.models.user.CashRecordItem;

import java.util.List;

class CashRecordTypeToken extends TypeToken<List<CashRecordItem>> {
    final CashRecordsCallback parent;

    CashRecordTypeToken(CashRecordsCallback parent) {
        super();
        this.parent = parent;
    }
}
