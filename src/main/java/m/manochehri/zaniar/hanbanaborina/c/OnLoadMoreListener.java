package m.manochehri.zaniar.hanbanaborina.c;

/**
 * Callback WordListAdapter fires when scrolling nears the list's end.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
