/*
 * Carries the List of MyTaskOrder type to Gson, so the "orders" array parses into typed order
 * objects rather than generic maps.
 */
package com.calvezo.app.controllers.usercenter;

import com.google.gson.reflect.TypeToken;
import com.calvezo.b5d.models.user.MyTaskOrder;

import java.util.List;

class TaskOrderListType extends TypeToken<List<MyTaskOrder>> {
    final TaskOrderLoadCallback owner;
    TaskOrderListType(TaskOrderLoadCallback owner) {
        this.owner = owner;
    }
}
