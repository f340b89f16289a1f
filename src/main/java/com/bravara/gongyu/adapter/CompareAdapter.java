/*
 * One adapter serves both screens by joining two lists into a single sequence. Positions 0 to
 * data.size()-1 are batches and the positions after them are rooms. getView tells the two apart by
 * the item's type, so each row is drawn from whichever list it came from.
 */
package com.bravara.gongyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.fragmenttabhost_njlg.R;
import com.bravara.gongyu.bean.CompareSeq;
import com.bravara.gongyu.bean.RoomScore;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists rating batches (setData, addDate) on Activity_WMPB, or the rooms of a building with their
 * scores (setData2) on Activity_CompareDetail; each screen fills only one of the two lists.
 */
public class CompareAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<CompareSeq.ListBean> data = new ArrayList<>();
    private List<RoomScore> data2 = new ArrayList<>();

    public CompareAdapter(Context ctx) {
        mInflater = LayoutInflater.from(ctx);
    }

    /**
     * Replaces the contents by clearing first and then reusing addDate, which also refreshes the
     * list.
     */
    public void setData(List<CompareSeq.ListBean> data) {
        this.data.clear();
        addDate(data);
    }

    /**
     * Appends a further page of batches after those already shown; the list passed in must not be
     * null.
     */
    public void addDate(List<CompareSeq.ListBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void cleanData() {
        data.clear();
        notifyDataSetChanged();
    }

    public void setData2(List<RoomScore> data) {
        data2.clear();
        data2.addAll(data);
        notifyDataSetChanged();
    }

    public void cleanData2() {
        data2.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Both lists count, so a screen that fills only one of them shows only that one.
        return data.size() + data2.size();
    }

    @Override
    public Object getItem(int position) {
        // Rooms follow batches. With 3 batches and 2 rooms, position 4 gives data2.get(4 - 3), the
        // second room.
        return position < data.size() ? data.get(position) : data2.get(position - data.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its texts are reset, so every branch below must set
        // both texts.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.gongyu_compare_item, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.compare_name);
        TextView info = (TextView) convertView.findViewById(R.id.compare_info);
        Object item = getItem(position);
        if (item instanceof RoomScore) {
            RoomScore room = (RoomScore) item;
            name.setText(room.getLymc() + " " + room.getFjmc());
            // A null or empty df shows 未打分, so a room with df "85" shows "85分".
            info.setText(room.getDf() == null || room.getDf().isEmpty() ? "未打分" : room.getDf() + "分");
        } else {
            CompareSeq.ListBean seq = (CompareSeq.ListBean) item;
            name.setText(seq.getPcmc());
            // Shows the batch's year and month, each followed by its unit character.
            info.setText(seq.getNf() + "年" + seq.getYf() + "月");
        }
        return convertView;
    }
}
