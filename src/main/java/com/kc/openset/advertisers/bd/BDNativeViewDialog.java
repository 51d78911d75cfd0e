/*
 * Builds the dislike dialog's list in code, with one padded TextView per DislikeEvent, stacked
 * vertically. Each item captures its own index. A tap dismisses the dialog first, then passes that
 * index to the listener set through setOnDislikeItemClickListener.
 */
package com.kc.openset.advertisers.bd;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.DislikeEvent;

import java.util.List;

/**
 * Dislike dialog of the Baidu self-rendered banner: lists the ad's dislike reasons; a tap closes
 * the dialog and hands the chosen position in the list to the listener.
 */
public class BDNativeViewDialog extends Dialog {
    /**
     * Read only when the dialog is created, so the items reflect the list at that moment.
     */
    private final List<DislikeEvent> dislikeList;
    /**
     * This may stay null; a tap then only dismisses the dialog.
     */
    private OnDislikeItemClickListener onDislikeItemClickListener;

    public interface OnDislikeItemClickListener {
        void onDislikeItemClick(int position);
    }

    public BDNativeViewDialog(Context context, List<DislikeEvent> dislikeList) {
        super(context);
        this.dislikeList = dislikeList;
    }

    public void setOnDislikeItemClickListener(OnDislikeItemClickListener listener) {
        this.onDislikeItemClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout itemsView = new LinearLayout(getContext());
        itemsView.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 density-independent pixels to pixels; on a screen with density 2.0 that
        // gives 32.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        // A null list leaves the layout empty, so the dialog shows no items.
        for (int i = 0; dislikeList != null && i < dislikeList.size(); i++) {
            // A copy is needed because the lambda can only capture an effectively final value, not
            // the loop counter.
            int position = i;
            TextView itemView = new TextView(getContext());
            itemView.setText(dislikeList.get(i).getDislikeText());
            itemView.setPadding(padding, padding, padding, padding);
            itemView.setOnClickListener(v -> {
                // The dialog is dismissed before the listener runs, so the listener sees it
                // already closed.
                dismiss();
                if (onDislikeItemClickListener != null) {
                    onDislikeItemClickListener.onDislikeItemClick(position);
                }
            });
            itemsView.addView(itemView);
        }
        // The list becomes the content's first child, so the item at position n is that view's
        // child n.
        setContentView(itemsView);
    }
}
