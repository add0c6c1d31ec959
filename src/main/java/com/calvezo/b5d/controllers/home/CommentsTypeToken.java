/*
 * Gson type token that keeps List<Comments> at runtime, so Gson can turn a JSON array into a typed
 * list; the owner is only stored.
 */
package com.calvezo.b5d.controllers.home;

import com.google.gson.reflect.TypeToken;
import com.calvezo.b5d.models.home.Comments;

import java.util.List;

class CommentsTypeToken extends TypeToken<List<Comments>>
{
    final CommentsListCallback owner;

    CommentsTypeToken(CommentsListCallback owner){
        super();
        this.owner = owner;
    }
}
