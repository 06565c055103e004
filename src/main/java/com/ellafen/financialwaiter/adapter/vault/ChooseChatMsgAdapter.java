/*
 * Backs a swipe-menu list of reply phrases, with each row inflating item_use_chat_msg and showing
 * the content of one DataBean from mDatas. The list is public and shared with the activity, which
 * reads and removes entries directly. setDatas can swap in the caller's list, while setNewDatas
 * and addMoreDatas change the held list in place. A tap on a row's view reports its current layout
 * position to the one registered listener.
 */
package com.ellafen.financialwaiter.adapter.vault;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellafen.financialwaiter.R;
import com.ellafen.financialwaiter.bean.release.ChatReplayResponse;
import com.ellafen.financialwaiter.interfaces.OnItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

/**
 * 选择对话消息
 */
public class ChooseChatMsgAdapter extends SwipeMenuAdapter<ChooseChatMsgAdapter.ChooseChatViewHolder> {

    /**
     * Public so the owning activity can index and remove rows directly; setDatas(null),
     * addMoreDatas and setNewDatas call methods on it, and only getItemCount allows it to be null.
     */
    public List<ChatReplayResponse.DataBean> mDatas;

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    public ChooseChatMsgAdapter(List<ChatReplayResponse.DataBean> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_use_chat_msg, parent, false);
    }

    @Override
    public ChooseChatViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new ChooseChatViewHolder(realContentView);
    }

    //绑定数据
    @Override
    public void onBindViewHolder(ChooseChatViewHolder holder, int position) {
        ChatReplayResponse.DataBean dataBean = mDatas.get(position);
        holder.tvMsg.setText(dataBean.getContent());
    }

    /**
     * A non-null argument becomes the backing list itself, so later edits to the caller's list
     * show up here; null instead empties the current list in place.
     */
    public void setDatas(List<ChatReplayResponse.DataBean> datas) {
        if (datas != null)
            this.mDatas = datas;
        else
            this.mDatas.clear();

        notifyDataSetChanged();
    }

    /**
     * Appends after the last row: with 5 rows and 3 new ones, start is 5 and positions 5 to 7 are
     * reported as inserted, so only those rows animate.
     */
    public void addMoreDatas(List<ChatReplayResponse.DataBean> datas) {
        if (datas != null) {
            int start = this.mDatas.size();
            this.mDatas.addAll(start, datas);
            notifyItemRangeInserted(start, datas.size());
        }
    }

    /**
     * Copies into the existing list so anyone holding mDatas sees the change; null leaves the rows
     * untouched but still redraws everything.
     */
    public void setNewDatas(List<ChatReplayResponse.DataBean> datas) {
        if (datas != null) {
            mDatas.clear();
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public class ChooseChatViewHolder extends RecyclerView.ViewHolder {

        private TextView tvMsg;

        public ChooseChatViewHolder(View itemView) {
            super(itemView);
            // The listener field is read at click time, so it may be set after holders already
            // exist.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        // Layout position is taken at the moment of the click, so a row that has
                        // moved reports its current index.
                        mOnItemClickListener.onItemClick(getLayoutPosition());
                    }
                }
            });
            tvMsg = itemView.findViewById(R.id.tv_msg);
        }
    }
}
