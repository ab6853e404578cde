/*
 * RecyclerView adapter over a caller-owned list of MessageBase entries, each shown as one TextView
 * row that reads name, a full-width colon, then the text. addItem appends to that same list and
 * notifies only the new last position. Like any adapter notification, it must run on the UI
 * thread, and the list must not change elsewhere without a notify.
 */
package rong;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.gandhi.R;

import java.util.List;

/**
 * The chat list of the class screen.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {
    private final List<MessageBase> messageBaseList;
    private final LayoutInflater layoutInflater;

    public MessageAdapter(Context context, List<MessageBase> messageBaseList) {
        // The list is kept by reference, so additions made by the caller show up after a notify.
        this.messageBaseList = messageBaseList;
        layoutInflater = LayoutInflater.from(context);
    }

    public void addItem(String name, String msg) {
        messageBaseList.add(new MessageBase(name, msg));
        // size() - 1 is the index just added; for example, a third line is inserted at position 2.
        notifyItemInserted(messageBaseList.size() - 1);
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // message_item's root must be a TextView, or this cast throws.
        return new MessageHolder((TextView) layoutInflater.inflate(R.layout.message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        MessageBase messageBase = messageBaseList.get(position);
        holder.textView.setText(messageBase.getName() + "：" + messageBase.getMsg());
    }

    @Override
    public int getItemCount() {
        return messageBaseList.size();
    }

    static class MessageHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        MessageHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
