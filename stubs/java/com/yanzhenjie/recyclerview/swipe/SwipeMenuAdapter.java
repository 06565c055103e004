// Stand-in for the swipe-menu list: the only version served (1.1.4) has another API than the app calls.
package com.yanzhenjie.recyclerview.swipe;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Builds each row from the subclass's content view and the creator's right menu. The subclass
 * makes its holder on the content view (so its click listener stays on the content), but a
 * holder's itemView must be the view the list lays out, which is the row; itemView is final, so
 * it is pointed at the row by reflection, the least code that keeps the subclass's API.
 * Only the right menu is shown (the app adds no left one).
 */
public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    SwipeMenuCreator swipeMenuCreator;
    OnSwipeMenuItemClickListener swipeMenuItemClickListener;

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = onCreateContentView(parent, viewType);
        SwipeMenu leftMenu = new SwipeMenu();
        SwipeMenu rightMenu = new SwipeMenu();
        if (swipeMenuCreator != null) {
            swipeMenuCreator.onCreateMenu(leftMenu, rightMenu, viewType);
        }
        List<SwipeMenuItem> items = rightMenu.getMenuItems();
        if (items.isEmpty()) {
            return onCompatCreateViewHolder(content, viewType);
        }
        final SwipeMenuLayout row = new SwipeMenuLayout(parent.getContext(), content);
        final VH holder = onCompatCreateViewHolder(content, viewType);
        try {
            Field itemView = RecyclerView.ViewHolder.class.getDeclaredField("itemView");
            itemView.setAccessible(true);
            itemView.set(holder, row);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (int i = 0; i < items.size(); i++) {
            final int menuPosition = i;
            row.addMenuButton(items.get(i)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (swipeMenuItemClickListener != null) {
                        swipeMenuItemClickListener.onItemClick(row, holder.getAdapterPosition(), menuPosition, SwipeMenuRecyclerView.RIGHT_DIRECTION);
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        // A recycled row shows its new item with the menu shut.
        if (holder.itemView instanceof SwipeMenuLayout) {
            holder.itemView.scrollTo(0, 0);
        }
        super.onBindViewHolder(holder, position, payloads);
    }
}
