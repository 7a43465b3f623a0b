package com.fenvetra.telugustatusdp.adapter;

import android.content.Context;

import com.fenvetra.telugustatusdp.api.MovieServiceOld;

/**
 * The one-column users' posts list: the same cards, actions and paging as AllAdapterStatusDPGrid,
 * laid out one under another by the list's LinearLayoutManager. mode tells where the list is
 * shown (0 a feed, 2 a user's posts, 3 the saved posts); the cards are the same in each.
 */
public class AllAdapterStatusTextNew extends AllAdapterStatusDPGrid {

    private static final int CARDS_WITH_MEDIA = 2;

    public AllAdapterStatusTextNew(Context context, boolean all, MovieServiceOld movieService, int mode) {
        super(context, all, movieService, CARDS_WITH_MEDIA);
    }
}
