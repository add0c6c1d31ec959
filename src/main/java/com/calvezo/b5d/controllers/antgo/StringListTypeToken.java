/*
 * Gives Gson the runtime type List<String> so a JSON array can be read as strings, and it holds an
 * authentication list adapter reference.
 */
package com.calvezo.b5d.controllers.antgo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {

    final AuthenticationListViewActivity.AuthenticationListAdapter adapter;

    StringListTypeToken(AuthenticationListViewActivity.AuthenticationListAdapter adapter) {
        this.adapter = adapter;
    }
}
