/*
 * A RecyclerView adapter that lists student names from the StulistBean data and shows a
 * raised-hand icon on rows whose student phone is in the handsUp set. setData adds or removes one
 * id from that set and rebinds every row. A row click passes its position to the listener, which
 * must be set beforehand.
 */
package com.example.gandhi;

import Cyvanix.StulistBean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

public class StuListAdapter extends RecyclerView.Adapter<StuListAdapter.MyTVHolder> {
    /**
     * Holds the ids of students with raised hands; as a set, adding the same id twice keeps one
     * entry.
     */
    private final Set<String> handsUp = new HashSet<>();
    private Context context;
    private StulistBean stulistBean;
    private LayoutInflater layoutInflater;

    //接口回调  activity或fragment实现
    interface StuClickListener {
        void onclick(int position);
    }

    //设置自定义监听器
    private StuClickListener stuClickListener;

    public void setOnItemClickListener(StuClickListener listener) {
        stuClickListener = listener;
    }


    public StuListAdapter(Context context, StulistBean stulistBean) {
        this.context = context;
        this.stulistBean = stulistBean;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public StuListAdapter.MyTVHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = layoutInflater.inflate(R.layout.stulist_item, parent, false);
        return new MyTVHolder(view);
    }

    @Override
    public void onBindViewHolder(MyTVHolder holder, final int position) {

        holder.textView.setText(stulistBean.getData().get(position).getName());
        // 每行按其学生的举手状态显示图标
        holder.imageView.setVisibility(handsUp.contains(stulistBean.getData().get(position).getPhone()) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回调中的方法调用出去
                stuClickListener.onclick(position);



            }
        });
    }


    @Override
    public int getItemCount() {
        // The row count follows the live data list, so the list must not be null.
        return stulistBean.getData().size();
    }

    class MyTVHolder extends RecyclerView.ViewHolder {

        TextView textView;
        AppCompatImageView imageView;


        MyTVHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_stuname);
            imageView = itemView.findViewById(R.id.img_hand);
        }
    }


    public void setData(String userId, boolean bool) {

        if (bool) {
            handsUp.add(userId);
        } else {
            handsUp.remove(userId);
        }
        // Each call refreshes all rows: setData(id, true) shows that student's icon, and
        // setData(id, false) for an absent id changes nothing but still rebinds.
        notifyDataSetChanged();
    }


}
