/*
 * Shows a list of image URLs, loading each into its row with Picasso with white as both
 * placeholder and error image. A tap opens MyCodeComposeActivity with that row's URL under the
 * "imageUrl" extra. The context is captured when holders are created and is reused for loading and
 * for starting the activity.
 */
package com.ellafen.financialwaiter.adapter.vault;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellafen.financialwaiter.MyCodeComposeActivity;
import com.ellafen.financialwaiter.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/*
 * 我的二维码适配器
 *
 * */
public class MyCodeAdapter extends RecyclerView.Adapter {

    private Context context;

    List<String> pics;
    public MyCodeAdapter(List<String> list) {
        this.pics=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stored here because onBindViewHolder needs it for Picasso and startActivity, and
        // RecyclerView creates a holder before binding it.
        context = viewGroup.getContext();
        // Inflated with a null parent, so the item root's layout params are not resolved against
        // the RecyclerView.
        View view = View.inflate(viewGroup.getContext(), R.layout.item_mycode, null);
        return new MyHold(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        MyHold myHold = (MyHold) viewHolder;
        Picasso.with(context)
                .load(pics.get(position))
                .placeholder(R.color.white)
                .error(R.color.white)
                .into(myHold.imageView);
        // A new listener is set on every bind and captures the bind-time position, so a reused
        // holder always opens its latest URL.
        myHold.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyCodeComposeActivity.class);
                intent.putExtra("imageUrl", pics.get(position));
               context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // pics must be non-null, as the count is read without a check.
        return pics.size();
    }



    class MyHold extends RecyclerView.ViewHolder {

        private final ImageView imageView;

        public MyHold(View itemView) {
            super(itemView);

           imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
