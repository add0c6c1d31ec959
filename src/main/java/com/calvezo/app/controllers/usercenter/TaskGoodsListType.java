/*
 * Gives Gson the generic List of MyTaskGoods.Goods type for parsing the goods array, since a plain
 * class literal cannot carry it.
 */
package com.calvezo.app.controllers.usercenter;

import com.google.gson.reflect.TypeToken;
import com.calvezo.b5d.models.user.MyTaskGoods;

import java.util.List;

class TaskGoodsListType extends TypeToken<List<MyTaskGoods.Goods>> {
    final TaskGoodsLoadCallback owner;
    TaskGoodsListType(TaskGoodsLoadCallback owner) {
        this.owner = owner;
    }
}
