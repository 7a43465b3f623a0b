package com.fenvetra.telugustatusdp.adapter;

import android.content.Context;

import com.fenvetra.telugustatusdp.api.MovieServiceOld;
import com.fenvetra.telugustatusdp.models.StatusReadNew;

/**
 * The one-column users' posts list: the same cards, actions and paging as AllAdapterStatusDPGrid,
 * laid out one under another by the list's LinearLayoutManager. mode tells where the list is
 * shown (0 a feed, 2 a user's posts, 3 the saved posts); the cards are the same in each.
 */
public class AllAdapterStatusTextNew extends AllAdapterStatusDPGrid {

    private static final int CARDS_WITH_MEDIA = 2;
    /** AllAdapterStatusDPGrid's view types of a text card and of an image card. */
    private static final int TEXT_CARD = 0;
    private static final int IMAGE_CARD = 2;

    private final int mode;

    public AllAdapterStatusTextNew(Context context, boolean all, MovieServiceOld movieService, int mode) {
        super(context, all, movieService, CARDS_WITH_MEDIA);
        this.mode = mode;
    }

    /**
     * The saved posts are synced statuses, kept with their own types (1 a text, 2 an image), the
     * other way round from the users' posts: each shows as its own kind of card.
     */
    @Override
    public int getItemViewType(int position) {
        StatusReadNew item = getItem(position);
        // Only the saved list (mode 3) maps a synced status's type to a card; a post with no
        // status text or another type uses the parent's view type.
        if (mode == 3 && item.getStatus() != null && (item.getType() == 1 || item.getType() == 2)) {
            return item.getType() == 1 ? TEXT_CARD : IMAGE_CARD;
        }
        return super.getItemViewType(position);
    }
}
