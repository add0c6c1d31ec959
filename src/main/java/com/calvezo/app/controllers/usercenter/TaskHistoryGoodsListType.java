/*
 * Gives Gson the generic List of MyTaskGoods.Goods type for the history goods array, which a plain
 * class literal cannot express.
 */
package com.calvezo.app.controllers.usercenter;

import com.google.gson.reflect.TypeToken;
import com.calvezo.b5d.models.user.MyTaskGoods;

import java.util.List;

class TaskHistoryGoodsListType extends TypeToken<List<MyTaskGoods.Goods>> {
    final TaskHistoryLoadCallback owner;
    TaskHistoryGoodsListType(TaskHistoryLoadCallback owner) {
        this.owner = owner;
    }
}
