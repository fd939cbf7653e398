/*
 * Keeps the ranking screen's scrollOffset in step with one list column as it scrolls. The offset
 * is the first visible child's top divided by the canvas scale, minus the stored offset of that
 * row's cell.
 */
package jp.obdeTia;

import android.widget.AbsListView;
import android.widget.ListView;

class ScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    final RankView screen;

    private final ListView list;

    private final int column;

    ScrollListener(RankView entry, ListView lv, int idx)
    {
        screen = entry;
        list = lv;
        column = idx;
    }

    public void onScrollStateChanged(AbsListView absListView, int scrollState)
    {
    }

    public void onScroll(AbsListView view, int firstVisible, int visible, int total)
    {
        // The update is skipped until a child view and the cell for the first visible row both
        // exist.
        if(list.getChildAt(0) == null || screen.cells == null || screen.cells[column] == null || screen.cells[column][firstVisible] == null)
        {
            return;
        }
        screen.scrollOffset = list.getChildAt(0).getTop() / screen.canvas.scale - screen.cells[column][firstVisible].offset;
    }
}
